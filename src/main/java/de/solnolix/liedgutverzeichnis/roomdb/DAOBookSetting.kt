package de.solnolix.liedgutverzeichnis.roomdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.solnolix.liedgutverzeichnis.objects.BookSetting

@Dao
interface DAOBookSetting {

    @Query("SELECT * FROM book_settings")
    fun getAll(): List<BookSetting>

    /**
     * Lets callers check whether a book already has a settings row before choosing between update
     * and insert.
     */
    @Query("SELECT EXISTS(SELECT * FROM book_settings WHERE id = :bookId)")
    fun exists(bookId: Int): Boolean

    /**
     * Writes the active flag together with the version timestamp, so each change carries the time
     * it was made.
     */
    @Query("UPDATE book_settings SET active = :active, version = :timestamp WHERE id = :bookId")
    fun update(active: Boolean, timestamp: Double, bookId: Int)

    /**
     * Without a WHERE clause this flips every book at once and stamps all rows with the same
     * timestamp.
     */
    @Query("UPDATE book_settings SET active = NOT active, version = :timestamp ")
    fun invertAll(timestamp: Double)

    /**
     * Counts only books currently switched on; the result is zero when no settings rows exist.
     */
    @Query("SELECT COUNT(id) FROM book_settings WHERE active = 1")
    fun getActiveCount(): Int

    @Query("DELETE FROM book_settings")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bookSetting: BookSetting)
}
