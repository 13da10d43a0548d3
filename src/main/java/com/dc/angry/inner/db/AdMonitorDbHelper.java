/*
 * Opens the local SQLite database that queues monitor events in a single eventList table. The
 * schema version is 3, and any upgrade drops and recreates the table, so stored events are
 * discarded rather than migrated.
 */
package com.dc.angry.inner.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AdMonitorDbHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "adMonitor.db";

    public AdMonitorDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except the autoincrement id is text; the if-not-exists guard makes a
        // repeated call harmless.
        String sql = "create table if not exists eventList (id integer primary key autoincrement, eventId varchar(10), eventName varchar(100), jsonStr varchar(200), timeStamp varchar(20), logicalRegionId varchar(10))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS eventList");
        onCreate(db);
    }
}
