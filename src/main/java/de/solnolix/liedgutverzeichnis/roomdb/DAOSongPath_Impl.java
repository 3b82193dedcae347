/*
 * Keeps an ordered queue of song ids in the songPath table and reads and removes its front. Rows
 * are ordered by their index column, and the row with the smallest index is the current one.
 * getNextAsSong reads its song and deleteCurrent removes it, so calling them in turn walks the
 * path. insert adds or replaces rows and deleteAll empties the queue, each write running in its
 * own transaction on the shared database.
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

import de.solnolix.liedgutverzeichnis.objects.Song;
import de.solnolix.liedgutverzeichnis.objects.SongPathSong;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DAOSongPath_Impl implements DAOSongPath {
  private final RoomDatabase __db;

  // Binds key, song id and index to the three positions of the insert query below.
  private final EntityInsertionAdapter<SongPathSong> __insertionAdapterOfSongPathSong;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCurrent;

  public DAOSongPath_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSongPathSong = new EntityInsertionAdapter<SongPathSong>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that inserting an element whose key already exists deletes the old row
        // and writes the new one instead of failing; nullif(?, 0) stores a key of 0 as NULL.
        return "INSERT OR REPLACE INTO `songPath` (`key`,`songId`,`index`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SongPathSong value) {
        stmt.bindLong(1, value.getKey());
        stmt.bindLong(2, value.getSongId());
        stmt.bindLong(3, value.getIndex());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM songPath";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCurrent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery picks the key of the single row with the lowest index; if two rows share
        // that index, only one is removed. The row is chosen without the songs join, so it is
        // removed even when its song is missing from songs and getNextAsSong passed over it.
        final String _query = "DELETE FROM songPath WHERE songPath.`key` in (SELECT `key` FROM songPath ORDER BY songPath.`index` ASC LIMIT 1)";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SongPathSong songPathSong) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An exception here skips setTransactionSuccessful, so endTransaction rolls the insert back.
      __insertionAdapterOfSongPathSong.insert(songPathSong);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction, so the shared statement
    // goes back for reuse even when the delete throws.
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
  public void deleteCurrent() {
    __db.assertNotSuspendingTransaction();
    // Same acquire and release order as deleteAll, so the statement returns for reuse on success
    // and on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCurrent.acquire();
    __db.beginTransaction();
    try {
      // On an empty table the subquery finds no key and nothing is deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCurrent.release(_stmt);
    }
  }

  @Override
  public Song getNextAsSong() {
    // Returns the song at the lowest index among path rows that join to songs; rows whose song has
    // no match in songs are passed over.
    final String _sql = "SELECT songs.* FROM songPath INNER JOIN songs on songs.songId=songPath.songId ORDER BY songPath.`index` ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBeginning = CursorUtil.getColumnIndexOrThrow(_cursor, "beginning");
      final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfCalls = CursorUtil.getColumnIndexOrThrow(_cursor, "calls");
      final int _cursorIndexOfPdfId = CursorUtil.getColumnIndexOrThrow(_cursor, "pdfId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfPage = CursorUtil.getColumnIndexOrThrow(_cursor, "page");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfFavoriteUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "favoriteUpdateTimestamp");
      final int _cursorIndexOfBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmark");
      final int _cursorIndexOfBookmarkUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "bookmarkUpdateTimestamp");
      final Song _result;
      // False when the path is empty or none of its songs exist, giving null.
      if(_cursor.moveToFirst()) {
        _result = new Song();
        _result.id = _cursor.getInt(_cursorIndexOfSongId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfBeginning)) {
          _result.beginning = null;
        } else {
          _result.beginning = _cursor.getString(_cursorIndexOfBeginning);
        }
        if (_cursor.isNull(_cursorIndexOfKeywords)) {
          _result.keywords = null;
        } else {
          _result.keywords = _cursor.getString(_cursorIndexOfKeywords);
        }
        if (_cursor.isNull(_cursorIndexOfText)) {
          _result.text = null;
        } else {
          _result.text = _cursor.getString(_cursorIndexOfText);
        }
        _result.calls = _cursor.getInt(_cursorIndexOfCalls);
        _result.pdfId = _cursor.getInt(_cursorIndexOfPdfId);
        _result.bookId = _cursor.getInt(_cursorIndexOfBookId);
        if (_cursor.isNull(_cursorIndexOfPage)) {
          _result.page = null;
        } else {
          _result.page = _cursor.getString(_cursorIndexOfPage);
        }
        _result.score = _cursor.getInt(_cursorIndexOfScore);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        // Stored as an integer; any nonzero value reads as true.
        _result.favorite = _tmp != 0;
        _result.favoriteUpdateTimestamp = _cursor.getDouble(_cursorIndexOfFavoriteUpdateTimestamp);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBookmark);
        _result.bookmark = _tmp_1 != 0;
        _result.bookmarkUpdateTimestamp = _cursor.getDouble(_cursorIndexOfBookmarkUpdateTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty list: no type converters are used by these queries.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
