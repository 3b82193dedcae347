/*
 * Tests AppDb on a named file built as the app builds it. The tests cover favorite and bookmark
 * toggles, filtering songs to active books, a book's songs in page order, history, the song path
 * queue and the suggestion cache queue. A final test upgrades a version 37 file built by hand.
 * open() records the database in opened so that close() releases it after each test, even after a
 * failed assertion. The extension helpers insert minimal rows: a song with a default title, a song
 * placed in a book, and a book setting with a fixed time.
 */
package de.solnolix.liedgutverzeichnis.roomdb

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import de.solnolix.liedgutverzeichnis.objects.Book
import de.solnolix.liedgutverzeichnis.objects.BookRelation
import de.solnolix.liedgutverzeichnis.objects.BookSetting
import de.solnolix.liedgutverzeichnis.objects.CategoryRelation
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.objects.SongPathSong
import de.solnolix.liedgutverzeichnis.objects.SuggestionCache
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDbTest {
    private val name = "appdb-test"
    private var opened: AppDb? = null

    // Built as MainActivity.getAppDb() builds it, under a fixed name.
    private fun open(): AppDb = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDb::class.java, name)
        .addMigrations(AppDb.MIGRATION_32_33, AppDb.MIGRATION_34_35).allowMainThreadQueries().build().also { opened = it }

    @After
    fun close() {
        opened?.close()
    }

    private fun AppDb.song(id: Int, title: String = "Lied $id") =
        songDao().insert(Song().apply { this.id = id; this.title = title })

    private fun AppDb.inBook(songId: Int, bookId: Int, page: String = "1") =
        bookRelationDao().insert(BookRelation().apply { this.songId = songId; this.bookId = bookId; this.page = page })

    private fun AppDb.bookActive(bookId: Int, active: Boolean) =
        bookSettingDao().insert(BookSetting().apply { this.bookId = bookId; this.active = active; updated = 1.0 })

    private fun List<Song>.ids() = map { it.id }

    @Test
    fun favoriteAndBookmarkTogglesFlipTheFlagAndStampTheTime() {
        val db = open()
        // The titles run opposite to the ids, so an order by title would put song 2 first.
        db.song(1, "B"); db.song(2, "A")
        val songs = db.songDao()

        songs.toggleFavorite(1, 100.0)
        assertTrue(songs.isFavorite(1))
        assertFalse(songs.isFavorite(2))
        assertEquals(listOf(1), songs.allFavorites.ids())
        songs.toggleFavorite(1, 200.0)
        assertFalse(songs.isFavorite(1))
        assertTrue(songs.allFavorites.isEmpty())
        // A song once a favorite stays in the sync list, with the time of its last change.
        assertEquals(200.0, songs.allEverBeenFavorite.single().favoriteUpdateTimestamp, 0.0)
        songs.updateFavoriteState(2, true, 50.0)
        // updateFavoriteState sets the flag and time directly instead of flipping the flag, so
        // calling it with true makes song 2 a favorite.
        assertEquals(listOf(2, 1), songs.allEverBeenFavorite.ids())
        assertTrue(songs.isFavorite(2))

        songs.toggleBookmark(2, 300.0)
        songs.toggleBookmark(1, 310.0)
        assertTrue(songs.isBookmark(1))
        assertEquals(listOf(2, 1), songs.allBookmarks.ids())
        songs.toggleBookmark(2, 320.0)
        assertEquals(listOf(1), songs.allBookmarks.ids())
        songs.updateBookmarkState(1, false, 330.0)
        assertFalse(songs.isBookmark(1))
        // Song 1 has 310.0 then 330.0, and song 2 has 300.0 then 320.0. The last stamps, 330.0 and
        // 320.0, are listed in ascending order.
        assertEquals(listOf(320.0, 330.0), songs.getAllEverBeenBookmarked().map { it.bookmarkUpdateTimestamp })
        // Favorite flags are untouched by the bookmark changes.
        assertEquals(listOf(2), songs.allFavorites.ids())
    }

    @Test
    fun songsAreFilteredToActiveBooks() {
        val db = open()
        for (id in 1..4) db.song(id)
        // Song 1 is only in book 10, song 2 only in book 20, song 3 in both books, and song 4 in
        // no book.
        db.inBook(1, 10); db.inBook(2, 20); db.inBook(3, 10); db.inBook(3, 20)
        db.bookActive(10, true); db.bookActive(20, false)
        db.categoryRelationDao().insert(CategoryRelation().apply { categoryId = 5; songId = 1 })
        db.categoryRelationDao().insert(CategoryRelation().apply { categoryId = 5; songId = 2 })
        val songs = db.songDao()

        // Repeated so that a random pick outside the active book would show up. Only songs 1 and 3
        // sit in active book 10.
        repeat(20) { assertTrue(songs.loadRandomFilteredByUser()!!.id in setOf(1, 3)) }
        assertEquals(listOf(1, 3), songs.loadByIdsFilteredByConfig(intArrayOf(1, 2, 3, 4)).ids())
        // Category 5 holds songs 1 and 2, but only song 1 is in an active book.
        assertEquals(listOf(1), songs.loadAllByCategoryFilteredByConfig(5).ids())
        // Songs 3 and 4 have no category, but song 4 is in no active book, so only song 3 is left.
        assertEquals(listOf(3), songs.loadUncategorized().ids())
        assertEquals(1, db.bookSettingDao().getActiveCount())

        // invertAll flips every setting, so book 10 becomes inactive and book 20 active, which
        // leaves songs 2 and 3.
        db.bookSettingDao().invertAll(2.0)
        assertEquals(listOf(2, 3), songs.loadByIdsFilteredByConfig(intArrayOf(1, 2, 3, 4)).ids())
        db.bookSettingDao().update(false, 3.0, 20)
        assertEquals(0, db.bookSettingDao().getActiveCount())
        // With no active book, the random query finds no row and returns null.
        assertNull(songs.loadRandomFilteredByUser())
    }

    @Test
    fun booksSongsComeInPageOrderWithThatBooksPage() {
        val db = open()
        db.song(1, "A"); db.song(2, "B"); db.song(3, "C")
        // Pages are stored as text, so these values test numeric order. As text, "10" would sort
        // before "2" and "9".
        db.inBook(1, 10, "10"); db.inBook(2, 10, "9"); db.inBook(3, 10, "2"); db.inBook(3, 20, "77")
        db.bookDao().insert(Book().apply { id = 10; name = "Buch" })
        db.bookActive(10, true)

        val list = db.songDao().loadAllByBookId(10)
        assertEquals(listOf(3, 2, 1), list.ids())
        assertEquals(listOf("2", "9", "10"), list.map { it.page })
        // Song 3 is also on page 77 of book 20, yet each row carries the page and the id of book
        // 10.
        assertTrue(list.all { it.bookId == 10 })
        assertEquals("77", db.bookRelationDao().getBySongAndBook(3, 20)!!.page)
        assertNull(db.bookRelationDao().getBySongAndBook(1, 20))
        // A relation under a key that is already stored replaces that row.
        val key = db.bookRelationDao().getBySongAndBook(3, 20)!!.key
        db.bookRelationDao().insert(BookRelation().apply { this.key = key; songId = 3; bookId = 20; page = "78" })
        assertEquals("78", db.bookRelationDao().getBySongAndBook(3, 20)!!.page)
        assertEquals(listOf("Buch"), db.bookDao().loadAllByUser().map { it.name })
    }

    @Test
    fun historySkipsARepeatOfTheLastSong() {
        val db = open()
        db.song(1); db.song(2)
        val history = db.historyDao()
        assertNull(history.getLastAsSong())

        // The call at 11.0 repeats the last song and is skipped, while the call at 13.0 follows
        // song 2 and is stored.
        history.addSong(1, 10.0)
        history.addSong(1, 11.0)
        history.addSong(2, 12.0)
        history.addSong(1, 13.0)
        assertEquals(listOf(1, 2, 1), history.allAsHistorySong.map { it.song.id })
        // History comes back newest first, and 11.0 is missing because that entry was never
        // stored.
        assertEquals(listOf(13.0, 12.0, 10.0), history.allAsHistorySong.map { it.timestamp })
        assertEquals(1, history.getLastAsSong()!!.id)
    }

    @Test
    fun songPathIsAQueueByIndex() {
        val db = open()
        db.song(1); db.song(2); db.song(3)
        val path = db.songPathDao()
        // The rows are inserted out of index order, so only the queue's order by index can yield
        // 3, 2, 1.
        for ((index, songId) in listOf(2 to 1, 0 to 3, 1 to 2)) {
            path.insert(SongPathSong().apply { this.index = index; this.songId = songId })
        }

        val seen = mutableListOf<Int>()
        while (true) {
            // nextAsSong gives the row with the lowest index, and deleteCurrent removes that row.
            // The loop ends when nextAsSong returns null.
            val next = path.nextAsSong ?: break
            seen += next.id
            path.deleteCurrent()
        }
        assertEquals(listOf(3, 2, 1), seen)
    }

    @Test
    fun suggestionCacheIsAQueueOfTheOldestFirst() {
        val db = open()
        val cache = db.suggestionCacheDao()
        assertNull(cache.getFirst())
        cache.insert(SuggestionCache().apply { songId = 1; suggestedSongId = 2 })
        // Fields that are not set stay 0, as the lists below show. The row inserted first is
        // returned first.
        cache.insert(SuggestionCache().apply { songId = 3; categoryId = 5 })

        val first = cache.getFirst()!!
        assertEquals(listOf(1, 0, 2), listOf(first.songId, first.categoryId, first.suggestedSongId))
        cache.delete(first.key)
        val second = cache.getFirst()!!
        assertEquals(listOf(3, 5, 0), listOf(second.songId, second.categoryId, second.suggestedSongId))
        cache.delete(second.key)
        assertNull(cache.getFirst())
    }

    @Test
    fun aVersion37DatabaseIsUpgradedTo38() {
        val file = RuntimeEnvironment.getApplication().getDatabasePath(name)
        file.parentFile!!.mkdirs()
        // A version 37 schema is built by hand with raw SQL, including Room's master table row, so
        // Room meets an existing file that has to be upgraded.
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE `songs` (`songId` INTEGER NOT NULL, `pdfId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `page` TEXT, `title` TEXT, `beginning` TEXT, `keywords` TEXT, `text` TEXT, `calls` INTEGER NOT NULL, `score` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `favoriteUpdateTimestamp` REAL NOT NULL DEFAULT 0.0, `bookmarkUpdateTimestamp` REAL NOT NULL DEFAULT 0.0, `bookmark` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`songId`))")
            execSQL("CREATE TABLE `categories` (`id` INTEGER NOT NULL, `name` TEXT, `color` TEXT, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `categoryRelations` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` INTEGER NOT NULL, `songId` INTEGER NOT NULL)")
            execSQL("CREATE TABLE `bookSettings` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `active` INTEGER NOT NULL, `updated` REAL NOT NULL)")
            execSQL("CREATE TABLE `books` (`id` INTEGER NOT NULL, `bookName` TEXT, PRIMARY KEY(`id`))")
            execSQL("CREATE TABLE `bookRelations` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `songId` INTEGER NOT NULL, `page` TEXT)")
            execSQL("CREATE TABLE `songSuggestions` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` INTEGER NOT NULL, `suggestedSongId` INTEGER NOT NULL)")
            execSQL("CREATE TABLE `suggestionCaches` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `suggestedSongId` INTEGER NOT NULL)")
            execSQL("CREATE TABLE `history` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` INTEGER NOT NULL, `timestamp` REAL NOT NULL)")
            execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            execSQL("INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'version37')")
            execSQL("INSERT INTO songs (songId, pdfId, bookId, title, calls, score, favorite, favoriteUpdateTimestamp, bookmark) VALUES (7, 0, 0, 'Alt', 0, 0, 1, 5.0, 1)")
            execSQL("INSERT INTO history (songId, timestamp) VALUES (7, 9.0)")
            // This sets SQLite's user_version, which Room compares with its own schema version
            // when it opens the file.
            version = 37
            close()
        }

        val db = open()
        // The file now reports version 38, and the song and history rows written at version 37 can
        // still be read.
        assertEquals(38, db.openHelper.readableDatabase.version)
        val song = db.songDao().findById(7)!!
        assertEquals("Alt", song.title)
        assertTrue(song.favorite && song.bookmark)
        assertEquals(7, db.historyDao().getLastAsSong()!!.id)
        // After the upgrade the song path table exists and is empty. A row inserted without an
        // index is found next.
        assertNull(db.songPathDao().nextAsSong)
        db.songPathDao().insert(SongPathSong().apply { songId = 7 })
        assertEquals(7, db.songPathDao().nextAsSong!!.id)
    }
}
