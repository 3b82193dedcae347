/*
 * Specializes TopFlopActivity by passing FOLLOWING_SONGS to its constructor, adding nothing else.
 */
package de.solnolix.liedgutverzeichnis.ui.topflop

class SongTopFlopActivity: TopFlopActivity(FOLLOWING_SONGS)
