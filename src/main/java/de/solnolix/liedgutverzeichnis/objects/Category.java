/*
 * Room entity for categories, each with a given id, a name and a color string.
 */
package de.solnolix.liedgutverzeichnis.objects;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "categories")
public class Category {

    @PrimaryKey
    public int id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "color")
    public String color;

    /**
     * Room does not map static fields to columns, so these two constants add nothing to the
     * categories table.
     */
    public static final int DEFAULT_SELECTION = -2;
    public static final int UNCATEGORIZED = -1;

}
