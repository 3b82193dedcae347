/*
 * Room access to the song-to-category links, which are inserted one at a time or cleared all
 * together.
 */
package de.solnolix.liedgutverzeichnis.roomdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.solnolix.liedgutverzeichnis.objects.CategoryRelation

@Dao
interface DAOCategoryRelation {
    @Query("DELETE FROM categoryRelations")
    fun deleteAll()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(categoryRelation: CategoryRelation)
}
