/*
 * Mutable serializable holder of a song id, key and timestamp, each defaulting to zero.
 */
package de.solnolix.liedgutverzeichnis.objects

import java.io.Serializable

class SongHistoryElement : Serializable {

    var songId: Int = 0
    var key: Int = 0
    var timestamp: Double = 0.toDouble()
}
