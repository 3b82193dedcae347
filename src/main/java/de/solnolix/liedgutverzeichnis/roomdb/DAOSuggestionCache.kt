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
     * as a queue.
     */
    @Query("SELECT * FROM suggestion_cache ORDER BY rowid LIMIT 1")
    fun getFirst(): SuggestionCache

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(suggestion: SuggestionCache)

    /**
     * The key must be the SQLite rowid of the entry, the same order that getFirst uses.
     */
    @Query("DELETE FROM suggestion_cache WHERE rowid = :key")
    fun delete(key: Int)
}
