/*
 * Room entity for the agreement table. One row holds one document's text along with its language
 * range, document type and versition. The languageAndCode primary key identifies the row, so
 * storing the same key again replaces the document.
 */
package com.dc.angry.plugin_lp_dianchu.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A stored document (user agreement, privacy policy...), keyed by language tag + document type.
 */
@Entity(tableName = "agreement")
public class AgreementBean {
    @PrimaryKey
    @NonNull
    private String languageAndCode = "";
    private String languagerange;
    private String content;
    private String docType;
    private String versition;

    @NonNull
    public String getLanguageAndCode() {
        return languageAndCode;
    }

    public void setLanguageAndCode(@NonNull String languageAndCode) {
        this.languageAndCode = languageAndCode;
    }

    public String getLanguagerange() {
        return languagerange;
    }

    public void setLanguagerange(String languagerange) {
        this.languagerange = languagerange;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getVersition() {
        return versition;
    }

    public void setVersition(String versition) {
        this.versition = versition;
    }
}
