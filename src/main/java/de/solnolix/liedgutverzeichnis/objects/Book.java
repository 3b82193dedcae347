/*
 * Room entity for the books table, holding each book's given id and its name, stored as bookName.
 */
package de.solnolix.liedgutverzeichnis.objects;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "books")
public class Book {
    @PrimaryKey
    public int id;

    @ColumnInfo(name = "bookName")
    public String name;

}
