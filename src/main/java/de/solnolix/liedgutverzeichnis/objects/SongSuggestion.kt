package de.solnolix.liedgutverzeichnis.objects

import java.io.Serializable

/**
 * Links songId to suggestedSongId; Serializable for passing between components.
 */
class SongSuggestion(): Serializable {
    var key:Int = 0
    var songId:Int = 0
    var suggestedSongId:Int = 0
}
