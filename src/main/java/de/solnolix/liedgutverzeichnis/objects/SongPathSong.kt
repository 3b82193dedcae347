package de.solnolix.liedgutverzeichnis.objects

/**
 * index is this song's position within its path.
 */
class SongPathSong() {
    var key:Int = 0
    var songId:Int = 0
    var index:Int = 0
}
