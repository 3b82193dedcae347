/*
 * Stores and reads songs in the songs table of the shared Room database. Writes insert or replace
 * whole Song rows, delete all songs, or set or flip the favorite and bookmark flags together with
 * their update timestamps. Reads filter by flag, by book, by category, by a list of ids, or pick
 * one song at random. Several reads join bookRelations and bookSettings so that only songs in a
 * book whose setting has active = 1 come back. Every write borrows a shared compiled statement
 * inside its own transaction, and every read maps rows through the private cursor converter and
 * releases its cursor in a finally block.
 */
package de.solnolix.liedgutverzeichnis.roomdb;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.solnolix.liedgutverzeichnis.objects.Song;

import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DAOSong_Impl implements DAOSong {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Song> __insertionAdapterOfSong;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Each kind of flag update has its own shared statement, compiled once and borrowed through
  // acquire and release on every call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookmarkState;

  private final SharedSQLiteStatement __preparedStmtOfToggleBookmark;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFavoriteState;

  private final SharedSQLiteStatement __preparedStmtOfToggleFavorite;

  public DAOSong_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSong = new EntityInsertionAdapter<Song>(__db) {
      @Override
      public String createQuery() {
        // The fourteen placeholders follow the column order that bind uses below. Reordering one
        // list without the other would write every value into the wrong column.
        return "INSERT OR REPLACE INTO `songs` (`songId`,`pdfId`,`bookId`,`page`,`title`,`beginning`,`keywords`,`text`,`calls`,`favoriteUpdateTimestamp`,`favorite`,`bookmarkUpdateTimestamp`,`bookmark`,`score`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Song value) {
        // The Song field id is stored in the songId column.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.pdfId);
        stmt.bindLong(3, value.bookId);
        // Each nullable String is bound as SQL NULL when it is null, because the other branch
        // binds with bindString.
        if (value.page == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.page);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.beginning == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.beginning);
        }
        if (value.keywords == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.keywords);
        }
        if (value.text == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.text);
        }
        stmt.bindLong(9, value.calls);
        stmt.bindDouble(10, value.favoriteUpdateTimestamp);
        // Booleans are stored as 1 or 0, which the converter reads back as nonzero → true.
        // bookmark below uses the same encoding.
        final int _tmp;
        _tmp = value.favorite ? 1 : 0;
        stmt.bindLong(11, _tmp);
        stmt.bindDouble(12, value.bookmarkUpdateTimestamp);
        final int _tmp_1;
        _tmp_1 = value.bookmark ? 1 : 0;
        stmt.bindLong(13, _tmp_1);
        stmt.bindLong(14, value.score);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM songs";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookmarkState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets bookmark to a given value. The timestamp is written whether or not the value
        // actually changes.
        final String _query = "UPDATE songs SET bookmark = ?, bookmarkUpdateTimestamp = ? WHERE songId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfToggleBookmark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // NOT bookmark flips 0 to 1 and 1 to 0 inside the database, so the caller does not need to
        // read the current state first. The timestamp is overwritten on every toggle.
        final String _query = "UPDATE songs SET bookmark = NOT bookmark, bookmarkUpdateTimestamp = ? WHERE songId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFavoriteState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE songs SET favorite = ?, favoriteUpdateTimestamp = ? WHERE songId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfToggleFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Flips favorite the same way toggleBookmark flips bookmark, and stamps
        // favoriteUpdateTimestamp.
        final String _query = "UPDATE songs SET favorite = NOT favorite, favoriteUpdateTimestamp = ? WHERE songId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Song song) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Committed only when the insert returns normally. Otherwise endTransaction rolls it back.
      __insertionAdapterOfSong.insert(song);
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
      // The shared DELETE goes back after the transaction ends, so it can be acquired again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updateBookmarkState(final int songId, final boolean active, final double timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookmarkState.acquire();
    // Binds in placeholder order: active as 1 or 0, then timestamp, then songId. A songId with no
    // row updates nothing and raises no error.
    int _argIndex = 1;
    final int _tmp;
    _tmp = active ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindDouble(_argIndex, timestamp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, songId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the affected row count, but nothing here uses it. The method
      // gives no sign of whether the song existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookmarkState.release(_stmt);
    }
  }

  @Override
  public void toggleBookmark(final int songId, final double timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfToggleBookmark.acquire();
    // Only two placeholders here: the timestamp, then songId. Example: a song with bookmark 0 gets
    // bookmark 1 and bookmarkUpdateTimestamp t, and a second call with t2 sets it back to 0 with
    // t2.
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, timestamp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, songId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfToggleBookmark.release(_stmt);
    }
  }

  @Override
  public void updateFavoriteState(final int songId, final boolean active, final double timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavoriteState.acquire();
    // Same binding order as updateBookmarkState: flag, timestamp, songId.
    int _argIndex = 1;
    final int _tmp;
    _tmp = active ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindDouble(_argIndex, timestamp);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, songId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFavoriteState.release(_stmt);
    }
  }

  @Override
  public void toggleFavorite(final int songId, final double timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfToggleFavorite.acquire();
    // Binds the timestamp first and songId second, matching the order of the placeholders in the
    // toggle statement.
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, timestamp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, songId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfToggleFavorite.release(_stmt);
    }
  }

  @Override
  public List<Song> getAll() {
    // Returns every song ordered by songId. An empty table gives an empty list.
    final String _sql = "SELECT * FROM songs ORDER BY songId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  @Override
  public Song findById(final int songId) {
    final String _sql = "SELECT * FROM songs WHERE songId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, songId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Song _result;
      // Maps only the first row. An unknown songId gives null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_deSolnolixLiedgutverzeichnisObjectsSong(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Song> getAllBookmarks() {
    // Only songs whose bookmark is currently 1, ordered by title and then by songId for equal
    // titles.
    final String _sql = "SELECT songs.* FROM songs WHERE songs.bookmark = 1 ORDER BY songs.title, songs.songId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  @Override
  public List<Song> getAllFavorites() {
    // Only songs whose favorite is currently 1, in the same title-then-songId order as the
    // bookmark list.
    final String _sql = "SELECT songs.* FROM songs WHERE songs.favorite = 1 ORDER BY songs.title, songs.songId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  @Override
  public List<Song> getAllEverBeenFavorite() {
    // Filters on the timestamp, not the flag, so the current favorite value does not matter.
    // Example: a song favorited and then unfavorited at a positive time still has
    // favoriteUpdateTimestamp > 0 and is listed.
    final String _sql = "SELECT songs.* FROM songs WHERE songs.favoriteUpdateTimestamp > 0 ORDER BY songs.title, songs.songId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  @Override
  public List<Song> getAllEverBeenBookmarked() {
    // Same rule for bookmarks: any song whose bookmarkUpdateTimestamp is above 0 is listed, even
    // if its bookmark is now 0.
    final String _sql = "SELECT songs.* FROM songs WHERE songs.bookmarkUpdateTimestamp > 0 ORDER BY songs.title, songs.songId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  @Override
  public boolean isFavorite(final int songId) {
    // SELECT EXISTS always returns exactly one row holding 0 or 1. An unknown songId therefore
    // reads as 0 and gives false.
    final String _sql = "SELECT EXISTS(SELECT * FROM songs WHERE songId = ? AND favorite = 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, songId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // The single result sits in column 0, and any nonzero value means the song is a favorite.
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
  public boolean isBookmark(final int songId) {
    // Same EXISTS pattern as isFavorite, checking bookmark = 1.
    final String _sql = "SELECT EXISTS(SELECT * FROM songs WHERE songId = ? AND bookmark = 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, songId);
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
  public List<Song> loadAllByBookId(final int bookId) {
    // bookId and page come from bookRelations rather than songs, so the converter fills those Song
    // fields with the song's place in the requested book. The page is cast to INTEGER for sorting,
    // so "9" comes before "10", whereas text order would put "10" first. Songs on the same page
    // are sorted by title and then songId.
    final String _sql = "SELECT songs.songId, songs.pdfId, bookRelations.bookId, bookRelations.page, songs.title, songs.beginning, songs.keywords, songs.text, songs.calls, songs.favoriteUpdateTimestamp, songs.favorite, songs.bookmarkUpdateTimestamp, songs.bookmark, songs.score FROM songs INNER JOIN bookRelations ON songs.songId=bookRelations.songId WHERE bookRelations.bookId = ? ORDER BY CAST(bookRelations.page as INTEGER), songs.title, songs.songId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A book with no bookRelations rows gives an empty list.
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
  public List<Song> loadByIdsFilteredByConfig(final int[] songIds) {
    // The IN list gets one placeholder per id. Example: ids {3, 7} produce "IN (?,?)", with 3
    // bound to index 1 and 7 to index 2.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // There is no DISTINCT, so a song that sits in several active books comes back once per such
    // book. Ids that match no song are skipped without error.
    _stringBuilder.append("SELECT songs.* FROM songs INNER JOIN bookRelations ON songs.songId = bookRelations.songId INNER JOIN bookSettings ON bookRelations.bookId = bookSettings.bookId WHERE songs.songId IN (");
    final int _inputSize = songIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND bookSettings.active = 1 ORDER BY songs.songId ASC");
    final String _sql = _stringBuilder.toString();
    // The number of bind arguments equals the array length, so acquire reserves exactly one slot
    // per id.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : songIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Song _item_1;
        _item_1 = __entityCursorConverter_deSolnolixLiedgutverzeichnisObjectsSong(_cursor);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Song> loadAllByCategoryFilteredByConfig(final int categoryId) {
    // DISTINCT removes the repeated rows that the joins produce when a song is in several active
    // books or is linked twice to the same category. Results are ordered by songId.
    final String _sql = "SELECT DISTINCT songs.* FROM songs INNER JOIN categoryRelations ON songs.songId=categoryRelations.songId INNER JOIN bookRelations ON songs.songId = bookRelations.songId INNER JOIN bookSettings ON bookRelations.bookId = bookSettings.bookId WHERE bookSettings.active = 1 AND categoryRelations.categoryId = ? ORDER BY songs.songId";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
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

  @Override
  public List<Song> loadUncategorized() {
    // The LEFT JOIN with categoryId IS NULL keeps only songs that have no categoryRelations row at
    // all. Only songs in at least one active book are kept, and DISTINCT removes the duplicates
    // that several active books would add.
    final String _sql = "SELECT DISTINCT songs.* FROM songs INNER JOIN bookRelations ON songs.songId = bookRelations.songId INNER JOIN bookSettings ON bookRelations.bookId = bookSettings.bookId LEFT JOIN categoryRelations ON songs.songId = categoryRelations.songId WHERE bookSettings.active = 1 AND categoryRelations.categoryId IS NULL ORDER BY songs.songId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  @Override
  public List<Song> loadAllByIds(final int[] songIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only the join with bookRelations filters here; bookSettings is not checked. Ids without any
    // bookRelations row are dropped, ids with several rows come back once per row, and an empty
    // array gives IN (), which SQLite treats as matching nothing.
    _stringBuilder.append("SELECT songs.* FROM songs INNER JOIN bookRelations ON songs.songId = bookRelations.songId WHERE songs.songId IN (");
    final int _inputSize = songIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY songs.songId ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : songIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Song> _result = new ArrayList<Song>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Song _item_1;
        _item_1 = __entityCursorConverter_deSolnolixLiedgutverzeichnisObjectsSong(_cursor);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Song loadRandomFilteredByUser() {
    // ORDER BY RANDOM() shuffles every matching row, and only the first row is mapped. A song with
    // rows in several active books has that many chances to be picked.
    final String _sql = "SELECT songs.* FROM songs INNER JOIN bookRelations ON songs.songId = bookRelations.songId INNER JOIN bookSettings ON bookRelations.bookId = bookSettings.bookId WHERE bookSettings.active = 1 ORDER BY RANDOM()";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Song _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_deSolnolixLiedgutverzeichnisObjectsSong(_cursor);
      } else {
        // No song in an active book gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Turns the current cursor row into a Song, looking up every column by name and skipping any the
  // cursor lacks (index -1). Those fields keep the values new Song() gives them. In
  // loadAllByBookId the bookId and page names resolve to the bookRelations values, because those
  // are the only columns with those names in that SELECT.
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
      // The songId column fills the Song field id.
      _entity.id = cursor.getInt(_cursorIndexOfId);
    }
    if (_cursorIndexOfPdfId != -1) {
      _entity.pdfId = cursor.getInt(_cursorIndexOfPdfId);
    }
    if (_cursorIndexOfBookId != -1) {
      _entity.bookId = cursor.getInt(_cursorIndexOfBookId);
    }
    if (_cursorIndexOfPage != -1) {
      // String columns are checked for NULL first, and SQL NULL becomes a Java null.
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
      _entity.calls = cursor.getInt(_cursorIndexOfCalls);
    }
    if (_cursorIndexOfFavoriteUpdateTimestamp != -1) {
      _entity.favoriteUpdateTimestamp = cursor.getDouble(_cursorIndexOfFavoriteUpdateTimestamp);
    }
    if (_cursorIndexOfFavorite != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfFavorite);
      // Stored as an integer: nonzero reads as true and 0 as false. The bookmark column below
      // follows the same rule.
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
      // score is read as int, like calls.
      _entity.score = cursor.getInt(_cursorIndexOfScore);
    }
    return _entity;
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since booleans are mapped to 0/1 by hand in this class.
    return Collections.emptyList();
  }
}
