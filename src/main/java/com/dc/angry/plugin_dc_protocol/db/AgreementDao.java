/*
 * Reads and writes the protocol table of AppDatabase, getting a readable or writable database from
 * the helper on each call. The constructor is package-private, so AppDatabase creates the single
 * instance it hands out.
 */
package com.dc.angry.plugin_dc_protocol.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dc.angry.plugin_dc_protocol.bean.ProtocolBean;

/**
 * The cached documents by language plus doc type; a new version replaces the old row.
 */
public class AgreementDao {
    private final AppDatabase database;

    AgreementDao(AppDatabase database) {
        this.database = database;
    }

    /** The document cached under key (language + doc type), or null. */
    public ProtocolBean getAgreementByLanguage(String key) {
        // The key is bound as an argument rather than concatenated. Try-with-resources closes the
        // cursor on every return path, including the null one.
        try (Cursor cursor = database.getReadableDatabase().query(AppDatabase.TABLE,
                new String[]{"language", "content", "version", "doc_type"}, "language_and_code = ?",
                new String[]{key}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ProtocolBean bean = new ProtocolBean();
            bean.setLanguageAndCode(key);
            // Column indexes follow the projection order: language, content, version, doc_type.
            bean.setLanguage(cursor.getString(0));
            bean.setContent(cursor.getString(1));
            bean.setVersion(cursor.getString(2));
            bean.setDocType(cursor.getString(3));
            return bean;
        }
    }

    public void insert(ProtocolBean bean) {
        ContentValues values = new ContentValues();
        values.put("language_and_code", bean.getLanguageAndCode());
        values.put("language", bean.getLanguage());
        values.put("content", bean.getContent());
        values.put("version", bean.getVersion());
        values.put("doc_type", bean.getDocType());
        // CONFLICT_REPLACE on the primary key replaces an older row with the same key.
        // insertWithOnConflict reports a failed insert as -1, and this method does not pass that
        // on.
        database.getWritableDatabase().insertWithOnConflict(AppDatabase.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
