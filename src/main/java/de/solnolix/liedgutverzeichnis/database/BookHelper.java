/*
 * Turns rows of the shared database into Book and Song arrays through the query and rawQuery
 * methods inherited from DataBaseHelper, reading each cursor from its first row for exactly
 * getCount() rows. Which books are listed depends on the user's superuser flag, and the
 * no-argument overload first loads the device's user through UserHelper.
 */
package de.solnolix.liedgutverzeichnis.database;

import android.database.Cursor;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.ui.main.book.Book;
import de.solnolix.liedgutverzeichnis.ui.main.song.Song;
import de.solnolix.liedgutverzeichnis.ui.main.user.User;

public class BookHelper extends DataBaseHelper {

    public BookHelper() {
        super();
    }

    public Book[] loadBooks(User user) {
        // Rows are distinct and sorted by name; a superuser sees books whose superuser value is 0
        // or 1, anyone else only those at 0 or below.
        Cursor cursor = query(true
                , myContext.getString(R.string.db_table_books)
                , new String[]{myContext.getString(R.string.db_table_books_column_bookId)
                        , myContext.getString(R.string.db_table_books_column_name),
                        myContext.getString(R.string.db_table_books_column_superuser)}
                , user.superuser ? "superuser<=1" : "superuser<=0"
                , null
                , null
                , null
                , myContext.getString(R.string.db_table_books_column_name)
                , null);

        int numberOfEntries = cursor.getCount();
        cursor.moveToFirst();
        Book[] books = new Book[numberOfEntries];
        for (int i = 0; i < numberOfEntries; i++) {
            // The third Book argument is true for even superuser values, so 0 gives true and 1
            // gives false.
            books[i] = new Book(cursor.getInt(0), cursor.getString(1), cursor.getInt(2) % 2 == 0);
            cursor.moveToNext();
        }
        cursor.close();
        return books;
    }

    public Book[] loadBooks() {
        return loadBooks(new UserHelper().loadUser());
    }

    public Song[] loadSongsOfBook(int bookId) {
        // Songs of a book are returned as the query yields them, without the user filter that the
        // category lookup applies.
        Cursor cursor = rawQuery(myContext.getString(R.string.query_loadSongsOfBook)
                , new String[]{String.valueOf(bookId)});
        int numberOfEntries = cursor.getCount();
        cursor.moveToFirst();
        Song[] songs = new Song[numberOfEntries];
        for (int i = 0; i < numberOfEntries; i++) {
            songs[i] = new Song(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
            cursor.moveToNext();
        }
        cursor.close();
        return songs;
    }

}
