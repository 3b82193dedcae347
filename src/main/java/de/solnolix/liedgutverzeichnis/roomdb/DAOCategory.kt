package de.solnolix.liedgutverzeichnis.roomdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.solnolix.liedgutverzeichnis.objects.Category

@Dao
interface DAOCategory {

    /**
     * Sorted by name in descending order, with id breaking ties between equal names.
     */
    @Query("SELECT * FROM category ORDER BY name DESC, id")
    fun getAll(): List<Category>

    @Query("SELECT * FROM category WHERE id = :categoryId ORDER BY name DESC, id")
    fun findById(categoryId: Int): Category

    /**
     * Only the three category columns are selected, so joined relation columns cannot clash with
     * the Category fields; a song without categories yields an empty list.
     */
    @Query("SELECT category.id, category.name, category.color FROM category INNER JOIN category_relation ON category.id = category_relation.ref WHERE category_relation.bid = :songId ORDER BY category.name DESC, category.id")
    fun findBySongId(songId: Int): List<Category>

    @Query("DELETE FROM category")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(category: Category)
}
