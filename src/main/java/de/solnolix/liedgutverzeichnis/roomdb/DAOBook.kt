package de.solnolix.liedgutverzeichnis.roomdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.solnolix.liedgutverzeichnis.objects.Book

@Dao
interface DAOBook {

    @Query("SELECT * FROM book ORDER BY id")
    fun getAll(): List<Book>

    /**
     * Only books that have a row in book_settings with active set are returned, so a book without
     * a settings row never appears here.
     */
    @Query("SELECT * FROM book INNER JOIN book_settings ON book.id=book_settings.id WHERE book_settings.active LIKE 1 ORDER BY book.id")
    fun loadAllByUser(): List<Book>

    /**
     * Looks up a single book by its primary key.
     */
    @Query("SELECT * FROM book WHERE id = :bookId")
    fun findById(bookId: Int): Book

    @Query("DELETE FROM book")
    fun deleteAll()

    /**
     * Inserting a book whose id already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(book: Book)
}
