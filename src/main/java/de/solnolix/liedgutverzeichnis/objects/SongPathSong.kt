package de.solnolix.liedgutverzeichnis.objects

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * index is this song's position within its path.
 */
@Entity(tableName = "songPath")
class SongPathSong() {
    @PrimaryKey(autoGenerate = true)
    var key:Int = 0
    var songId:Int = 0
    var index:Int = 0
}
