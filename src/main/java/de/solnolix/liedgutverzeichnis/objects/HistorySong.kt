/*
 * Non-persisted pairing of a Song with a timestamp, open for subclassing.
 */
package de.solnolix.liedgutverzeichnis.objects

open class HistorySong() {
    var timestamp:Double = 0.0
    var song:Song = Song()
}
