/*
 * Stores and reads event rows in the SQLite table "eventList" through an AdMonitorDbHelper. That
 * helper is created only when the application-create lifecycle event fires after onServiceStart.
 * The IAndroidService reference is injected from outside and must be set before onServiceStart
 * runs. Every data method needs the event to have fired, since dbHelper stays null until then.
 * Each call opens its own database handle, and getAllData and insertData close it before
 * returning.
 */
package com.dc.angry.inner.service.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.helper.IEventDaoHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.inner.db.AdMonitorDbHelper;
import com.dc.angry.utils.log.Agl;

import java.util.ArrayList;
import java.util.List;

@ServiceProvider(IEventDaoHelper.class)
public class EventDaoHelper implements IServiceLifecycle<Object>, IEventDaoHelper {

    private String TAG = EventDaoHelper.class.getSimpleName();

    /**
     * Assigned only by the application-create subscription in onServiceStart, so it is null before
     * that event.
     */
    private AdMonitorDbHelper dbHelper;

    private String tableName = "eventList";

    /**
     * Projection used by getAllData; these names must match the columns the reader loop looks up
     * by name.
     */
    private final String[] columnNames = new String[]{
            "id",
            "eventId",
            "eventName",
            "jsonStr",
            "timeStamp",
            "logicalRegionId"
    };


    IAndroidService mAndroidService;

    @Override
    public void onServiceLoad(Object config) {

    }

    @Override
    public void onServiceStart() {
        // Subscribing defers database creation until the Application object from IAndroidService
        // is available.
        mAndroidService.getLifeCycle().getOnApplicationCreate()
                .subscribe(() -> dbHelper = new AdMonitorDbHelper(mAndroidService.getApplication()));
    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public List<EventInfo> getAllData() {
        // Stays null when the table has no rows, so callers get null both for an empty table and
        // for a failure, never an empty list.
        List<EventInfo> eventInfos = null;
        try {
            final SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = null;
            try {
                cursor = db.query(tableName, columnNames, null, null, null, null, null);
                // getCount sizes the list exactly, e.g. 3 rows gives an ArrayList with capacity 3
                // filled by three loop passes.
                if (cursor.getCount() > 0) {
                    eventInfos = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final EventInfo eventInfo = new EventInfo();
                        eventInfo.id = cursor.getInt(cursor.getColumnIndex("id"));
                        eventInfo.eventId = cursor.getString(cursor.getColumnIndex("eventId"));
                        eventInfo.eventName = cursor.getString(cursor.getColumnIndex("eventName"));
                        eventInfo.jsonStr = cursor.getString(cursor.getColumnIndex("jsonStr"));
                        eventInfo.timeStamp = cursor.getString(cursor.getColumnIndex("timeStamp"));
                        eventInfo.logicalRegionId = cursor.getString(cursor.getColumnIndex("logicalRegionId"));
                        eventInfos.add(eventInfo);
                    }
                }
            } finally {
                // The nested finally closes the database even if closing the cursor throws.
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a table removed by deleteTable, is logged and turned into a
            // null result.
            Agl.e(TAG, " getAllData e = " + e);
            return null;
        }
        return eventInfos;
    }

    @Override
    public void insertData(String eventId, String eventName, String jsonStr, String timeStamp, String logicalRegionId) {
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // setTransactionSuccessful is reached only if insertOrThrow succeeds, so
            // endTransaction in the finally block rolls the insert back on failure.
            db.beginTransaction();
            final ContentValues contentValues = new ContentValues();
            contentValues.put("eventId", eventId);
            contentValues.put("eventName", eventName);
            contentValues.put("jsonStr", jsonStr);
            contentValues.put("timeStamp", timeStamp);
            contentValues.put("logicalRegionId", logicalRegionId);
            // Only the five data columns are written; id is not set here.
            db.insertOrThrow(tableName, null, contentValues);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Failures are logged at debug level and swallowed, so the caller gets no signal that
            // the row was not stored.
            Agl.d(TAG, " insertData e = " + e);
        } finally {
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    @Override
    public void deleteTable() {
        // Drops the whole table rather than its rows; while it is absent, getAllData returns null
        // and insertData only logs, because both catch the failure.
        dbHelper.getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + tableName);
    }
}
