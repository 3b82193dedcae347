package de.solnolix.liedgutverzeichnis.objects

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Serializable, so it can be passed in an Intent or Bundle.
 */
@Entity(tableName = "history")
class HistoryElement: Serializable {
    @PrimaryKey(autoGenerate = true)
    var key:Int = 0
    var songId:Int = 0
    var timestamp:Double = 0.0
}
