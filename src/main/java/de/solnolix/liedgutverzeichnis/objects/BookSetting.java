/*
 * Room entity storing, for each book id, whether that book is active and the time that flag was
 * last updated.
 */
package de.solnolix.liedgutverzeichnis.objects;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "bookSettings")
public class BookSetting {

    @PrimaryKey(autoGenerate = true)
    public int key;

    @ColumnInfo(name="bookId")
    public int bookId;

    @ColumnInfo(name="active")
    public boolean active;

    @ColumnInfo(name="updated")
    public double updated;

}
