/*
 * Implements the account queries by hand over a RoomDatabase. Reads go through query, which maps
 * each cursor row to a GameAccountBean, or through queryStrings for one-column results. Every
 * write goes through write, which binds an optional bean's twelve columns and then extra string
 * arguments, and runs the statement in a transaction. The static bind and string helpers are
 * shared with AgreementDao_Impl.
 */
package com.dc.angry.plugin_lp_dianchu.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * AccoutDao over game_account, written as Room's generated DAOs are: each write runs in its own
 * transaction, every value is bound as a parameter.
 */
public final class AccoutDao_Impl implements AccoutDao {
  /**
   * The column order here must match the value array in write. Inserts bind by position, and
   * updates derive their SET clause from this string.
   */
  private static final String COLUMNS = "`uid`,`account`,`password`,`count`,`last_login_time`,`refresh_token`,`longe_token`,`type`,`delete`,`user_name`,`phoneNum`,`currentLoginAccount`";
  private final RoomDatabase __db;

  public AccoutDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public GameAccountBean getCurrentAccount() {
    List<GameAccountBean> _list = query("SELECT * FROM game_account WHERE currentLoginAccount = 1 AND `delete` = 0 LIMIT 1");
    // An empty result gives null rather than an exception.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<GameAccountBean> getAccount() {
    return query("SELECT * FROM game_account");
  }

  @Override
  public GameAccountBean getAccountToUid(String uid) {
    // uid is the primary key, so at most one row matches.
    List<GameAccountBean> _list = query("SELECT * FROM game_account WHERE uid = ?", uid);
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<String> getAccountByAccount(String account) {
    return queryStrings("SELECT account FROM game_account WHERE account = ?", account);
  }

  @Override
  public List<GameAccountBean> getAccountByType(String type) {
    return query("SELECT * FROM game_account WHERE type = ?", type);
  }

  @Override
  public List<GameAccountBean> getAccountByTimeSort() {
    return query("SELECT * FROM game_account WHERE `delete` = 0 ORDER BY last_login_time DESC");
  }

  @Override
  public List<String> getGameAccountBeanByAccountAndType(String account, String type) {
    return queryStrings("SELECT uid FROM game_account WHERE account = ? AND type = ?", account, type);
  }

  @Override
  public void insertAccount(GameAccountBean account) {
    write("INSERT OR REPLACE INTO `game_account` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?)", account);
  }

  @Override
  public void updateAccount(GameAccountBean... accounts) {
    for (GameAccountBean account : accounts) {
      // Turns COLUMNS into a SET clause. Replacing every "`," with "` = ?," gives "`uid` =
      // ?,`account` = ?,…,`phoneNum` = ?,`currentLoginAccount`", and the appended " = ?" completes
      // the last column. The twelve bean values bind to 1–12 and the uid binds to 13 for WHERE.
      // Each bean is written in its own transaction.
      write("UPDATE OR ABORT `game_account` SET " + COLUMNS.replace("`,", "` = ?,") + " = ? WHERE `uid` = ?", account, account.getUid());
    }
  }

  @Override
  public void updateAll(List<GameAccountBean> accounts) {
    // Converts to an array so the list goes through the same per-bean update path.
    updateAccount(accounts.toArray(new GameAccountBean[0]));
  }

  @Override
  public void deleteAccountByaccountType(String type) {
    // A null bean makes write bind only the extra arguments, so type becomes parameter 1.
    write("DELETE FROM game_account WHERE type = ?", null, type);
  }

  @Override
  public void deleteAccountByUid(String uid) {
    write("DELETE FROM game_account WHERE uid = ?", null, uid);
  }

  /** Binds the account's columns in COLUMNS order, then the extra arguments. */
  private void write(String sql, GameAccountBean account, String... args) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    // SQLite parameters are 1-based. The counter runs on from the bean's values into the extra
    // arguments.
    int _i = 1;
    if (account != null) {
      // The booleans are stored as 1 and 0 to match the INTEGER NOT NULL columns. The int count
      // and long last_login_time are boxed and bound as longs by bind.
      Object[] _values = {account.getUid(), account.getAccount(), account.getPassword(), account.getCount(),
              account.getLast_login_time(), account.getRefresh_token(), account.getLonge_token(), account.getType(),
              account.isDelete() ? 1 : 0, account.getUser_name(), account.getPhoneNum(), account.isCurrentLoginAccount() ? 1 : 0};
      for (Object _value : _values) {
        bind(_stmt, _i++, _value);
      }
    }
    for (String _arg : args) {
      bind(_stmt, _i++, _arg);
    }
    // The statement is compiled and bound before the transaction begins. endTransaction in finally
    // rolls back if executeUpdateDelete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * null binds NULL, any Number binds as a long, and everything else binds as its toString. A
   * Double would be truncated to its long value.
   */
  static void bind(SupportSQLiteStatement stmt, int index, Object value) {
    if (value == null) {
      stmt.bindNull(index);
    } else if (value instanceof Number) {
      stmt.bindLong(index, ((Number) value).longValue());
    } else {
      stmt.bindString(index, value.toString());
    }
  }

  private List<GameAccountBean> query(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final List<GameAccountBean> _result = new ArrayList<>();
    try (Cursor _cursor = __db.query(sql, args)) {
      while (_cursor.moveToNext()) {
        // The uid goes in through the constructor because the bean has no uid setter. The
        // remaining columns are looked up by name, so a missing column throws.
        GameAccountBean _item = new GameAccountBean(string(_cursor, "uid"));
        _item.setAccount(string(_cursor, "account"));
        _item.setPassword(string(_cursor, "password"));
        _item.setCount(_cursor.getInt(_cursor.getColumnIndexOrThrow("count")));
        _item.setLast_login_time(_cursor.getLong(_cursor.getColumnIndexOrThrow("last_login_time")));
        _item.setRefresh_token(string(_cursor, "refresh_token"));
        _item.setLonge_token(string(_cursor, "longe_token"));
        _item.setType(string(_cursor, "type"));
        // Stored 0/1 integers are read back as booleans; any nonzero value counts as true.
        _item.setDelete(_cursor.getInt(_cursor.getColumnIndexOrThrow("delete")) != 0);
        _item.setUser_name(string(_cursor, "user_name"));
        _item.setPhoneNum(string(_cursor, "phoneNum"));
        _item.setCurrentLoginAccount(_cursor.getInt(_cursor.getColumnIndexOrThrow("currentLoginAccount")) != 0);
        _result.add(_item);
      }
    }
    return _result;
  }

  private List<String> queryStrings(String sql, Object... args) {
    __db.assertNotSuspendingTransaction();
    final List<String> _result = new ArrayList<>();
    try (Cursor _cursor = __db.query(sql, args)) {
      while (_cursor.moveToNext()) {
        // Reads column 0 whatever its name, so callers select exactly one column. A NULL value
        // stays null in the list.
        _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
      }
    }
    return _result;
  }

  /**
   * Shared with AgreementDao_Impl. It throws if the column is absent and returns null for a SQL
   * NULL.
   */
  static String string(Cursor cursor, String column) {
    int _index = cursor.getColumnIndexOrThrow(column);
    return cursor.isNull(_index) ? null : cursor.getString(_index);
  }
}
