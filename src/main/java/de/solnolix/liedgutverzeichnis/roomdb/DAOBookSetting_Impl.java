/*
 * Room DAO for the bookSettings table, which stores per book whether it is active and when that
 * last changed. Every write runs in its own transaction on the RoomDatabase passed in and reuses
 * one shared statement per query: acquire, bind, execute, then release in finally. Reads bind a
 * RoomSQLiteQuery, map cursor rows to BookSetting objects or to a single value, and close the
 * cursor and release the query even when mapping throws. All methods block, so they belong on a
 * background thread.
 */
package de.solnolix.liedgutverzeichnis.roomdb;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.solnolix.liedgutverzeichnis.objects.BookSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DAOBookSetting_Impl implements DAOBookSetting {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookSetting> __insertionAdapterOfBookSetting;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfInvertAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DAOBookSetting_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookSetting = new EntityInsertionAdapter<BookSetting>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a key of 0 into NULL, so SQLite picks a fresh autoincrement key; a nonzero
        // key such as 5 replaces the row whose key is 5 instead of failing.
        return "INSERT OR REPLACE INTO `bookSettings` (`key`,`bookId`,`active`,`updated`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookSetting value) {
        stmt.bindLong(1, value.key);
        stmt.bindLong(2, value.bookId);
        // SQLite has no boolean type, so active is stored as 1 or 0.
        final int _tmp;
        _tmp = value.active ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindDouble(4, value.updated);
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // bookId is not unique in this table, so every row of that book gets the new values; when
        // the book has no row, nothing changes and no error is raised.
        final String _query = "UPDATE bookSettings SET active = ?, updated = ? WHERE bookId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfInvertAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // NOT flips each row, so active 1 becomes 0 and 0 becomes 1, and every row gets the same
        // timestamp.
        final String _query = "UPDATE bookSettings SET active = NOT active, updated = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bookSettings";
        return _query;
      }
    };
  }

  @Override
  public void insert(final BookSetting bookSetting) {
    // Fails fast when called from within a suspending Room transaction, which these blocking calls
    // must not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookSetting.insert(bookSetting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final boolean active, final double timestamp, final int bookId) {
    __db.assertNotSuspendingTransaction();
    // Values are bound in placeholder order: active, then timestamp, then bookId.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = active ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindDouble(_argIndex, timestamp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the shared statement even when the update throws, so the next
      // call can acquire it.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void invertAll(final double timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInvertAll.acquire();
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, timestamp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfInvertAll.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public List<BookSetting> getAll() {
    final String _sql = "SELECT * FROM bookSettings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      // Sized by the row count; an empty table gives an empty list, never null.
      final List<BookSetting> _result = new ArrayList<BookSetting>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookSetting _item;
        _item = new BookSetting();
        _item.key = _cursor.getInt(_cursorIndexOfKey);
        _item.bookId = _cursor.getInt(_cursorIndexOfBookId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        // Any nonzero stored value reads as true.
        _item.active = _tmp != 0;
        _item.updated = _cursor.getDouble(_cursorIndexOfUpdated);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean exists(final int bookId) {
    // EXISTS always yields exactly one row holding 0 or 1, so the fallback to false only guards an
    // empty cursor.
    final String _sql = "SELECT EXISTS(SELECT * FROM bookSettings WHERE bookId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getActiveCount() {
    // Counts rows, not distinct books: a bookId stored twice with active = 1 adds 2.
    final String _sql = "SELECT COUNT(bookId) FROM bookSettings WHERE active = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // BookSetting needs no type converters; AppDb_Impl collects this list for each DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
