package de.solnolix.liedgutverzeichnis.roomdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.solnolix.liedgutverzeichnis.objects.SuggestionCache

@Dao
interface DAOSuggestionCache {

    /**
     * rowid ordering returns the oldest cached suggestion first, which lets the cache be processed
     * as a queue; null when the cache is empty.
     */
    @Query("SELECT * FROM suggestionCaches ORDER BY rowid LIMIT 1")
    fun getFirst(): SuggestionCache?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(suggestion: SuggestionCache)

    /**
     * The key column is the SQLite rowid of the entry, the same order that getFirst uses.
     */
    @Query("DELETE FROM suggestionCaches WHERE rowid = :key")
    fun delete(key: Int)
}
