/*
 * Room database implementation for the songs, books, categories, relations, suggestions and
 * history tables: createOpenHelper builds the SQLite open helper whose delegate creates, drops and
 * validates the ten tables at schema version 38, while getAutoMigrations supplies the steps that
 * bring older files forward. Each DAO getter lazily builds one DAO bound to this database and
 * returns that same instance afterwards. The invalidation tracker watches the same ten tables, and
 * clearAllTables empties them in one transaction. The SQL in createAllTables, the columns in
 * onValidateSchema and the table lists in dropAllTables, createInvalidationTracker and
 * clearAllTables must change together.
 */
package de.solnolix.liedgutverzeichnis.roomdb;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDb_Impl extends AppDb {
  // Each DAO field starts null and is set once under the lock in its getter; volatile lets the
  // unlocked first check see a fully built DAO.
  private volatile DAOSong _dAOSong;

  private volatile DAOCategory _dAOCategory;

  private volatile DAOCategoryRelation _dAOCategoryRelation;

  private volatile DAOBookSetting _dAOBookSetting;

  private volatile DAOBook _dAOBook;

  private volatile DAOBookRelation _dAOBookRelation;

  private volatile DAOSongPath _dAOSongPath;

  private volatile DAOSongSuggestion _dAOSongSuggestion;

  private volatile DAOSuggestionCache _dAOSuggestionCache;

  private volatile DAOSongHistory _dAOSongHistory;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 38 is the schema version this class expects; the hash passed at the end must equal the one
    // createAllTables writes, so Room can tell whether an opened file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(38) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Flags such as favorite and bookmark are INTEGER columns and their timestamps REAL;
        // songId is supplied by the caller, not generated.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `songs` (`songId` INTEGER NOT NULL, `pdfId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `page` TEXT, `title` TEXT, `beginning` TEXT, `keywords` TEXT, `text` TEXT, `calls` INTEGER NOT NULL, `favoriteUpdateTimestamp` REAL NOT NULL, `favorite` INTEGER NOT NULL, `bookmarkUpdateTimestamp` REAL NOT NULL, `bookmark` INTEGER NOT NULL, `score` INTEGER NOT NULL, PRIMARY KEY(`songId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER NOT NULL, `name` TEXT, `color` TEXT, PRIMARY KEY(`id`))");
        // The relation tables use an autoincrement key and no unique constraint, so the same
        // category and song pair can be stored more than once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categoryRelations` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `songId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookSettings` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `active` INTEGER NOT NULL, `updated` REAL NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `books` (`id` INTEGER NOT NULL, `bookName` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookRelations` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `songId` INTEGER NOT NULL, `page` TEXT)");
        // index is an SQL keyword, which is one reason every name is wrapped in backquotes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `songPath` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` INTEGER NOT NULL, `index` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `songSuggestions` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` INTEGER NOT NULL, `suggestedSongId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `suggestionCaches` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `suggestedSongId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` INTEGER NOT NULL, `timestamp` REAL NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one identity row even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c2804a79733fc1ce6ddf33a1a977849f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drop order has no effect here because no table declares a foreign key.
        _db.execSQL("DROP TABLE IF EXISTS `songs`");
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        _db.execSQL("DROP TABLE IF EXISTS `categoryRelations`");
        _db.execSQL("DROP TABLE IF EXISTS `bookSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `books`");
        _db.execSQL("DROP TABLE IF EXISTS `bookRelations`");
        _db.execSQL("DROP TABLE IF EXISTS `songPath`");
        _db.execSQL("DROP TABLE IF EXISTS `songSuggestions`");
        _db.execSQL("DROP TABLE IF EXISTS `suggestionCaches`");
        _db.execSQL("DROP TABLE IF EXISTS `history`");
        // The null check covers a database built without callbacks; registered callbacks learn
        // that all data is gone only after every drop has run.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Room calls this after createAllTables on a fresh file, so callbacks can already insert
        // rows into the new tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and the callbacks run, so both already work against
        // this open database.
        mDatabase = _db;
        // Prepares the bookkeeping the invalidation tracker needs on this connection before any
        // observer can fire.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before migration SQL runs; the empty shadow table map shows
        // this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs restoring after a migration because this schema uses no triggers or FTS
      // tables.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each column gives name, SQL type, not-null flag, position in the primary key (1 for
        // songId, 0 for the rest) and default value; the capacity 14 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsSongs = new HashMap<String, TableInfo.Column>(14);
        _columnsSongs.put("songId", new TableInfo.Column("songId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("pdfId", new TableInfo.Column("pdfId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("page", new TableInfo.Column("page", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("beginning", new TableInfo.Column("beginning", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("keywords", new TableInfo.Column("keywords", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("calls", new TableInfo.Column("calls", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("favoriteUpdateTimestamp", new TableInfo.Column("favoriteUpdateTimestamp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("bookmarkUpdateTimestamp", new TableInfo.Column("bookmarkUpdateTimestamp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("bookmark", new TableInfo.Column("bookmark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongs.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets declare that songs has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSongs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSongs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSongs = new TableInfo("songs", _columnsSongs, _foreignKeysSongs, _indicesSongs);
        // TableInfo.read describes the table as it exists in the opened file, and equals compares
        // that with the expected layout.
        final TableInfo _existingSongs = TableInfo.read(_db, "songs");
        if (! _infoSongs.equals(_existingSongs)) {
          // Checks stop at the first table that differs; the message names the table, its entity
          // class and both layouts, and Room turns a false result into an exception while opening.
          return new RoomOpenHelper.ValidationResult(false, "songs(de.solnolix.liedgutverzeichnis.objects.Song).\n"
                  + " Expected:\n" + _infoSongs + "\n"
                  + " Found:\n" + _existingSongs);
        }
        // categories is checked the same way; its id is supplied by the caller, not generated.
        final HashMap<String, TableInfo.Column> _columnsCategories = new HashMap<String, TableInfo.Column>(3);
        _columnsCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategories.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
        final TableInfo _existingCategories = TableInfo.read(_db, "categories");
        if (! _infoCategories.equals(_existingCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "categories(de.solnolix.liedgutverzeichnis.objects.Category).\n"
                  + " Expected:\n" + _infoCategories + "\n"
                  + " Found:\n" + _existingCategories);
        }
        // key is primary key position 1, and as an INTEGER PRIMARY KEY it is also SQLite's rowid.
        final HashMap<String, TableInfo.Column> _columnsCategoryRelations = new HashMap<String, TableInfo.Column>(3);
        _columnsCategoryRelations.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryRelations.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryRelations.put("songId", new TableInfo.Column("songId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryRelations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryRelations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryRelations = new TableInfo("categoryRelations", _columnsCategoryRelations, _foreignKeysCategoryRelations, _indicesCategoryRelations);
        final TableInfo _existingCategoryRelations = TableInfo.read(_db, "categoryRelations");
        if (! _infoCategoryRelations.equals(_existingCategoryRelations)) {
          return new RoomOpenHelper.ValidationResult(false, "categoryRelations(de.solnolix.liedgutverzeichnis.objects.CategoryRelation).\n"
                  + " Expected:\n" + _infoCategoryRelations + "\n"
                  + " Found:\n" + _existingCategoryRelations);
        }
        // active is expected as INTEGER and updated as REAL, matching what DAOBookSetting_Impl
        // binds and reads.
        final HashMap<String, TableInfo.Column> _columnsBookSettings = new HashMap<String, TableInfo.Column>(4);
        _columnsBookSettings.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookSettings.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookSettings.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookSettings.put("updated", new TableInfo.Column("updated", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookSettings = new TableInfo("bookSettings", _columnsBookSettings, _foreignKeysBookSettings, _indicesBookSettings);
        final TableInfo _existingBookSettings = TableInfo.read(_db, "bookSettings");
        if (! _infoBookSettings.equals(_existingBookSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "bookSettings(de.solnolix.liedgutverzeichnis.objects.BookSetting).\n"
                  + " Expected:\n" + _infoBookSettings + "\n"
                  + " Found:\n" + _existingBookSettings);
        }
        // books expects only an id key and a nullable name.
        final HashMap<String, TableInfo.Column> _columnsBooks = new HashMap<String, TableInfo.Column>(2);
        _columnsBooks.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBooks.put("bookName", new TableInfo.Column("bookName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBooks = new TableInfo("books", _columnsBooks, _foreignKeysBooks, _indicesBooks);
        final TableInfo _existingBooks = TableInfo.read(_db, "books");
        if (! _infoBooks.equals(_existingBooks)) {
          return new RoomOpenHelper.ValidationResult(false, "books(de.solnolix.liedgutverzeichnis.objects.Book).\n"
                  + " Expected:\n" + _infoBooks + "\n"
                  + " Found:\n" + _existingBooks);
        }
        // page is a nullable TEXT column here, as in songs.
        final HashMap<String, TableInfo.Column> _columnsBookRelations = new HashMap<String, TableInfo.Column>(4);
        _columnsBookRelations.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookRelations.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookRelations.put("songId", new TableInfo.Column("songId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookRelations.put("page", new TableInfo.Column("page", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookRelations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookRelations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookRelations = new TableInfo("bookRelations", _columnsBookRelations, _foreignKeysBookRelations, _indicesBookRelations);
        final TableInfo _existingBookRelations = TableInfo.read(_db, "bookRelations");
        if (! _infoBookRelations.equals(_existingBookRelations)) {
          return new RoomOpenHelper.ValidationResult(false, "bookRelations(de.solnolix.liedgutverzeichnis.objects.BookRelation).\n"
                  + " Expected:\n" + _infoBookRelations + "\n"
                  + " Found:\n" + _existingBookRelations);
        }
        // TableInfo matches columns by name, so the column must be called index exactly; renaming
        // it needs a migration.
        final HashMap<String, TableInfo.Column> _columnsSongPath = new HashMap<String, TableInfo.Column>(3);
        _columnsSongPath.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongPath.put("songId", new TableInfo.Column("songId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongPath.put("index", new TableInfo.Column("index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSongPath = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSongPath = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSongPath = new TableInfo("songPath", _columnsSongPath, _foreignKeysSongPath, _indicesSongPath);
        final TableInfo _existingSongPath = TableInfo.read(_db, "songPath");
        if (! _infoSongPath.equals(_existingSongPath)) {
          return new RoomOpenHelper.ValidationResult(false, "songPath(de.solnolix.liedgutverzeichnis.objects.SongPathSong).\n"
                  + " Expected:\n" + _infoSongPath + "\n"
                  + " Found:\n" + _existingSongPath);
        }
        // songSuggestions pairs a song with a suggested song; nothing in the layout stops a pair
        // from repeating.
        final HashMap<String, TableInfo.Column> _columnsSongSuggestions = new HashMap<String, TableInfo.Column>(3);
        _columnsSongSuggestions.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongSuggestions.put("songId", new TableInfo.Column("songId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongSuggestions.put("suggestedSongId", new TableInfo.Column("suggestedSongId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSongSuggestions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSongSuggestions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSongSuggestions = new TableInfo("songSuggestions", _columnsSongSuggestions, _foreignKeysSongSuggestions, _indicesSongSuggestions);
        final TableInfo _existingSongSuggestions = TableInfo.read(_db, "songSuggestions");
        if (! _infoSongSuggestions.equals(_existingSongSuggestions)) {
          return new RoomOpenHelper.ValidationResult(false, "songSuggestions(de.solnolix.liedgutverzeichnis.objects.SongSuggestion).\n"
                  + " Expected:\n" + _infoSongSuggestions + "\n"
                  + " Found:\n" + _existingSongSuggestions);
        }
        // The layout must match the SuggestionCache entity: four NOT NULL INTEGER columns with key
        // as primary key.
        final HashMap<String, TableInfo.Column> _columnsSuggestionCaches = new HashMap<String, TableInfo.Column>(4);
        _columnsSuggestionCaches.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestionCaches.put("songId", new TableInfo.Column("songId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestionCaches.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSuggestionCaches.put("suggestedSongId", new TableInfo.Column("suggestedSongId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuggestionCaches = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuggestionCaches = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuggestionCaches = new TableInfo("suggestionCaches", _columnsSuggestionCaches, _foreignKeysSuggestionCaches, _indicesSuggestionCaches);
        final TableInfo _existingSuggestionCaches = TableInfo.read(_db, "suggestionCaches");
        if (! _infoSuggestionCaches.equals(_existingSuggestionCaches)) {
          return new RoomOpenHelper.ValidationResult(false, "suggestionCaches(de.solnolix.liedgutverzeichnis.objects.SuggestionCache).\n"
                  + " Expected:\n" + _infoSuggestionCaches + "\n"
                  + " Found:\n" + _existingSuggestionCaches);
        }
        // history keeps one row per entry with a REAL timestamp, so the same songId may appear
        // many times.
        final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsHistory.put("key", new TableInfo.Column("key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("songId", new TableInfo.Column("songId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistory.put("timestamp", new TableInfo.Column("timestamp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistory = new TableInfo("history", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        final TableInfo _existingHistory = TableInfo.read(_db, "history");
        if (! _infoHistory.equals(_existingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "history(de.solnolix.liedgutverzeichnis.objects.HistoryElement).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
        // Reaching this point means all ten tables matched their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c2804a79733fc1ce6ddf33a1a977849f");
    // The configured name selects the database file; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the builder configuration creates the helper; the file is opened only when
    // a database is first requested, which then runs creation, migration and validation.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Writes through this database to a listed table notify observers registered on that table; a
    // table left out here would never notify.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "songs","categories","categoryRelations","bookSettings","books","bookRelations","songPath","songSuggestions","suggestionCaches","history");
  }

  @Override
  public void clearAllTables() {
    // Clearing all tables on the main thread is refused with an exception.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, running creation or migration first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten deletes share one transaction, so a failure part way leaves every table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `songs`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `categoryRelations`");
      _db.execSQL("DELETE FROM `bookSettings`");
      _db.execSQL("DELETE FROM `books`");
      _db.execSQL("DELETE FROM `bookRelations`");
      _db.execSQL("DELETE FROM `songPath`");
      _db.execSQL("DELETE FROM `songSuggestions`");
      _db.execSQL("DELETE FROM `suggestionCaches`");
      _db.execSQL("DELETE FROM `history`");
      // Without this mark, endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint writes the log back into the main file before VACUUM rebuilds it;
      // the returned cursor is only closed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so it is skipped while a caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converter classes it needs, so Room can check that each
    // one is supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DAOSong.class, DAOSong_Impl.getRequiredConverters());
    _typeConvertersMap.put(DAOCategory.class, DAOCategory_Impl.getRequiredConverters());
    _typeConvertersMap.put(DAOCategoryRelation.class, DAOCategoryRelation_Impl.getRequiredConverters());
    _typeConvertersMap.put(DAOBookSetting.class, DAOBookSetting_Impl.getRequiredConverters());
    _typeConvertersMap.put(DAOBook.class, DAOBook_Impl.getRequiredConverters());
    _typeConvertersMap.put(DAOBookRelation.class, DAOBookRelation_Impl.getRequiredConverters());
    _typeConvertersMap.put(DAOSongPath.class, DAOSongPath_Impl.getRequiredConverters());
    _typeConvertersMap.put(DAOSongSuggestion.class, DAOSongSuggestion_Impl.getRequiredConverters());
    _typeConvertersMap.put(DAOSuggestionCache.class, DAOSuggestionCache_Impl.getRequiredConverters());
    _typeConvertersMap.put(DAOSongHistory.class, DAOSongHistory_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because none of the listed auto-migrations needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Room adds these steps to the builder's migrations, each class named after its version pair;
    // opening a file whose version has no path to 38 fails unless destructive migration is
    // allowed.
    return Arrays.asList(new AppDb_AutoMigration_28_29_Impl(), new AppDb_AutoMigration_29_30_Impl(), new AppDb_AutoMigration_30_31_Impl(), new AppDb_AutoMigration_31_32_Impl(), new AppDb_AutoMigration_33_34_Impl(), new AppDb_AutoMigration_35_36_Impl(), new AppDb_AutoMigration_36_37_Impl(), new AppDb_AutoMigration_37_38_Impl());
  }

  @Override
  public DAOSong songDao() {
    // Double-checked lazy creation: the unlocked read covers the usual case, and the second check
    // under the lock stops two threads from building two DAOs; every getter below follows this
    // pattern.
    if (_dAOSong != null) {
      return _dAOSong;
    } else {
      // Locks on the database object itself, so all DAO getters share one lock.
      synchronized(this) {
        if(_dAOSong == null) {
          _dAOSong = new DAOSong_Impl(this);
        }
        return _dAOSong;
      }
    }
  }

  @Override
  public DAOCategory categoryDao() {
    if (_dAOCategory != null) {
      return _dAOCategory;
    } else {
      synchronized(this) {
        if(_dAOCategory == null) {
          _dAOCategory = new DAOCategory_Impl(this);
        }
        return _dAOCategory;
      }
    }
  }

  @Override
  public DAOCategoryRelation categoryRelationDao() {
    if (_dAOCategoryRelation != null) {
      return _dAOCategoryRelation;
    } else {
      synchronized(this) {
        if(_dAOCategoryRelation == null) {
          _dAOCategoryRelation = new DAOCategoryRelation_Impl(this);
        }
        return _dAOCategoryRelation;
      }
    }
  }

  @Override
  public DAOBookSetting bookSettingDao() {
    if (_dAOBookSetting != null) {
      return _dAOBookSetting;
    } else {
      synchronized(this) {
        if(_dAOBookSetting == null) {
          _dAOBookSetting = new DAOBookSetting_Impl(this);
        }
        return _dAOBookSetting;
      }
    }
  }

  @Override
  public DAOBook bookDao() {
    if (_dAOBook != null) {
      return _dAOBook;
    } else {
      synchronized(this) {
        if(_dAOBook == null) {
          _dAOBook = new DAOBook_Impl(this);
        }
        return _dAOBook;
      }
    }
  }

  @Override
  public DAOBookRelation bookRelationDao() {
    if (_dAOBookRelation != null) {
      return _dAOBookRelation;
    } else {
      synchronized(this) {
        if(_dAOBookRelation == null) {
          _dAOBookRelation = new DAOBookRelation_Impl(this);
        }
        return _dAOBookRelation;
      }
    }
  }

  @Override
  public DAOSongPath songPathDao() {
    if (_dAOSongPath != null) {
      return _dAOSongPath;
    } else {
      synchronized(this) {
        if(_dAOSongPath == null) {
          _dAOSongPath = new DAOSongPath_Impl(this);
        }
        return _dAOSongPath;
      }
    }
  }

  @Override
  public DAOSongSuggestion songSuggestionDao() {
    if (_dAOSongSuggestion != null) {
      return _dAOSongSuggestion;
    } else {
      synchronized(this) {
        if(_dAOSongSuggestion == null) {
          _dAOSongSuggestion = new DAOSongSuggestion_Impl(this);
        }
        return _dAOSongSuggestion;
      }
    }
  }

  @Override
  public DAOSuggestionCache suggestionCacheDao() {
    if (_dAOSuggestionCache != null) {
      return _dAOSuggestionCache;
    } else {
      synchronized(this) {
        if(_dAOSuggestionCache == null) {
          _dAOSuggestionCache = new DAOSuggestionCache_Impl(this);
        }
        return _dAOSuggestionCache;
      }
    }
  }

  @Override
  public DAOSongHistory historyDao() {
    if (_dAOSongHistory != null) {
      return _dAOSongHistory;
    } else {
      synchronized(this) {
        if(_dAOSongHistory == null) {
          // Built at most once; later calls, from any thread, return this same instance.
          _dAOSongHistory = new DAOSongHistory_Impl(this);
        }
        return _dAOSongHistory;
      }
    }
  }
}
