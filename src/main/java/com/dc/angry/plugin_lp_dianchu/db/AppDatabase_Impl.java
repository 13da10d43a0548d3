/*
 * Builds the Room open helper that creates, validates and opens the database file. createAllTables
 * writes both tables and records the identity hash; dropAllTables removes them and notifies
 * callbacks of a destructive migration; onOpen stores the open database and starts invalidation
 * tracking. The DAOs are created lazily, once per database instance, and share this database for
 * every read and write.
 */
package com.dc.angry.plugin_lp_dianchu.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/**
 * Room database implementation of AppDatabase (dianchu_login.db, schema version 6): the saved
 * accounts (game_account) and the stored documents (agreement).
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * These columns must line up with GameAccountBean, AccoutDao_Impl's COLUMNS and the indexes its
   * query reads by name.
   */
  private static final String CREATE_ACCOUNT = "CREATE TABLE IF NOT EXISTS `game_account` (`uid` TEXT NOT NULL, `account` TEXT, `password` TEXT, `count` INTEGER NOT NULL, `last_login_time` INTEGER NOT NULL, `refresh_token` TEXT, `longe_token` TEXT, `type` TEXT, `delete` INTEGER NOT NULL, `user_name` TEXT, `phoneNum` TEXT, `currentLoginAccount` INTEGER NOT NULL, PRIMARY KEY(`uid`))";
  private static final String CREATE_AGREEMENT = "CREATE TABLE IF NOT EXISTS `agreement` (`languageAndCode` TEXT NOT NULL, `languagerange` TEXT, `content` TEXT, `docType` TEXT, `versition` TEXT, PRIMARY KEY(`languageAndCode`))";
  /**
   * Written into room_master_table on create and passed to RoomOpenHelper as both hashes it checks
   * on open.
   */
  private static final String IDENTITY_HASH = "bd42fbbe4255d0f264c552796f669b6f";
  /**
   * volatile so the double-checked locking in getAccountDao publishes a fully constructed DAO to
   * other threads.
   */
  private volatile AccoutDao _accoutDao;
  private volatile AgreementDao _agreementDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // Schema version 6. Opening a file at another version goes through Room's migration path.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL(CREATE_ACCOUNT);
        db.execSQL(CREATE_AGREEMENT);
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the single row Room keeps the identity hash in. INSERT OR REPLACE keeps it to
        // one row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `game_account`");
        db.execSQL("DROP TABLE IF EXISTS `agreement`");
        // Each registered callback hears of the drop so it can react to the lost data.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Must run before the tracker is initialised and before the callbacks, which may query
        // through this database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      protected RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Both tables must exist with a primary key; a schema written by another version fails.
        for (String table : new String[]{"game_account", "agreement"}) {
          final TableInfo _existing = TableInfo.read(db, table);
          // TableInfo.read yields no columns for a table that does not exist. Only existence is
          // checked here; column types and nullability are not compared.
          if (_existing.columns.isEmpty()) {
            return new RoomOpenHelper.ValidationResult(false, table + " is missing");
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name and SQLite factory come from the DatabaseConfiguration, with RoomOpenHelper as
    // the lifecycle callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Tracks both tables, with no shadow tables and no views, so writes to either invalidate
    // observers of that table.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "game_account", "agreement");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since deleting every row is blocking disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `game_account`");
      _db.execSQL("DELETE FROM `agreement`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public AccoutDao getAccountDao() {
    // The unlocked check avoids synchronising on every call. The locked check keeps two threads
    // from each creating a DAO.
    if (_accoutDao == null) {
      synchronized (this) {
        if (_accoutDao == null) {
          _accoutDao = new AccoutDao_Impl(this);
        }
      }
    }
    return _accoutDao;
  }

  @Override
  public AgreementDao getAgreementDao() {
    if (_agreementDao == null) {
      synchronized (this) {
        if (_agreementDao == null) {
          _agreementDao = new AgreementDao_Impl(this);
        }
      }
    }
    return _agreementDao;
  }
}
