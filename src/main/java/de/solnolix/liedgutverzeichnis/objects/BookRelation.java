/*
 * Room entity linking a song id to a book id, with the page the song has in that book; page is
 * text and may be null.
 */
package de.solnolix.liedgutverzeichnis.objects;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "bookRelations")
public class BookRelation {

    /**
     * A key of 0 lets SQLite assign the next key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int key;

    @ColumnInfo(name="bookId")
    public int bookId;

    @ColumnInfo(name="songId")
    public int songId;

    @ColumnInfo(name="page")
    public String page;

}
