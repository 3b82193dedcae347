/*
 * Room entity keyed by song id, holding a favorite flag and its update time; AppDb's 32 to 33 step
 * copies this table into songs and drops it.
 */
package de.solnolix.liedgutverzeichnis.objects;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "favorites")
public class Favorite {

    @PrimaryKey
    @ColumnInfo(name="songId")
    public int songId;

    @ColumnInfo(name="active")
    public boolean active;

    @ColumnInfo(name="updated")
    public double updated;
}
