package de.solnolix.liedgutverzeichnis.roomdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.solnolix.liedgutverzeichnis.objects.Song

@Dao
interface DAOSong {

    @Query("SELECT * FROM songs ORDER BY songId")
    fun getAll(): List<Song>

    @Query("SELECT * FROM songs WHERE songId = :songId")
    fun findById(songId: Int): Song?

    /**
     * Bookmarked songs, ordered by title and then by id so that equal titles keep a stable
     * order.
     */
    @get:Query("SELECT songs.* FROM songs WHERE songs.bookmark = 1 ORDER BY songs.title, songs.songId")
    val allBookmarks: List<Song>

    @get:Query("SELECT songs.* FROM songs WHERE songs.favorite = 1 ORDER BY songs.title, songs.songId")
    val allFavorites: List<Song>

    /**
     * A favorite update timestamp above 0 marks a song that was a favorite at some time, also
     * when it is not one now.
     */
    @get:Query("SELECT songs.* FROM songs WHERE songs.favoriteUpdateTimestamp > 0 ORDER BY songs.title, songs.songId")
    val allEverBeenFavorite: List<Song>

    @Query("SELECT songs.* FROM songs WHERE songs.bookmarkUpdateTimestamp > 0 ORDER BY songs.title, songs.songId")
    fun getAllEverBeenBookmarked(): List<Song>

    @Query("SELECT EXISTS(SELECT * FROM songs WHERE songId = :songId AND favorite = 1)")
    fun isFavorite(songId: Int): Boolean

    @Query("SELECT EXISTS(SELECT * FROM songs WHERE songId = :songId AND bookmark = 1)")
    fun isBookmark(songId: Int): Boolean

    /**
     * Each song carries this book's id and page. The page is cast to INTEGER so that page numbers
     * sort numerically; for example, 10 comes after 9 instead of after 1.
     */
    @Query("SELECT songs.songId, songs.pdfId, bookRelations.bookId, bookRelations.page, songs.title, songs.beginning, songs.keywords, songs.text, songs.calls, songs.favoriteUpdateTimestamp, songs.favorite, songs.bookmarkUpdateTimestamp, songs.bookmark, songs.score FROM songs INNER JOIN bookRelations ON songs.songId=bookRelations.songId WHERE bookRelations.bookId = :bookId ORDER BY CAST(bookRelations.page as INTEGER), songs.title, songs.songId")
    fun loadAllByBookId(bookId: Int): List<Song>

    /**
     * A relation counts only if its book is active. A song listed in several books can appear once
     * per matching relation.
     */
    @Query("SELECT songs.* FROM songs INNER JOIN bookRelations ON songs.songId = bookRelations.songId INNER JOIN bookSettings ON bookRelations.bookId = bookSettings.bookId WHERE songs.songId IN (:songIds) AND bookSettings.active = 1 ORDER BY songs.songId ASC")
    fun loadByIdsFilteredByConfig(songIds: IntArray): List<Song>

    /**
     * Uses the same book filter as the other config queries; DISTINCT lists a song of several
     * active books once.
     */
    @Query("SELECT DISTINCT songs.* FROM songs INNER JOIN categoryRelations ON songs.songId=categoryRelations.songId INNER JOIN bookRelations ON songs.songId = bookRelations.songId INNER JOIN bookSettings ON bookRelations.bookId = bookSettings.bookId WHERE bookSettings.active = 1 AND categoryRelations.categoryId = :categoryId ORDER BY songs.songId")
    fun loadAllByCategoryFilteredByConfig(categoryId: Int): List<Song>

    /**
     * The LEFT JOIN together with categoryId IS NULL keeps only songs that have no categoryRelations
     * row at all.
     */
    @Query("SELECT DISTINCT songs.* FROM songs INNER JOIN bookRelations ON songs.songId = bookRelations.songId INNER JOIN bookSettings ON bookRelations.bookId = bookSettings.bookId LEFT JOIN categoryRelations ON songs.songId = categoryRelations.songId WHERE bookSettings.active = 1 AND categoryRelations.categoryId IS NULL ORDER BY songs.songId ASC")
    fun loadUncategorized(): List<Song>

    @Query("SELECT songs.* FROM songs INNER JOIN bookRelations ON songs.songId = bookRelations.songId WHERE songs.songId IN (:songIds) ORDER BY songs.songId ASC")
    fun loadAllByIds(songIds: IntArray): List<Song>

    /**
     * RANDOM() ordering makes each call pick a different song from the filtered set; only the
     * first row is mapped to the result.
     */
    @Query("SELECT songs.* FROM songs INNER JOIN bookRelations ON songs.songId = bookRelations.songId INNER JOIN bookSettings ON bookRelations.bookId = bookSettings.bookId WHERE bookSettings.active = 1 ORDER BY RANDOM()")
    fun loadRandomFilteredByUser(): Song?

    @Query("DELETE FROM songs")
    fun deleteAll()

    @Query("UPDATE songs SET bookmark = :active, bookmarkUpdateTimestamp = :timestamp WHERE songId = :songId")
    fun updateBookmarkState(songId: Int, active: Boolean, timestamp: Double)

    /**
     * Flips the bookmark flag of the song and stamps the change with the timestamp.
     */
    @Query("UPDATE songs SET bookmark = NOT bookmark, bookmarkUpdateTimestamp = :timestamp WHERE songId = :songId")
    fun toggleBookmark(songId: Int, timestamp: Double)

    @Query("UPDATE songs SET favorite = :active, favoriteUpdateTimestamp = :timestamp WHERE songId = :songId")
    fun updateFavoriteState(songId: Int, active: Boolean, timestamp: Double)

    /**
     * Flips the favorite flag of the song and stamps the change with the timestamp.
     */
    @Query("UPDATE songs SET favorite = NOT favorite, favoriteUpdateTimestamp = :timestamp WHERE songId = :songId")
    fun toggleFavorite(songId: Int, timestamp: Double)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(song: Song)
}
