/*
 * Room access to categories. Lists sort by name descending, then by id, so that equal names keep a
 * stable order.
 */
package de.solnolix.liedgutverzeichnis.roomdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.solnolix.liedgutverzeichnis.objects.Category

@Dao
interface DAOCategory {

    @Query("SELECT * FROM categories ORDER BY name DESC, id")
    fun getAll(): List<Category>

    @Query("SELECT * FROM categories WHERE id = :categoryId ORDER BY name DESC, id")
    fun findById(categoryId: Int): Category

    /**
     * Returns only the categories linked to the song through categoryRelations; selecting the
     * three category columns maps the joined rows back onto Category.
     */
    @Query("SELECT categories.id, categories.name, categories.color FROM categories INNER JOIN categoryRelations ON categories.id = categoryRelations.categoryId WHERE categoryRelations.songId = :songId ORDER BY categories.name DESC, categories.id")
    fun findBySongId(songId: Int): List<Category>

    @Query("DELETE FROM categories")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(category: Category)
}
