/*
 * Holds a songbook's id, name and an active flag, and loads the songs of the book through
 * BookHelper using its id.
 */
package de.solnolix.liedgutverzeichnis.ui.main.book;

import de.solnolix.liedgutverzeichnis.database.BookHelper;
import de.solnolix.liedgutverzeichnis.ui.main.song.Song;

import java.io.Serializable;

public class Book implements Serializable {
    public final int bid;
    private final String name;
    /**
     * Starts false; Song.generateText(Book) sets it true on a book passed in, and only active
     * books get a line in that text.
     */
    private boolean active = false;
    private final boolean superuser;

    public Book(int bid, String name, boolean superuser) {
        this.bid = bid;
        this.name = name;
        this.superuser = superuser;
    }

    public String getName() {
        return name;
    }

    public Song[] loadSongs() {
        return new BookHelper().loadSongsOfBook(this.bid);
    }
    public void setActive(boolean active) {
        this.active = active;
    }
    public boolean isActive() {
        return active;
    }
}
