/*
 * Keeps each user's favorite songs as rows of the favorites table, keyed by user uid and song lid.
 * setFavorite reads the current state with isFavorite before it adds or removes a row, so going
 * through it never inserts a song twice. storeFavorites replaces a user's whole set;
 * downloadDatabase uses it to write back favorites that loadFavorites read before the database
 * file was swapped.
 */
package de.solnolix.liedgutverzeichnis.database;

import android.content.ContentValues;
import android.database.Cursor;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.ui.main.song.Song;
import de.solnolix.liedgutverzeichnis.ui.main.user.User;

public class FavoriteHelper extends DataBaseHelper {

    public FavoriteHelper() {
        super();
    }

    public boolean isFavorite(int songId, User user) {
        // Only the row count matters: any matching row means the song is a favorite.
        Cursor cursor = query(true
                , myContext.getString(R.string.db_table_favoriteSongs)
                , new String[]{myContext.getString(R.string.db_table_favoriteSongs_lid)}
                , myContext.getString(R.string.db_table_favoriteSongs_uid) + "=? AND " + myContext.getString(R.string.db_table_favoriteSongs_lid) + "=?"
                , new String[]{user.uid, String.valueOf(songId)}
                , null
                , null
                , null
                , null);
        cursor.moveToFirst();
        boolean isFavorite = cursor.getCount() != 0;
        cursor.close();
        return isFavorite;
    }

    public boolean isFavorite(int songId) {
        return isFavorite(songId, new UserHelper().loadUser());
    }

    public void addFavorite(User user, int songId) {
        ContentValues values = new ContentValues();
        values.put(myContext.getString(R.string.db_table_favoriteSongs_lid), songId);
        values.put(myContext.getString(R.string.db_table_favoriteSongs_uid), user.uid);
        // There is no existence check here; callers that must avoid duplicate rows go through
        // setFavorite.
        insert(myContext.getString(R.string.db_table_favoriteSongs), null, values);

    }

    public void removeFavorite(User user, int songId) {
        // The column names uid and lid are written out directly instead of read from resources, so
        // they must match the favorites table's columns.
        delete(
                myContext.getString(R.string.db_table_favoriteSongs)
                , "uid = ? AND lid = ?"
                ,new String[]{ String.valueOf(user.uid)
                        , String.valueOf(songId)
                }
        );
    }

    public void setFavorite(int songId, boolean isFavorite, User user) {
        boolean isFav = isFavorite(songId, user);
        // Example: the song is already a favorite and true is requested, so nothing is written; if
        // it is a favorite and false is requested, its row is deleted.
        if (isFav == isFavorite) {
//            do nothing
            return;
        }
        if (isFav) {
            removeFavorite(user, songId);
        } else {
            addFavorite(user, songId);
        }

    }

    public void setFavorite(int songId, boolean isFavorite) {
        setFavorite(songId, isFavorite, new UserHelper().loadUser());
    }

    public Song[] loadFavorites(User user) {
        Cursor cursor = rawQuery(myContext.getString(R.string.query_loadFavoriteSongs)
                , new String[]{String.valueOf(user.uid)});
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

    public Song[] loadFavorites() {
        return loadFavorites(new UserHelper().loadUser());
    }

    public void storeFavorites(User user, Song[] favorites) {
        String tableName = myContext.getString(R.string.db_table_favoriteSongs);
        // All existing rows of the user are deleted first, so an empty array leaves the user with
        // no favorites; each insert then runs in its own transaction, and one that throws is
        // skipped while the rest continue.
        delete(tableName, "uid = ?", new String[]{String.valueOf(user.uid)});
        for (Song song : favorites) {
            ContentValues values = new ContentValues();
            values.put(myContext.getString(R.string.db_table_favoriteSongs_lid),  song.getLid());
            values.put(myContext.getString(R.string.db_table_favoriteSongs_uid),  user.uid);
            insert(myContext.getString(R.string.db_table_favoriteSongs), null, values);

        }
    }
}
