/*
 * Opens one SQLite file per tag, cached in a static map, and implements ILogDao over its single
 * table. insert appends a row and records its id, and getLogElements reads the oldest batch by id.
 * deleteEventLogs removes exactly those ids in one transaction, and clean drops rows older than
 * the age limit.
 */
package com.dc.angry.plugin_log.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One database file per message tag ("angry_log_<tag>.db") with one table of stored logs.
 */
public class LogDatabase extends SQLiteOpenHelper {
    private static final int VERSION = 1;
    private static final String TABLE = "log_table";
    /**
     * Logs stored more than 30 days ago are cleaned away unsent.
     */
    public static final long MAX_AGE_MILLIS = 30 * 24 * 3600 * 1000L;
    /**
     * How many logs one upload carries at most.
     */
    public static final int BATCH_SIZE = 50;

    /**
     * Guarded by the synchronized getInstance, so a given tag always gets the same instance.
     */
    private static final Map<String, LogDatabase> INSTANCES = new HashMap<>();

    private final ILogDao dao = new LogDao();

    public static synchronized LogDatabase getInstance(Context context, String msgTag) {
        LogDatabase database = INSTANCES.get(msgTag);
        if (database == null) {
            // Example: tag "event" opens "angry_log_event.db". Only the application context is
            // kept, so the cached helper never holds an Activity.
            database = new LogDatabase(context.getApplicationContext(), "angry_log_" + msgTag + ".db");
            INSTANCES.put(msgTag, database);
        }
        return database;
    }

    private LogDatabase(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT NOT NULL, insert_time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ILogDao getEventLogDao() {
        return dao;
    }

    /**
     * An inner class rather than a static one, so it uses the enclosing helper's database
     * connections.
     */
    private class LogDao implements ILogDao {

        @Override
        public void insert(Element element) {
            ContentValues values = new ContentValues();
            values.put("content", element.getContent());
            values.put("insert_time", element.getTime());
            // insertOrThrow throws on failure instead of returning -1, so element.id is only ever
            // set to a real row id.
            element.id = getWritableDatabase().insertOrThrow(TABLE, null, values);
        }

        @Override
        public int clean() {
            // Example: a row stored 31 days before now falls below the cutoff of now minus 30 days
            // and is deleted.
            return getWritableDatabase().delete(TABLE, "insert_time < ?",
                    new String[]{String.valueOf(System.currentTimeMillis() - MAX_AGE_MILLIS)});
        }

        @Override
        public List<Element> getLogElements() {
            List<Element> elements = new ArrayList<>();
            try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "content", "insert_time"},
                    null, null, null, null, "id ASC", String.valueOf(BATCH_SIZE))) {
                while (cursor.moveToNext()) {
                    Element element = new Element(cursor.getString(1), cursor.getLong(2));
                    element.id = cursor.getLong(0);
                    elements.add(element);
                }
            }
            return elements;
        }

        @Override
        public void deleteEventLogs(List<Element> elements) {
            SQLiteDatabase db = getWritableDatabase();
            // One transaction: either every listed id is deleted, or, if a delete throws,
            // endTransaction rolls all of them back. An empty list commits nothing.
            db.beginTransaction();
            try {
                for (Element element : elements) {
                    db.delete(TABLE, "id = ?", new String[]{String.valueOf(element.id)});
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
