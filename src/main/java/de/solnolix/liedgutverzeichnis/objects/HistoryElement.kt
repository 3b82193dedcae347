package de.solnolix.liedgutverzeichnis.objects

import java.io.Serializable

/**
 * Serializable, so it can be passed in an Intent or Bundle.
 */
class HistoryElement: Serializable {
    var key:Int = 0
    var songId:Int = 0
    var timestamp:Double = 0.0
}
