/*
 * Room access to the per-book settings rows whose active flag decides which books count; the book
 * and song queries join on this flag to filter by the user's choice. Each update writes the
 * caller's timestamp into the updated column.
 */
package de.solnolix.liedgutverzeichnis.roomdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.solnolix.liedgutverzeichnis.objects.BookSetting

@Dao
interface DAOBookSetting {

    @Query("SELECT * FROM bookSettings")
    fun getAll(): List<BookSetting>

    @Query("SELECT EXISTS(SELECT * FROM bookSettings WHERE bookId = :bookId)")
    fun exists(bookId: Int): Boolean

    /**
     * Writes the active flag together with the updated timestamp, so each change carries the time
     * it was made.
     */
    @Query("UPDATE bookSettings SET active = :active, updated = :timestamp WHERE bookId = :bookId")
    fun update(active: Boolean, timestamp: Double, bookId: Int)

    /**
     * There is no WHERE clause, so every row flips, active books become inactive and inactive ones
     * active, and all rows get the same timestamp.
     */
    @Query("UPDATE bookSettings SET active = NOT active, updated = :timestamp ")
    fun invertAll(timestamp: Double)

    @Query("SELECT COUNT(bookId) FROM bookSettings WHERE active = 1")
    fun getActiveCount(): Int

    @Query("DELETE FROM bookSettings")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bookSetting: BookSetting)
}
