package de.solnolix.liedgutverzeichnis.roomdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.solnolix.liedgutverzeichnis.objects.BookRelation

@Dao
interface DAOBookRelation {

    /**
     * The first row of the song in the book, or null when the song has no page in that book.
     */
    @Query("SELECT * FROM bookRelations WHERE songId = :songId AND bookId = :bookId LIMIT 1")
    fun getBySongAndBook(songId: Int, bookId: Int): BookRelation?

    @Query("DELETE FROM bookRelations")
    fun deleteAll()

    /**
     * The key is generated; a relation whose primary key already exists is overwritten rather than
     * duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bookRelation: BookRelation)
}
