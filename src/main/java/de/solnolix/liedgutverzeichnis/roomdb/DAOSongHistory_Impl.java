/*
 * Stores and reads a song history in the history table, where each row holds a song id and a
 * timestamp. insert, addSong and deleteAll each write inside their own transaction on the shared
 * database. addSong skips a song that equals the newest entry, so consecutive calls for one song
 * add a single row. The reads map cursor columns by name into HistoryElement, HistorySong or Song
 * objects, joining the songs table for the last two. The write statements are built once in the
 * constructor and reused by every later call.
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

import de.solnolix.liedgutverzeichnis.objects.HistoryElement;
import de.solnolix.liedgutverzeichnis.objects.HistorySong;
import de.solnolix.liedgutverzeichnis.objects.Song;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DAOSongHistory_Impl implements DAOSongHistory {
  // Database that every method queries and opens its transactions on; the adapter and statement
  // holders below are bound to it too.
  private final RoomDatabase __db;

  // Binds a HistoryElement's key, song id and timestamp to positions 1 to 3 of the insert query
  // below.
  private final EntityInsertionAdapter<HistoryElement> __insertionAdapterOfHistoryElement;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // A SharedSQLiteStatement compiles its query once and hands the same statement out again, so
  // each acquire must be matched by a release, as the write methods do in their finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfAddSong;

  public DAOSongHistory_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryElement = new EntityInsertionAdapter<HistoryElement>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a key of 0 as NULL instead of 0; OR ABORT makes a conflict, such as
        // a key already present, fail the statement with an exception.
        return "INSERT OR ABORT INTO `history` (`key`,`songId`,`timestamp`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryElement value) {
        stmt.bindLong(1, value.getKey());
        stmt.bindLong(2, value.getSongId());
        // The timestamp is bound as a double, so fractional values keep their precision.
        stmt.bindDouble(3, value.getTimestamp());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM history";
        return _query;
      }
    };
    this.__preparedStmtOfAddSong = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Adds a row only when the song differs from the newest entry by timestamp. The scalar
        // subquery yields that entry's songId, or NULL on an empty table, which IFNULL turns into
        // 0. Example: the newest entry has songId 7; addSong(7, t) selects no row and inserts
        // nothing, while addSong(9, t) inserts one row. On an empty table any songId except 0 is
        // inserted.
        final String _query = "INSERT INTO history (songId, timestamp)SELECT ? as song_id, ? as timestamp WHERE ? != IFNULL((SELECT songId FROM history ORDER BY history.timestamp DESC LIMIT 1),0) LIMIT 1";
        return _query;
      }
    };
  }

  @Override
  public void insert(final HistoryElement historyElement) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the row
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryElement.insert(historyElement);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after endTransaction, so the statement is
    // not handed to another caller while still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every history row; an already empty table is left as it is without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void addSong(final int songId, final double timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAddSong.acquire();
    // The song id is bound twice: position 1 is the value inserted, position 3 the value compared
    // with the newest entry.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, songId);
    _argIndex = 2;
    _stmt.bindDouble(_argIndex, timestamp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, songId);
    __db.beginTransaction();
    try {
      // executeInsert returns the new row id, or -1 when the SELECT produced no row; the result is
      // dropped, so callers cannot tell whether the song was skipped as a repeat.
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfAddSong.release(_stmt);
    }
  }

  @Override
  public List<HistoryElement> getAll() {
    // No ORDER BY, so the list comes back in whatever order SQLite returns; sort on timestamp
    // where order matters.
    final String _sql = "SELECT * FROM history";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name; getColumnIndexOrThrow throws if the table lacks one of them,
      // for example after a schema change.
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // Sized from getCount; an empty table yields an empty list, never null.
      final List<HistoryElement> _result = new ArrayList<HistoryElement>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryElement _item;
        _item = new HistoryElement();
        final int _tmpKey;
        _tmpKey = _cursor.getInt(_cursorIndexOfKey);
        _item.setKey(_tmpKey);
        final int _tmpSongId;
        _tmpSongId = _cursor.getInt(_cursorIndexOfSongId);
        _item.setSongId(_tmpSongId);
        final double _tmpTimestamp;
        _tmpTimestamp = _cursor.getDouble(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<HistorySong> getAllAsHistorySong() {
    // The inner join drops history rows whose songId has no row in songs. The remaining rows come
    // newest first, one per history row, so a song played twice at different times appears twice.
    final String _sql = "SELECT songs.*, timestamp FROM history INNER JOIN songs on songs.songId=history.songId ORDER BY history.timestamp DESC";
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
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<HistorySong> _result = new ArrayList<HistorySong>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistorySong _item;
        final Song _tmpSong;
        // A Song is built unless every song column is NULL; in that case the HistorySong carries a
        // null song but still gets its timestamp.
        if (! (_cursor.isNull(_cursorIndexOfSongId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfBeginning) && _cursor.isNull(_cursorIndexOfKeywords) && _cursor.isNull(_cursorIndexOfText) && _cursor.isNull(_cursorIndexOfCalls) && _cursor.isNull(_cursorIndexOfPdfId) && _cursor.isNull(_cursorIndexOfBookId) && _cursor.isNull(_cursorIndexOfPage) && _cursor.isNull(_cursorIndexOfScore) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfFavoriteUpdateTimestamp) && _cursor.isNull(_cursorIndexOfBookmark) && _cursor.isNull(_cursorIndexOfBookmarkUpdateTimestamp))) {
          _tmpSong = new Song();
          _tmpSong.id = _cursor.getInt(_cursorIndexOfSongId);
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpSong.title = null;
          } else {
            _tmpSong.title = _cursor.getString(_cursorIndexOfTitle);
          }
          if (_cursor.isNull(_cursorIndexOfBeginning)) {
            _tmpSong.beginning = null;
          } else {
            _tmpSong.beginning = _cursor.getString(_cursorIndexOfBeginning);
          }
          if (_cursor.isNull(_cursorIndexOfKeywords)) {
            _tmpSong.keywords = null;
          } else {
            _tmpSong.keywords = _cursor.getString(_cursorIndexOfKeywords);
          }
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpSong.text = null;
          } else {
            _tmpSong.text = _cursor.getString(_cursorIndexOfText);
          }
          // On the Android cursor getInt and getDouble read a NULL column as 0, so these numeric
          // fields get 0 rather than failing.
          _tmpSong.calls = _cursor.getInt(_cursorIndexOfCalls);
          _tmpSong.pdfId = _cursor.getInt(_cursorIndexOfPdfId);
          _tmpSong.bookId = _cursor.getInt(_cursorIndexOfBookId);
          if (_cursor.isNull(_cursorIndexOfPage)) {
            _tmpSong.page = null;
          } else {
            _tmpSong.page = _cursor.getString(_cursorIndexOfPage);
          }
          _tmpSong.score = _cursor.getInt(_cursorIndexOfScore);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          // Booleans are stored as integers; any nonzero value reads as true, for example 1 gives
          // true and 0 gives false.
          _tmpSong.favorite = _tmp != 0;
          _tmpSong.favoriteUpdateTimestamp = _cursor.getDouble(_cursorIndexOfFavoriteUpdateTimestamp);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfBookmark);
          _tmpSong.bookmark = _tmp_1 != 0;
          _tmpSong.bookmarkUpdateTimestamp = _cursor.getDouble(_cursorIndexOfBookmarkUpdateTimestamp);
        } else {
          _tmpSong = null;
        }
        _item = new HistorySong();
        final double _tmpTimestamp;
        // The timestamp comes from the history row, not from the song.
        _tmpTimestamp = _cursor.getDouble(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        _item.setSong(_tmpSong);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Song getLastAsSong() {
    // The join runs before ORDER BY and LIMIT, so this returns the song of the newest history
    // entry that still has a row in songs, passing over newer entries without one. This can differ
    // from the entry addSong compares against, which it reads without the join.
    final String _sql = "SELECT songs.* FROM history INNER JOIN songs on songs.songId=history.songId ORDER BY history.timestamp DESC LIMIT 1";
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
      // moveToFirst is false on an empty result, so the method returns null.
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

  // Empty list: none of these queries need type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
