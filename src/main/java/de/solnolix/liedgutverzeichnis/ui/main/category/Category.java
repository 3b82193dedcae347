/*
 * Holds a category's id and name, and loads the songs of that category through CategoriesHelper
 * using the id.
 */
package de.solnolix.liedgutverzeichnis.ui.main.category;

import de.solnolix.liedgutverzeichnis.database.CategoriesHelper;
import de.solnolix.liedgutverzeichnis.database.DataBaseHelper;
import de.solnolix.liedgutverzeichnis.ui.main.song.Song;

import java.io.Serializable;

public class Category implements Serializable {

    private final int kid;
    private final String name;
    public Category(int kid, String name) {
        this.name = name;
        this.kid = kid;
    }

    public String getName() {
        return name;
    }

    public Song[] loadSongs() {
        DataBaseHelper db = new DataBaseHelper();
        CategoriesHelper ch = new CategoriesHelper();
        // Each call queries again, because nothing is kept on this object between calls.
        return ch.loadSongsOfCategory(kid);
    }
}
