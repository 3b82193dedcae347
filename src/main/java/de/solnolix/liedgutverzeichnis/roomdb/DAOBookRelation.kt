package de.solnolix.liedgutverzeichnis.roomdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.solnolix.liedgutverzeichnis.objects.BookRelation

@Dao
interface DAOBookRelation {

    /**
     * Matches the song through the bid column and the book through bkid; the ORDER BY id decides
     * which row is returned when several match.
     */
    @Query("SELECT * FROM song_book_rel WHERE bid = :songId AND bkid = :bookId ORDER BY id")
    fun getBySongAndBook(songId: Int, bookId: Int): BookRelation

    @Query("DELETE FROM song_book_rel")
    fun deleteAll()

    /**
     * A relation whose primary key already exists is overwritten rather than duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bookRelation: BookRelation)
}
