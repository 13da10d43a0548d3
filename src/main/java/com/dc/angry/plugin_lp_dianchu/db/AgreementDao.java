/*
 * Room DAO that reads or stores one agreement row, using languageAndCode as the key.
 */
package com.dc.angry.plugin_lp_dianchu.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * The stored documents, one per language tag + document type.
 */
@Dao
public interface AgreementDao {
    /**
     * Returns null when nothing is stored for the key.
     */
    @Query("SELECT * FROM agreement WHERE languageAndCode = :languageAndCode")
    AgreementBean getAgreementByLanguage(String languageAndCode);

    /**
     * Overwrites any existing row with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AgreementBean agreement);
}
