package de.solnolix.liedgutverzeichnis.roomdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.objects.SongPathSong

@Dao
interface DAOSongPath {

    /**
     * Returns the journey entry with the highest current value, which puts a row with current = 1
     * ahead of the others.
     */
    @Query("SELECT song.id, song.title, song.version, song.author, song.translator, song.text FROM song INNER JOIN journey ON song.id = journey.sid ORDER BY current DESC LIMIT 1")
    fun getNextAsSong(): Song

    /**
     * Removes only the row marked as current, so the next call to getNextAsSong moves on to the
     * following entry.
     */
    @Query("DELETE FROM journey WHERE current = 1")
    fun deleteCurrent()

    @Query("DELETE FROM journey")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(songPathSong: SongPathSong)
}
