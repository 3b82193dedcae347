/*
 * Represents a song by id, title and opening line, and uses helper classes for page numbers,
 * favorite state and category names. generateText builds one aligned line per active book, giving
 * the song's page there, either for a single given book or for the book list of the user that
 * UserHelper loads.
 */
package de.solnolix.liedgutverzeichnis.ui.main.song;

import de.solnolix.liedgutverzeichnis.database.FavoriteHelper;
import de.solnolix.liedgutverzeichnis.database.SongHelper;
import de.solnolix.liedgutverzeichnis.database.UserHelper;
import de.solnolix.liedgutverzeichnis.ui.main.book.Book;

import java.io.Serializable;

public class Song implements Serializable {
    private final String beginning;
    private boolean favorite;
    private final int lid;
    private final String title;
    private int score;


    public Song(int lid, String title, String beginning) {
        this.lid = lid;
        this.title = title;
        // A missing beginning falls back to the title, so getBeginning returns null only when the
        // title is null too.
        if(beginning == null)
            this.beginning = title;
        else
            this.beginning = beginning;
    }
    public String getTitle() {
        return title;
    }
    public String getBeginning() {
        return beginning;
    }

    public int getLid() {
        return lid;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String generateText(Book book) {
        Book[] list;
        // With no book given, each book's own active flag decides whether it appears.
        if(book == null)
            list = new UserHelper().loadUser().bookList;
        else {
            // Setting the given book active lets its line pass the check below, and the flag stays
            // set on the caller's object.
            book.setActive(true);
            list = new Book[1];
            list[0] = book;
        }
        StringBuilder text = new StringBuilder();
        for (Book book1 : list) {
            String name = book1.getName();
            String page = new SongHelper().loadPageOfSong(this, book1);
            // skip inactive books and books without a name or page number
            if (page != null && name != null && book1.isActive()) {
                text.append(name);
                // Pads the name to 30 characters, so a 25-character name gets 5 spaces; names of
                // 30 or more characters get none.
                for (int i = 0; i < 30 - book1.getName().length(); i++) {
                    text.append(" ");
                }
                text.append(": ");
                // Right-aligns the page in a column 4 wide, so page "12" gets two spaces and the
                // line ends ":   12".
                for (int i = 0; i < 4 - page.length(); i++) {
                    text.append(" ");
                }
                text.append(page);
                text.append("\n");
            }
        }
        return text.toString();
    }
    // generate Text of Songs activeBooks
    public String generateText() {
        return this.generateText(null);
    }

    public String getPageInBook(Book book) {
        return new SongHelper().loadPageOfSong(this, book);
    }

    public boolean isFavorite() {
        // Reads the stored state on every call and ignores the favorite field.
        return new FavoriteHelper().isFavorite(lid);
    }

    public void setFavorite(boolean favorite) {
        new FavoriteHelper().setFavorite(lid, favorite);
        this.favorite = favorite;
    }

    public void toggleFavorite() {
        // Flips the stored state and saves the result.
        this.setFavorite(!isFavorite());
    }

    public String[] getCategoryNames() {
        return new SongHelper().getCategoryNames(this);
    }
}
