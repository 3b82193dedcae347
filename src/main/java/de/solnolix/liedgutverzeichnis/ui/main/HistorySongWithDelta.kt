package de.solnolix.liedgutverzeichnis.ui.main

import de.solnolix.liedgutverzeichnis.objects.HistorySong

// a HistorySong taking over the song of the given one, plus a 'timeDelta' value
class HistorySongWithDelta(song: HistorySong) : HistorySong() {
    var timeDelta: Double = 0.0


    /**
     * Only the song is taken over from the given entry; timeDelta starts at zero.
     */
    init {
        this.song = song.song
    }
}
