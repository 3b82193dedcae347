/*
 * Room data access for the suggestionCaches table, whose rows each pair a song and a category with
 * a suggested song and are read back in rowid order like a queue. insert writes one row through an
 * insertion adapter. delete removes the row whose rowid equals the given number. getFirst reads
 * the row with the lowest rowid, or returns null when the table is empty. Each method runs on the
 * calling thread against the shared RoomDatabase, and each write runs inside its own transaction.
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

import de.solnolix.liedgutverzeichnis.objects.SuggestionCache;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DAOSuggestionCache_Impl implements DAOSuggestionCache {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SuggestionCache> __insertionAdapterOfSuggestionCache;

  // One compiled DELETE is reused across calls. Each delete acquires it and hands it back when
  // done.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DAOSuggestionCache_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSuggestionCache = new EntityInsertionAdapter<SuggestionCache>(__db) {
      @Override
      public String createQuery() {
        // nullif binds a key of 0 as NULL so SQLite assigns a new key, while a key of 7 stays 7.
        // OR REPLACE replaces a clashing row instead of failing.
        return "INSERT OR REPLACE INTO `suggestionCaches` (`key`,`songId`,`categoryId`,`suggestedSongId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SuggestionCache value) {
        // Bind positions 1 to 4 follow the column order in the query above.
        stmt.bindLong(1, value.getKey());
        stmt.bindLong(2, value.getSongId());
        stmt.bindLong(3, value.getCategoryId());
        stmt.bindLong(4, value.getSuggestedSongId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM suggestionCaches WHERE rowid = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SuggestionCache suggestion) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSuggestionCache.insert(suggestion);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int key) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound here and released in the finally block, so it goes back for
    // reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, key);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public SuggestionCache getFirst() {
    final String _sql = "SELECT * FROM suggestionCaches ORDER BY rowid LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up before moving the cursor, so a missing column throws even
      // when the table is empty.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
      final int _cursorIndexOfSuggestedSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "suggestedSongId");
      final SuggestionCache _result;
      if(_cursor.moveToFirst()) {
        _result = new SuggestionCache();
        final int _tmpKey;
        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
        _result.setKey(_tmpKey);
        final int _tmpSongId;
        _tmpSongId = _cursor.getInt(_cursorIndexOfSongId);
        _result.setSongId(_tmpSongId);
        final int _tmpCategoryId;
        _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _result.setCategoryId(_tmpCategoryId);
        final int _tmpSuggestedSongId;
        _tmpSuggestedSongId = _cursor.getInt(_cursorIndexOfSuggestedSongId);
        _result.setSuggestedSongId(_tmpSuggestedSongId);
      } else {
        // No rows gives null, so callers must check before reading fields.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
