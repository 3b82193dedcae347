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
     * Returns the song of the path entry with the lowest index, or null when no path is pending.
     */
    @get:Query("SELECT songs.* FROM songPath INNER JOIN songs on songs.songId=songPath.songId ORDER BY songPath.`index` ASC LIMIT 1")
    val nextAsSong: Song?

    /**
     * Removes only the entry with the lowest index, so the next read of nextAsSong moves on to the
     * following entry.
     */
    @Query("DELETE FROM songPath WHERE songPath.`key` in (SELECT `key` FROM songPath ORDER BY songPath.`index` ASC LIMIT 1)")
    fun deleteCurrent()

    @Query("DELETE FROM songPath")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(songPathSong: SongPathSong)
}
