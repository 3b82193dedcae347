package de.solnolix.liedgutverzeichnis.roomdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.objects.SongSuggestion

@Dao
interface DAOSongSuggestion {

    /**
     * Lists songs suggested for the given song, where the given song is the suggestion_ref side.
     */
    @Query("SELECT song.id, song.title, song.version, song.author, song.translator, song.text FROM song INNER JOIN suggested ON song.id = suggested.suggestion WHERE suggested.suggestion_ref = :songId ORDER BY song.title, song.id")
    fun findAsSongBySongId(songId: Int): List<Song>

    /**
     * Covers the opposite direction: songs for which the given song was itself suggested.
     */
    @Query("SELECT song.id, song.title, song.version, song.author, song.translator, song.text FROM song INNER JOIN suggested ON song.id = suggested.suggestion_ref WHERE suggested.suggestion = :songId ORDER BY song.title, song.id")
    fun findAsSongBySongIdReversed(songId: Int): List<Song>

    @Query("DELETE FROM suggested")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(songSuggestion: SongSuggestion)
}
