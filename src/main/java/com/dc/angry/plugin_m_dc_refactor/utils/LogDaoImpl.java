/*
 * Stores log entries in an SQLite table through Room. insert writes one entry in its own
 * transaction, deleteFirst removes the row with the lowest id, and loadAll reads every row back in
 * id order. The insertion adapter and the delete statement are built once in the constructor and
 * reused by each call, and all three methods run against the one RoomDatabase passed in.
 */
package com.dc.angry.plugin_m_dc_refactor.utils;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LogDaoImpl implements LogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LogEntry> __insertionAdapterOfEntry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LogDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntry = new EntityInsertionAdapter<LogEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entry with id 0 gets the next
        // autoincrement id from SQLite. A nonzero id is inserted as given, and ABORT fails the
        // insert if that id already exists.
        return "INSERT OR ABORT INTO `log_table` (`id`,`data`,`insert_time`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogEntry value) {
        bindEntity(stmt, value);
      }

      // Binds in the column order of the INSERT: 1 is id, 2 is data (NULL when the entry has
      // none), 3 is insert_time.
      public void bindEntity(SupportSQLiteStatement stmt, LogEntry value) {
        stmt.bindLong(1, value.getId());
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
        stmt.bindLong(3, value.getInsertTime());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the single row with the smallest id, the oldest insert. On an empty table it deletes nothing.
        final String _query = "DELETE FROM log_table WHERE id IN (SELECT id FROM log_table ORDER BY id ASC LIMIT 1)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LogEntry logEntry) {
    // The insert only persists if setTransactionSuccessful runs before endTransaction; an
    // exception skips it, and the insert is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntry.insert(logEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFirst() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally, so the next
    // call can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LogEntry[] loadAll() {
    final String _sql = "SELECT * FROM log_table ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, "insert_time");
      // The array is sized from the cursor count and then filled in row order, so with no rows the
      // result is an empty array, not null.
      final LogEntry[] _result = new LogEntry[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final String _tmpData;
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmpData = null;
        } else {
          _tmpData = _cursor.getString(_cursorIndexOfData);
        }
        final long _tmpInsertTime;
        _tmpInsertTime = _cursor.getLong(_cursorIndexOfInsertTime);
        final LogEntry _item;
        // The constructor takes only data and insert time, so the id read from the cursor is set
        // afterwards.
        _item = new LogEntry(_tmpData,_tmpInsertTime);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
