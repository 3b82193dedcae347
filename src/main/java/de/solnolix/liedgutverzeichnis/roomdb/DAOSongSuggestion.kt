/*
 * Room access to song suggestion pairs, each linking a songId to a suggestedSongId. The two
 * finders read a pair from either side and return the joined songs ordered by title, then by id.
 */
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
     * Lists songs suggested for the given song, where the given song is the songId side.
     */
    @Query("SELECT songs.* FROM songs INNER JOIN songSuggestions ON songs.songId = songSuggestions.suggestedSongId WHERE songSuggestions.songId = :songId ORDER BY songs.title, songs.songId")
    fun findAsSongBySongId(songId: Int): List<Song>

    /**
     * The reverse direction: songs that suggested the given song, where the given song is the
     * suggestedSongId side.
     */
    @Query("SELECT songs.* FROM songs INNER JOIN songSuggestions ON songs.songId = songSuggestions.songId WHERE songSuggestions.suggestedSongId = :songId ORDER BY songs.title, songs.songId")
    fun findAsSongBySongIdReversed(songId: Int): List<Song>

    @Query("DELETE FROM songSuggestions")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(songSuggestion: SongSuggestion)
}
