/*
 * Room entity linking a category id to a song id; nothing here stops a song from having several
 * rows, one per category.
 */
package de.solnolix.liedgutverzeichnis.objects;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "categoryRelations")
public class CategoryRelation {

    @PrimaryKey(autoGenerate = true)
    public int key;

    @ColumnInfo(name="categoryId")
    public int categoryId;

    @ColumnInfo(name="songId")
    public int songId;

}
