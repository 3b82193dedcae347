package de.solnolix.liedgutverzeichnis.ui.dialogs.songsequencesuggestion

import de.solnolix.liedgutverzeichnis.objects.Song

/**
 * Container class for a list element that is either a song or an arrow.
 *
 * @param song  Song which the element represents.
 * @param isArrow  Whether this element is shown as an arrow instead of a song.
 */
class SongWithArrow(
    val song: Song,
    val isArrow: Boolean
)
