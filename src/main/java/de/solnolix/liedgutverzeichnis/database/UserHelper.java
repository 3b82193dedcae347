/*
 * Ties this device to a user id and reads and writes that user's settings. loadUser looks up the
 * uid linked to the device's ANDROID_ID and creates the link and a users row on first use. It then
 * reads the superuser flag and the user's books with their active state. storeUser writes the flag
 * and the set of active books back, and filterByConfig narrows a song array with a query bound to
 * the uid.
 */
package de.solnolix.liedgutverzeichnis.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.Settings;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.ui.main.book.Book;
import de.solnolix.liedgutverzeichnis.ui.main.song.Song;
import de.solnolix.liedgutverzeichnis.ui.main.user.User;

import java.util.UUID;

public class UserHelper extends DataBaseHelper {

    public UserHelper() {
        super();
    }

    public Song[] filterByConfig(Song[] songs, User user) {
        // The song lids are joined with commas; lids 3, 7 and 12 give "3,7,12" once the trailing
        // comma is cut, and an empty array gives "0", so the formatted query never gets an empty
        // string there.
        String songIDs = "";
        for (int i = 0, length = songs.length; i < length; i++) {
            songIDs += songs[i].getLid()+",";
        }
        if(songIDs.length() > 0) {
            songIDs = songIDs.substring(0, songIDs.length() - 1);
        } else {
            songIDs = "0";
        }
        // The lid list goes into the SQL text through String.format while the uid is bound as a
        // parameter; the result holds the rows the query returns, not the input array.
        Cursor cursor = rawQuery(String.format(myContext.getString(R.string.query_suFilter)
                , songIDs)
                , new String[]{user.uid});
        int numberOfEntries = cursor.getCount();
        cursor.moveToFirst();
        Song[] filteredSongs = new Song[numberOfEntries];
        for (int i = 0; i < numberOfEntries; i++) {
            filteredSongs[i] = new Song(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
            cursor.moveToNext();
        }
        cursor.close();
        return filteredSongs;
    }

    public String loadUid(String androidId) {
        Cursor cursor = query(true
                , myContext.getString(R.string.db_table_userlink)
                , new String[]{myContext.getString(R.string.db_table_userlink_userId)}
                , myContext.getString(R.string.db_table_userlink_androidId) + "=?"
                , new String[]{androidId}
                , null
                , null
                , null
                , null);
        int numberOfEntries = cursor.getCount();
        cursor.moveToFirst();
        if (numberOfEntries == 0) {
            cursor.close();
            return null;
        }
        String uid = cursor.getString(0);
        cursor.close();
        return uid;
    }

    public User loadUser(String uid) {
        final String ANDROID_ID = Settings.Secure.getString(myContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String userId = loadUid(ANDROID_ID);
        // The uid argument is used only when the device has no link yet, falling back to a new
        // random UUID; when a link exists the stored uid wins and the argument is ignored.
        if (userId == null) {
//            No valid userId set yet.
            if (uid == null) {
//                Generate a new working userId.
                uid = UUID.randomUUID().toString();
            }
            ContentValues values = new ContentValues();
            values.put(myContext.getString(R.string.db_table_userlink_androidId), ANDROID_ID);
            values.put(myContext.getString(R.string.db_table_userlink_userId),     uid);
            insert(myContext.getString(R.string.db_table_userlink), null, values);
            // The uid is read back from the link table, so the rest of the method works with what
            // was actually stored.
            userId = loadUid(ANDROID_ID);
            values = new ContentValues();
            values.put(myContext.getString(R.string.db_table_users_userId), userId);
            values.put(myContext.getString(R.string.db_table_users_name),   "Android");
            insert(myContext.getString(R.string.db_table_users), null, values);
        }
        Cursor cursor = query(true
                , myContext.getString(R.string.db_table_users)
                , new String[]{myContext.getString(R.string.db_table_users_superuser)}
                , myContext.getString(R.string.db_table_users_userId) + "=?"
                , new String[]{userId}
                , null
                , null
                , null
                , null);
        cursor.moveToFirst();
        boolean superuser;
        String superuserQuery;

        // Only a stored value of 1 counts as superuser, and the same 1 or 0 becomes the second
        // parameter of the book query.
        if (cursor.getInt(0) == 1) {
            superuser = true;
            superuserQuery = "1";
        } else {
            superuser = false;
            superuserQuery = "0";
        }
        cursor.close();
        cursor = rawQuery(myContext.getString(R.string.query_loadBookWithState)
                , new String[]{userId, superuserQuery});

        int numberOfEntries = cursor.getCount();
        cursor.moveToFirst();
        Book[] books = new Book[numberOfEntries];
        for (int i = 0; i < numberOfEntries; i++) {
            // Column 3 of the book query holds the active state, which is again true only for 1.
            books[i] = new Book(cursor.getInt(0), cursor.getString(1), cursor.getInt(2) == 1);
            int active = cursor.getInt(3);
            books[i].setActive(active == 1);
            cursor.moveToNext();
        }
        cursor.close();
        return new User(userId, superuser, books);
    }

    public User loadUser() {
        return loadUser(null);
    }

    /**
     * Calling loadUser with the user's uid first relinks the device under that uid when the link
     * is missing, as in a freshly downloaded database file.
     */
    public void storeUser(User user) {
        ContentValues values = new ContentValues();
        // Makes sure the user entry exists before updating it
        loadUser(user.uid);

        values.put(myContext.getString(R.string.db_table_users_superuser), user.superuser);
        update(myContext.getString(R.string.db_table_users), values, myContext.getString(R.string.db_table_users_userId) + " = \"" + user.uid + "\"");

        // Book configuration is rebuilt from scratch: the uid's old rows are deleted and only
        // active books get a row, so three books with two active write two rows, and an inactive
        // book is marked only by its missing row.
        delete(myContext.getString(R.string.db_table_bookConfig), "uid = ?", new String[]{user.uid});

        for (Book book : user.bookList) {
            if (book.isActive()) {
                values.clear();
                values.put("bid", book.bid);
                values.put("uid", user.uid);
                insert(myContext.getString(R.string.db_table_bookConfig), null, values);
            }
        }
    }



}
