/*
 * Returns a new list holding only the input songs whose ids the config-filtered query reports as
 * allowed, keeping their original order and leaving the input list unchanged.
 */
package de.solnolix.liedgutverzeichnis.helpers

import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

class ConfigFilterHelper() {
    fun filterSongsByConfig(db: AppDb, songs: List<Song>): List<Song> {
        val songsCopy = songs.toMutableList()

        // remove all not allowed
        val songIds = songsCopy.map { it.id }.toIntArray()
        val alowedIds = db.songDao().loadByIdsFilteredByConfig(songIds).map { it.id }.toIntArray()
        // Example: ids 3, 7 and 9 with allowed ids 3 and 9 leave songs 3 and 9.
        val deleteQue = ArrayList<Song>()
        for (song in songsCopy) {
            if (song.id !in alowedIds) {
                deleteQue.add(song)
            }
        }
        for (song in deleteQue) {
            songsCopy.remove(song)
        }

        return songsCopy
    }
}
