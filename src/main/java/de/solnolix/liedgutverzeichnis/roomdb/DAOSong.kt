package de.solnolix.liedgutverzeichnis.roomdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.solnolix.liedgutverzeichnis.objects.Song

@Dao
interface DAOSong {

    @Query("SELECT * FROM song ORDER BY id")
    fun getAll(): List<Song>

    @Query("SELECT * FROM song WHERE id = :songId")
    fun findById(songId: Int): Song

    /**
     * Songs in bookmarks, ordered by title and then by id so that equal titles keep a stable
     * order.
     */
    @Query("SELECT song.id, song.title, song.version, song.author, song.translator, song.text FROM song INNER JOIN bookmarks ON song.id = bookmarks.sid ORDER BY song.title, song.id")
    fun getAllBookmarks(): List<Song>

    @Query("SELECT song.id, song.title, song.version, song.author, song.translator, song.text FROM song INNER JOIN favorites ON song.id=favorites.sid ORDER BY song.title, song.id")
    fun getAllFavorites(): List<Song>

    /**
     * Reads the crawl table, which is joined through its bid column rather than sid.
     */
    @Query("SELECT song.id, song.title, song.version, song.author, song.translator, song.text FROM song INNER JOIN crawl ON song.id=crawl.bid ORDER BY song.title, song.id")
    fun getAllEverBeenFavorite(): List<Song>

    @Query("SELECT song.id, song.title, song.version, song.author, song.translator, song.text FROM song INNER JOIN crawlBookmarks ON song.id=crawlBookmarks.bid ORDER BY song.title, song.id")
    fun getAllEverBeenBookmarked(): List<Song>

    @Query("SELECT EXISTS(SELECT * FROM favorites WHERE sid = :songId)")
    fun isFavorite(songId: Int): Boolean

    @Query("SELECT EXISTS(SELECT * FROM bookmarks WHERE sid = :songId)")
    fun isBookmark(songId: Int): Boolean

    /**
     * ref is cast to INTEGER so that book numbers sort numerically; for example, 10 comes after 9
     * instead of after 1.
     */
    @Query("SELECT song.id, song.title, song.version, song.author, song.translator, song.text FROM song INNER JOIN song_book_rel ON song.id=song_book_rel.bid WHERE song_book_rel.bkid = :bookId ORDER BY CAST(song_book_rel.ref as INTEGER), song.title, song.id")
    fun loadAllByBookId(bookId: Int): List<Song>

    /**
     * A relation counts only if it is active itself and its book is active, or the book setting
     * matches the relation's flag. A song listed in several books can appear once per matching
     * relation.
     */
    @Query("SELECT song.id, song.title, song.version, song.author, song.translator, song.text FROM song INNER JOIN song_book_rel ON song.id = song_book_rel.bid INNER JOIN book_settings ON song_book_rel.bkid = book_settings.id WHERE song.id IN (:songIds) AND (book_settings.active = 1 OR book_settings.active = song_book_rel.active) AND song_book_rel.active = 1 ORDER BY song.id ASC")
    fun loadByIdsFilteredByConfig(songIds: IntArray): List<Song>

    /**
     * Requires the category to be enabled in category_settings as well as the same book filter
     * used for the other config queries.
     */
    @Query("SELECT song.id, song.title, song.version, song.author, song.translator, song.text FROM song INNER JOIN category_relation ON song.id=category_relation.bid INNER JOIN category_settings ON category_relation.ref = category_settings.id INNER JOIN song_book_rel ON song.id = song_book_rel.bid INNER JOIN book_settings ON song_book_rel.bkid = book_settings.id WHERE (book_settings.active = 1 OR book_settings.active = song_book_rel.active) AND song_book_rel.active = 1 AND category_settings.active = 1 AND category_relation.ref = :categoryId ORDER BY song.id")
    fun loadAllByCategoryFilteredByConfig(categoryId: Int): List<Song>

    /**
     * The LEFT JOIN together with ref IS NULL keeps only songs that have no category_relation row
     * at all.
     */
    @Query("SELECT song.id, song.title, song.version, song.author, song.translator, song.text FROM song INNER JOIN song_book_rel ON song.id = song_book_rel.bid INNER JOIN book_settings ON song_book_rel.bkid = book_settings.id LEFT JOIN category_relation ON song.id = category_relation.bid WHERE (book_settings.active = 1 OR book_settings.active = song_book_rel.active) AND song_book_rel.active = 1 AND category_relation.ref IS NULL ORDER BY song.id ASC")
    fun loadUncategorized(): List<Song>

    @Query("SELECT song.id, song.title, song.version, song.author, song.translator, song.text FROM song INNER JOIN song_book_rel ON song.id = song_book_rel.bid WHERE song.id IN (:songIds) ORDER BY song.id ASC")
    fun loadAllByIds(songIds: IntArray): List<Song>

    /**
     * RANDOM() ordering makes each call pick a different song from the filtered set; only the
     * first row is mapped to the result.
     */
    @Query("SELECT song.id, song.title, song.version, song.author, song.translator, song.text FROM song INNER JOIN song_book_rel ON song.id = song_book_rel.bid INNER JOIN book_settings ON song_book_rel.bkid = book_settings.id WHERE (book_settings.active = 1 OR book_settings.active = song_book_rel.active) AND song_book_rel.active = 1 ORDER BY RANDOM()")
    fun loadRandomFilteredByUser(): Song

    @Query("DELETE FROM song")
    fun deleteAll()

    @Query("DELETE FROM bookmarks WHERE sid = :songId")
    fun updateBookmarkState(songId: Int, active: Boolean, timestamp: Double)

    /**
     * REPLACE keeps at most one bookmark per sid and refreshes its timestamp.
     */
    @Query("REPLACE INTO bookmarks (sid, timestamp) VALUES (:songId, :timestamp)")
    fun toggleBookmark(songId: Int, timestamp: Double)

    @Query("DELETE FROM favorites WHERE sid = :songId")
    fun updateFavoriteState(songId: Int, active: Boolean, timestamp: Double)

    /**
     * REPLACE keeps at most one favorite per sid and refreshes its timestamp.
     */
    @Query("REPLACE INTO favorites (sid, timestamp) VALUES (:songId, :timestamp)")
    fun toggleFavorite(songId: Int, timestamp: Double)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(song: Song)
}
