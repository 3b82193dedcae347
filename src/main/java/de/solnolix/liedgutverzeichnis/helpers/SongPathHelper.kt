/*
 * Finds routes from a start song to any of several target songs through suggestion links, which
 * are followed in both directions. findPaths runs a depth-first search that extends one shared
 * path list, stores a copy whenever a target is reached and then backtracks.
 */
package de.solnolix.liedgutverzeichnis.helpers

import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

class SongPathHelper(val db: AppDb) {
    fun findSongPath(targets: List<Song>, start: Song, max_depth: Int = 5): List<List<Song>> {
        val resultQue = ArrayList<List<Song>>()
        findPaths(max_depth, targets, start, resultQue, mutableListOf(start))
        return resultQue.toList()
    }
    private fun findPaths(maxDepth: Int, targets: List<Song>, start: Song, resultQue: MutableList<List<Song>>, currentPath: MutableList<Song>, depth: Int = 0) {
        // Each level adds one link, so a path has at most maxDepth links, and maxDepth 0 yields no
        // paths.
        if (depth == maxDepth) return

        for (song in loadBidirectionalSuggestions(currentPath.last())) {
            // A target ends the path without being expanded, and songs already on the path are
            // skipped so cycles are not followed. For example, with links A–B and B–C and target
            // C, starting at A yields [A, B, C].
            if (targets.any { target -> target.id == song.id } && song.id != start.id) {
                val currentPathCopy = currentPath.toMutableList()
                currentPathCopy.add(song)
                resultQue.add(currentPathCopy)
            } else if (currentPath.none { pathSong -> pathSong.id == song.id }) {
                currentPath.add(song)
                findPaths(maxDepth, targets, start, resultQue, currentPath, depth+1)
                // step back so the next sibling starts from the same path
                currentPath.removeAt(currentPath.lastIndex)
            }
        }
    }

    private fun loadBidirectionalSuggestions(song: Song): List<Song> {
        val songs = db.songSuggestionDao().findAsSongBySongId(song.id).toMutableList()
        // Reversed links are appended after the forward ones unless a song with the same id is
        // already listed.
        for (reversedSong in db.songSuggestionDao().findAsSongBySongIdReversed(song.id)) {
            if (!songs.any { it.id == reversedSong.id }) {
                songs.add(reversedSong)
            }
        }

        return songs
    }
}
