package de.solnolix.liedgutverzeichnis.roomdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import de.solnolix.liedgutverzeichnis.objects.HistoryElement
import de.solnolix.liedgutverzeichnis.objects.HistorySong
import de.solnolix.liedgutverzeichnis.objects.Song

/**
 * Room supplies the implementation. None of these functions suspend, so each one blocks the
 * calling thread.
 */
@Dao
interface DAOSongHistory {

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite yields.
     */
    @Query("SELECT * FROM history")
    fun getAll(): List<HistoryElement>

    /**
     * Every history entry with its song and the time it was opened, newest first.
     */
    @get:Query("SELECT songs.*, timestamp FROM history INNER JOIN songs on songs.songId=history.songId ORDER BY history.timestamp DESC")
    val allAsHistorySong: List<HistorySong>

    /**
     * The song of the newest history entry, or null while the history is empty.
     */
    @Query("SELECT songs.* FROM history INNER JOIN songs on songs.songId=history.songId ORDER BY history.timestamp DESC LIMIT 1")
    fun getLastAsSong(): Song?

    /**
     * Adds the song unless it is already the newest entry, so reopening the same song does not
     * repeat it.
     */
    @Query("INSERT INTO history (songId, timestamp)SELECT :songId as song_id, :timestamp as timestamp WHERE :songId != IFNULL((SELECT songId FROM history ORDER BY history.timestamp DESC LIMIT 1),0) LIMIT 1")
    fun addSong(songId: Int, timestamp: Double)

    /**
     * This clears the whole history, which makes getLastAsSong return null afterwards.
     */
    @Query("DELETE FROM history")
    fun deleteAll()

    /**
     * A plain insert with no check against the newest entry, unlike addSong, so the same song can
     * be stored back to back.
     */
    @Insert
    fun insert(historyElement: HistoryElement)
}
