/*
 * A plain data holder with a getter and setter for each field. AgreementDao fills every field
 * except errorInfo from a cached row and writes the same fields back on insert.
 */
package com.dc.angry.plugin_dc_protocol.bean;

/**
 * One document (user agreement or privacy policy) in one language, as cached in
 * {@link com.dc.angry.plugin_dc_protocol.db.AppDatabase} under languageAndCode, e.g.
 * "en-USuser_agreement". errorInfo is not stored: it tells why a request brought no document.
 */
public class ProtocolBean {
    /**
     * The primary key in the cache: the language directly followed by the doc type, with no
     * separator.
     */
    private String languageAndCode;
    private String language;
    /**
     * The document text as served, stored whole in one column.
     */
    private String content;
    /**
     * Kept as text; nothing here compares versions as numbers.
     */
    private String version;
    private String docType;
    private String errorInfo;

    public String getLanguageAndCode() {
        return languageAndCode;
    }

    public void setLanguageAndCode(String languageAndCode) {
        this.languageAndCode = languageAndCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
