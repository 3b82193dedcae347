package de.solnolix.liedgutverzeichnis.roomdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.solnolix.liedgutverzeichnis.objects.Book

@Dao
interface DAOBook {

    @Query("SELECT * FROM books ORDER BY id")
    fun getAll(): List<Book>

    /**
     * Only books that have a row in bookSettings with active set are returned, so a book without
     * a settings row never appears here.
     */
    @Query("SELECT * FROM books INNER JOIN bookSettings ON books.id=bookSettings.bookId WHERE bookSettings.active LIKE 1 ORDER BY books.id")
    fun loadAllByUser(): List<Book>

    /**
     * Looks up a single book by its primary key.
     */
    @Query("SELECT * FROM books WHERE id = :bookId")
    fun findById(bookId: Int): Book

    @Query("DELETE FROM books")
    fun deleteAll()

    /**
     * Inserting a book whose id already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(book: Book)
}
