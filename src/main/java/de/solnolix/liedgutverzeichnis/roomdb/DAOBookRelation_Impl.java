/*
 * Carries out DAOBookRelation's operations on the bookRelations table through Room: a reusable
 * insert adapter, a shared DELETE statement and a one-row lookup by song and book. Each write runs
 * inside its own transaction, which is marked successful only after the statement finishes, so a
 * failure is rolled back in endTransaction.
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

import de.solnolix.liedgutverzeichnis.objects.BookRelation;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DAOBookRelation_Impl implements DAOBookRelation {
  private final RoomDatabase __db;

  // Binds a BookRelation's fields, in column order, to the insert statement that createQuery
  // builds.
  private final EntityInsertionAdapter<BookRelation> __insertionAdapterOfBookRelation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DAOBookRelation_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookRelation = new EntityInsertionAdapter<BookRelation>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a key of 0 into NULL so SQLite generates the key; REPLACE overwrites the row
        // of a key that already exists.
        return "INSERT OR REPLACE INTO `bookRelations` (`key`,`bookId`,`songId`,`page`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookRelation value) {
        stmt.bindLong(1, value.key);
        stmt.bindLong(2, value.bookId);
        stmt.bindLong(3, value.songId);
        // page is the only nullable column, so only it needs a null branch; the int fields can
        // never be null.
        if (value.page == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.page);
        }
      }
    };
    // The DELETE statement is compiled once and shared; acquire hands it out and release returns
    // it for reuse.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bookRelations";
        return _query;
      }
    };
  }

  @Override
  public void insert(final BookRelation bookRelation) {
    // Throws if called inside a suspending transaction, which this blocking call must not run in.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookRelation.insert(bookRelation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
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
      // Releasing in finally, after endTransaction, returns the statement even when the delete
      // throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns the first row for the pair, or null when none matches; for example, songId 5 and
  // bookId 2 with no such row yield null rather than an empty object.
  @Override
  public BookRelation getBySongAndBook(final int songId, final int bookId) {
    final String _sql = "SELECT * FROM bookRelations WHERE songId = ? AND bookId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, songId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name after the query runs, so the order of columns in
      // SELECT * does not matter.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final BookRelation _result;
      if(_cursor.moveToFirst()) {
        _result = new BookRelation();
        _result.key = _cursor.getInt(_cursorIndexOfKey);
        _result.bookId = _cursor.getInt(_cursorIndexOfBookId);
        _result.songId = _cursor.getInt(_cursorIndexOfSongId);
        if (_cursor.isNull(_cursorIndexOfPage)) {
          _result.page = null;
        } else {
          _result.page = _cursor.getString(_cursorIndexOfPage);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released in finally, whether the mapping
      // succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because every column maps directly to an int or a String, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
