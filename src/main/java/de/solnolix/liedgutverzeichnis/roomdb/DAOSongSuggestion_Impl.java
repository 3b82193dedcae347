/*
 * Stores directed suggestion links from one song to another in songSuggestions and turns them into
 * full Song objects. It can follow a link forward, from songId to suggestedSongId, or backward,
 * from suggestedSongId to songId. Writes use an insert-or-replace adapter and one shared DELETE
 * statement, each in its own transaction. Both reads join songs to the links, sort by title and
 * then songId, and pass every cursor row through the private converter. The converter looks up
 * each Song column by name.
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
import de.solnolix.liedgutverzeichnis.objects.SongSuggestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DAOSongSuggestion_Impl implements DAOSongSuggestion {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SongSuggestion> __insertionAdapterOfSongSuggestion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DAOSongSuggestion_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSongSuggestion = new EntityInsertionAdapter<SongSuggestion>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a key of 0 into NULL, so a suggestion whose key was left at 0 is inserted
        // without an explicit key. Any other key replaces the row that holds it.
        return "INSERT OR REPLACE INTO `songSuggestions` (`key`,`songId`,`suggestedSongId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SongSuggestion value) {
        // The values come from getters and are bound in the same order as the columns: key,
        // songId, suggestedSongId.
        stmt.bindLong(1, value.getKey());
        stmt.bindLong(2, value.getSongId());
        stmt.bindLong(3, value.getSuggestedSongId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM songSuggestions";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SongSuggestion songSuggestion) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Committed only when the insert returns normally. Otherwise endTransaction rolls it back.
      __insertionAdapterOfSongSuggestion.insert(songSuggestion);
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
      // The shared DELETE goes back only after the transaction ends, so the next call can reuse
      // it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Song> findAsSongBySongId(final int songId) {
    // Follows links forward. Example: with a stored link (songId 5, suggestedSongId 9), passing 5
    // returns song 9. Songs with the same title are ordered by songId.
    final String _sql = "SELECT songs.* FROM songs INNER JOIN songSuggestions ON songs.songId = songSuggestions.suggestedSongId WHERE songSuggestions.songId = ? ORDER BY songs.title, songs.songId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, songId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count. A song with no suggestions gives an empty list.
      final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Song _item;
        _item = __entityCursorConverter_deSolnolixLiedgutverzeichnisObjectsSong(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Song> findAsSongBySongIdReversed(final int songId) {
    // Follows links backward. With the same link (5 → 9), passing 9 returns song 5, so a caller
    // can show which songs point to the current one.
    final String _sql = "SELECT songs.* FROM songs INNER JOIN songSuggestions ON songs.songId = songSuggestions.songId WHERE songSuggestions.suggestedSongId = ? ORDER BY songs.title, songs.songId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, songId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Song _item;
        _item = __entityCursorConverter_deSolnolixLiedgutverzeichnisObjectsSong(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one Song from the row the cursor is on. getColumnIndex returns -1 for a column the
  // cursor lacks, and each -1 check then leaves that field at the value new Song() gave it. This
  // lets the converter serve any SELECT that returns some or all of the songs columns. The indices
  // are looked up again on every call, once per row.
  private Song __entityCursorConverter_deSolnolixLiedgutverzeichnisObjectsSong(Cursor cursor) {
    final Song _entity;
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "songId");
    final int _cursorIndexOfPdfId = CursorUtil.getColumnIndex(cursor, "pdfId");
    final int _cursorIndexOfBookId = CursorUtil.getColumnIndex(cursor, "bookId");
    final int _cursorIndexOfPage = CursorUtil.getColumnIndex(cursor, "page");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndex(cursor, "title");
    final int _cursorIndexOfBeginning = CursorUtil.getColumnIndex(cursor, "beginning");
    final int _cursorIndexOfKeywords = CursorUtil.getColumnIndex(cursor, "keywords");
    final int _cursorIndexOfText = CursorUtil.getColumnIndex(cursor, "text");
    final int _cursorIndexOfCalls = CursorUtil.getColumnIndex(cursor, "calls");
    final int _cursorIndexOfFavoriteUpdateTimestamp = CursorUtil.getColumnIndex(cursor, "favoriteUpdateTimestamp");
    final int _cursorIndexOfFavorite = CursorUtil.getColumnIndex(cursor, "favorite");
    final int _cursorIndexOfBookmarkUpdateTimestamp = CursorUtil.getColumnIndex(cursor, "bookmarkUpdateTimestamp");
    final int _cursorIndexOfBookmark = CursorUtil.getColumnIndex(cursor, "bookmark");
    final int _cursorIndexOfScore = CursorUtil.getColumnIndex(cursor, "score");
    _entity = new Song();
    if (_cursorIndexOfId != -1) {
      // The songId column fills the Song field named id.
      _entity.id = cursor.getInt(_cursorIndexOfId);
    }
    if (_cursorIndexOfPdfId != -1) {
      _entity.pdfId = cursor.getInt(_cursorIndexOfPdfId);
    }
    if (_cursorIndexOfBookId != -1) {
      _entity.bookId = cursor.getInt(_cursorIndexOfBookId);
    }
    if (_cursorIndexOfPage != -1) {
      // String columns are checked for NULL, and SQL NULL becomes a Java null.
      if (cursor.isNull(_cursorIndexOfPage)) {
        _entity.page = null;
      } else {
        _entity.page = cursor.getString(_cursorIndexOfPage);
      }
    }
    if (_cursorIndexOfTitle != -1) {
      if (cursor.isNull(_cursorIndexOfTitle)) {
        _entity.title = null;
      } else {
        _entity.title = cursor.getString(_cursorIndexOfTitle);
      }
    }
    if (_cursorIndexOfBeginning != -1) {
      if (cursor.isNull(_cursorIndexOfBeginning)) {
        _entity.beginning = null;
      } else {
        _entity.beginning = cursor.getString(_cursorIndexOfBeginning);
      }
    }
    if (_cursorIndexOfKeywords != -1) {
      if (cursor.isNull(_cursorIndexOfKeywords)) {
        _entity.keywords = null;
      } else {
        _entity.keywords = cursor.getString(_cursorIndexOfKeywords);
      }
    }
    if (_cursorIndexOfText != -1) {
      if (cursor.isNull(_cursorIndexOfText)) {
        _entity.text = null;
      } else {
        _entity.text = cursor.getString(_cursorIndexOfText);
      }
    }
    if (_cursorIndexOfCalls != -1) {
      // calls and score are read as int, and the two update timestamps as double.
      _entity.calls = cursor.getInt(_cursorIndexOfCalls);
    }
    if (_cursorIndexOfFavoriteUpdateTimestamp != -1) {
      _entity.favoriteUpdateTimestamp = cursor.getDouble(_cursorIndexOfFavoriteUpdateTimestamp);
    }
    if (_cursorIndexOfFavorite != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfFavorite);
      // favorite is stored as an integer. Any nonzero value reads as true and 0 reads as false.
      // bookmark below follows the same rule.
      _entity.favorite = _tmp != 0;
    }
    if (_cursorIndexOfBookmarkUpdateTimestamp != -1) {
      _entity.bookmarkUpdateTimestamp = cursor.getDouble(_cursorIndexOfBookmarkUpdateTimestamp);
    }
    if (_cursorIndexOfBookmark != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfBookmark);
      _entity.bookmark = _tmp != 0;
    }
    if (_cursorIndexOfScore != -1) {
      _entity.score = cursor.getInt(_cursorIndexOfScore);
    }
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since booleans are mapped to 0/1 by hand here.
    return Collections.emptyList();
  }
}
