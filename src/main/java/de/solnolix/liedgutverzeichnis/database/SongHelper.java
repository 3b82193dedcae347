/*
 * Answers single-song lookups: the song returned by the random-song query for a user, the page a
 * song has in a given book, and the names of a song's categories. Each method opens a cursor,
 * reads from its first row and closes it before returning; randomSong and loadPageOfSong return
 * null when no row is found.
 */
package de.solnolix.liedgutverzeichnis.database;

import android.database.Cursor;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.ui.main.book.Book;
import de.solnolix.liedgutverzeichnis.ui.main.song.Song;
import de.solnolix.liedgutverzeichnis.ui.main.user.User;

public class SongHelper extends DataBaseHelper {

    public SongHelper() {
        super();
    }

    public Song randomSong(User user) {
        // The uid is the only bound parameter, and only the first returned row is turned into a
        // Song.
        Cursor cursor = rawQuery(myContext.getString(R.string.query_randomSong)
                , new String[]{user.uid});
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        } else {
            Song song = new Song(cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2));
            cursor.close();
            return song;
        }
    }

    public Song randomSong() {
        return randomSong(new UserHelper().loadUser());
    }

    public String loadPageOfSong(Song song, Book book){
        // The page is looked up in the table of contents by book id and song lid and returned as a
        // string; with several entries only the first is taken.
        Cursor cursor = query(true
                , myContext.getString(R.string.db_table_toc)
                , new String[]{myContext.getString(R.string.db_table_toc_column_pageNum)}
                , myContext.getString(R.string.db_table_toc_column_bookId) + "=? AND " + myContext.getString(R.string.db_table_toc_column_songId) + "=?"
                , new String[]{String.valueOf(book.bid), String.valueOf(song.getLid())}
                , null
                , null
                , null
                , null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        } else {
            String page = cursor.getString(0);
            cursor.close();
            return page;
        }
    }

    public String[] getCategoryNames(Song song) {
        Cursor cursor = rawQuery(myContext.getString(R.string.query_getCategoryNames)
                , new String[]{String.valueOf(song.getLid())});
        // Each row's first column is one category name, so a song without categories gives an
        // empty array.
        cursor.moveToFirst();
        String[] result = new String[cursor.getCount()];
        for (int i = 0; i < cursor.getCount(); i++) {
            result[i] = cursor.getString(0);
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }
}
