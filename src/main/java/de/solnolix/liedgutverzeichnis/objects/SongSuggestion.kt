package de.solnolix.liedgutverzeichnis.objects

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Links songId to suggestedSongId; Serializable for passing between components.
 */
@Entity(tableName = "songSuggestions")
class SongSuggestion(): Serializable {
    @PrimaryKey(autoGenerate = true)
    var key:Int = 0
    var songId:Int = 0
    var suggestedSongId:Int = 0
}
