/*
 * Specializes TopFlopActivity by passing CATEGORY to its constructor, adding nothing else.
 */
package de.solnolix.liedgutverzeichnis.ui.topflop

class CatTopFlopActivity: TopFlopActivity(CATEGORY)
