/*
 * Holds one book name paired with a page reference, both kept as text.
 */
package de.solnolix.liedgutverzeichnis.ui.songdetails

class BookPage(val bookName: String, val page: String)
