/*
 * Implements AgreementDao by hand, reusing AccoutDao_Impl's static string and bind helpers. Reads
 * map the first matching row into a bean. The insert binds the bean's five fields in column order
 * and runs inside a transaction.
 */
package com.dc.angry.plugin_lp_dianchu.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * AgreementDao over agreement, written as Room's generated DAOs are.
 */
public final class AgreementDao_Impl implements AgreementDao {
  private final RoomDatabase __db;

  public AgreementDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public AgreementBean getAgreementByLanguage(String languageAndCode) {
    __db.assertNotSuspendingTransaction();
    // The cursor is closed by try-with-resources, even on the early null return.
    try (Cursor _cursor = __db.query("SELECT * FROM agreement WHERE languageAndCode = ?", new Object[]{languageAndCode})) {
      // There is no matching row: moveToFirst fails on an empty cursor.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      AgreementBean _item = new AgreementBean();
      _item.setLanguageAndCode(AccoutDao_Impl.string(_cursor, "languageAndCode"));
      _item.setLanguagerange(AccoutDao_Impl.string(_cursor, "languagerange"));
      _item.setContent(AccoutDao_Impl.string(_cursor, "content"));
      _item.setDocType(AccoutDao_Impl.string(_cursor, "docType"));
      _item.setVersition(AccoutDao_Impl.string(_cursor, "versition"));
      return _item;
    }
  }

  @Override
  public void insert(AgreementBean agreement) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement("INSERT OR REPLACE INTO `agreement` (`languageAndCode`,`languagerange`,`content`,`docType`,`versition`) VALUES (?,?,?,?,?)");
    // The order must match the column list above, because position i binds to parameter i + 1.
    Object[] _values = {agreement.getLanguageAndCode(), agreement.getLanguagerange(), agreement.getContent(), agreement.getDocType(), agreement.getVersition()};
    for (int _i = 0; _i < _values.length; _i++) {
      AccoutDao_Impl.bind(_stmt, _i + 1, _values[_i]);
    }
    __db.beginTransaction();
    try {
      // INSERT OR REPLACE replaces an existing row with the same languageAndCode, so calling
      // insert again with the same key is an update.
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      // If executeInsert throws, setTransactionSuccessful is skipped and endTransaction rolls
      // back.
      __db.endTransaction();
    }
  }
}
