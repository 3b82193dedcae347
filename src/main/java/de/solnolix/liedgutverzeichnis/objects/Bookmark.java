/*
 * Room entity for bookmarks keyed by song id, so each song has at most one row with its active
 * flag and update time.
 */
package de.solnolix.liedgutverzeichnis.objects;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "bookmarks")
public class Bookmark {

    @PrimaryKey
    @ColumnInfo(name="songId")
    public int songId;

    @ColumnInfo(name="active")
    public boolean active;

    @ColumnInfo(name="updated")
    public double updated;
}
