/*
 * Owns the SQLite file for cached documents and the single AgreementDao over it. Both getInstance
 * methods are synchronized on the class.
 */
package com.dc.angry.plugin_dc_protocol.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The cached documents ("dc_protocol.db"). getInstance(Context) makes the one instance at
 * application start; getInstance() hands it out afterwards. Queries run on the caller's thread.
 */
public class AppDatabase extends SQLiteOpenHelper {
    private static final int VERSION = 1;
    static final String TABLE = "protocol";

    /**
     * Null until getInstance(Context) runs; getInstance() returns it as it is, null included.
     */
    private static AppDatabase instance;

    private final AgreementDao agreementDao = new AgreementDao(this);

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so a passed Activity is never held by the
            // static instance.
            instance = new AppDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized AppDatabase getInstance() {
        return instance;
    }

    private AppDatabase(Context context) {
        super(context, "dc_protocol.db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // language_and_code is the primary key, so each language and doc type pair has at most one
        // row.
        db.execSQL("CREATE TABLE " + TABLE + " (language_and_code TEXT PRIMARY KEY NOT NULL, language TEXT, "
                + "content TEXT, version TEXT, doc_type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public AgreementDao getAgreementDao() {
        return agreementDao;
    }
}
