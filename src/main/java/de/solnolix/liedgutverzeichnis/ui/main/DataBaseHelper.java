/*
 * Keeps the app's SQLite database of songs, books, categories and users as a file in the app's
 * external files directory, and maps its rows to Category, Book, Song and User objects. On
 * construction, it copies a bundled asset database to that path if no openable file exists there
 * yet. downloadDatabase can later replace that file through DownloadManager and then restore this
 * device's user settings into the new file. All reads and writes go through query, rawQuery,
 * insert, update and delete, which open one shared connection on demand; each write runs in its
 * own transaction. loadUser links the device's Android ID to a user on first use, and storeUser
 * writes the superuser flag and the active books back.
 */
package de.solnolix.liedgutverzeichnis.ui.main;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import de.solnolix.liedgutverzeichnis.MainActivity;
import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.ui.main.book.Book;
import de.solnolix.liedgutverzeichnis.ui.main.category.Category;
import de.solnolix.liedgutverzeichnis.ui.main.song.Song;
import de.solnolix.liedgutverzeichnis.ui.main.user.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Static, and assigned from a string resource in the constructor; it is both the asset name
     * and the file name under DB_PATH.
     */
    private static String DB_NAME;
    /**
     * External files directory with a trailing slash, so the file name can be appended directly.
     */
    private final String DB_PATH;
    private final Context myContext;

    /**
     * Connection shared by every read and write; openDataBase creates it lazily and close releases
     * it.
     */
    private SQLiteDatabase myDataBase;

    /**
     * Building a helper touches the disk, because the constructor ends by making sure the database
     * file exists.
     */
    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        DB_NAME = context.getString(R.string.db_name);
        DB_PATH = context.getExternalFilesDir(null).getPath() + "/";
        myContext = context;
        createDataBase();
    }

    public void createDataBase() {
        // A missing or unopenable file at DB_PATH + DB_NAME is the only case that triggers a copy;
        // an existing file is never overwritten here.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            this.getReadableDatabase();
            try {
                this.copyDataBase();
            } catch (IOException e) {
                // An IOException during the copy is rethrown as an Error carrying only its
                // message, so it is not a checked exception for callers.
                throw new Error(e.getMessage());
            }
        }
    }

    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            // OPEN_READWRITE without a create flag makes opening fail with SQLiteException when
            // the file is absent, which is how absence is detected.
            checkDB = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            // Database does not exist
        }
        // The probe connection is closed at once; only its success matters.
        if (checkDB != null) checkDB.close();

        return checkDB != null;
    }

    private void copyDataBase() throws IOException{
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        String outFileName = DB_PATH + DB_NAME;

        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, so the loop stops there; each pass writes only the
        // bytes actually read, at most 1024.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * The first call opens the connection; later calls keep using it while it is open.
     */
    public void openDataBase() throws SQLException {
        if (myDataBase != null && myDataBase.isOpen()) return;
        // Opens the copy under the external files directory rather than any file the base helper
        // manages.
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void downloadDatabase(final View snackBarView, final MainActivity mainActivity) {
        // The pending indicator stays visible until the completion receiver hides it.
        mainActivity.findViewById(R.id.downloadPending).setVisibility(View.VISIBLE);
        // The user's superuser flag and active books are read from the current file before it is
        // replaced, so they can be written into the new one.
        final User user = loadUser();
        String url = myContext.getString(R.string.database_download_url);
        String fileName = myContext.getString(R.string.database_filename);
        // The download goes to a file of its own and replaces the database only when it succeeded,
        // so a failed or cancelled download leaves the current database in place.
        final String downloadName = fileName + ".download";
        // An earlier download file is deleted first so the download is saved under that name
        // instead of alongside an older copy.
        File oldFile = new File(DB_PATH + downloadName);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // The download runs without a system notification; the pending indicator and the Snackbar
        // are the only feedback.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setDestinationInExternalFilesDir(myContext, null, downloadName);
        final DownloadManager manager = (DownloadManager) myContext.getSystemService(Context.DOWNLOAD_SERVICE);

        // The returned ID is kept so the receiver can match its own completion broadcast.
        final long downloadID = manager.enqueue(request);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without an ID yields -1 and is ignored, as is any broadcast for a
                // different download.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadID == id) {
                    // A failed or cancelled download also ends here; it has no downloaded file.
                    boolean done = manager.getUriForDownloadedFile(id) != null
                            && new File(DB_PATH + downloadName).renameTo(new File(DB_PATH + fileName));
                    // Restores the superuser flag and book selection saved before the download,
                    // since the downloaded file does not contain this device's settings. The
                    // handle on the replaced file is closed first, so the restore writes the new one.
                    if (done) {
                        close();
                        storeUser(user);
                    }
                    // The receiver unregisters itself after handling its own download, so it
                    // reacts only once.
                    myContext.unregisterReceiver(this);
                    Snackbar.make(snackBarView, done ? "Database successfully downloaded" : "Database download failed", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    // Recreating the activity reloads every view from the database.
                    mainActivity.recreate();
                    mainActivity.findViewById(R.id.downloadPending).setVisibility(View.INVISIBLE);
                }
            }
        };
        // The receiver is registered only after the request has been enqueued.
        myContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public synchronized void close() {
        // Closes the lazily opened connection as well as any connection the base helper holds;
        // openDataBase reopens it on the next access.
        if (myDataBase != null) myDataBase.close();
        super.close();
    }

    public Cursor query(
            boolean distinct,
            String tableName,
            String[] columns,
            String selection,
            String[] selectionArgs,
            String groupBy,
            String having,
            String orderBy,
            String limit) {
        // Every read and write opens the database file first if it is not open, so callers never
        // need to open it themselves.
        openDataBase();
        return myDataBase.query(
                distinct,
                tableName,
                columns,
                selection,
                selectionArgs,
                groupBy,
                having,
                orderBy,
                limit
        );
    }

    /**
     * Arguments bind to the ? placeholders in the query text; no other escaping is applied.
     */
    public Cursor rawQuery(String query, String[] selectionArgs) {
        openDataBase();
        return myDataBase.rawQuery(query, selectionArgs);
    }

    public void insert(String tableName, String nullColumnHack, ContentValues cv) {
        openDataBase();
        // Each insert runs in its own transaction; an exception is printed and swallowed, and
        // without setTransactionSuccessful the transaction ends rolled back, so callers get no
        // signal of failure.
        myDataBase.beginTransaction();
        try {
            myDataBase.insert(tableName, nullColumnHack, cv);
            myDataBase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDataBase.endTransaction();
        }
    }

    public void update(String tableName, ContentValues cv, String whereClause) {
        openDataBase();
        myDataBase.beginTransaction();
        try {
            // whereArgs is always null here, so the whereClause must contain its values inline.
            myDataBase.update(tableName, cv, whereClause, null);
            myDataBase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDataBase.endTransaction();
        }
    }

    /**
     * Returns the number of deleted rows, or 0 when the delete threw and was rolled back.
     */
    public int delete(String tableName, String whereClause, String[] whereArgs) {
        int deletedRows = 0;
        openDataBase();
        myDataBase.beginTransaction();
        try {
            deletedRows = myDataBase.delete(tableName, whereClause, whereArgs);
            myDataBase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDataBase.endTransaction();
        }
        return deletedRows;
    }

    public Category[] loadCategories(User user) {
        // Reads only categories whose id is greater than 0, with DISTINCT rows.
        Cursor cursor = query(
                true,
                myContext.getString(R.string.db_table_categories),
                new String[]{
                        myContext.getString(R.string.db_table_categories_column_catId),
                        myContext.getString(R.string.db_table_categories_column_name)
                },
                myContext.getString(R.string.db_table_categories_column_catId) + ">0",
                null,
                null,
                null,
                null,
                null
        );
        int count = cursor.getCount();
        cursor.moveToFirst();

        Category [] categories = new Category[0];
        for (int i = 0; i < count; i++) {
            int catId = cursor.getInt(0);

            // A category is kept only if at least one of its songs survives suFilter for this
            // user; each check runs two more queries. Example: categories 1, 2 and 3 where 2 has
            // no remaining songs give [1, 3].
            if (loadSongsOfCategory(catId, user).length != 0) {
                // The array grows by one element for each kept category, so its length equals the
                // number of kept categories.
                categories = Arrays.copyOf(categories, categories.length + 1);
                categories[categories.length - 1] = new Category(catId, cursor.getString(1));
            }

            cursor.moveToNext();
        }
        cursor.close();
        return categories;
    }

    public Book[] loadBooks(User user) {
        // Superuser users get books whose superuser column is at most 1; other users get only
        // those at most 0. Results are ordered by book name.
        Cursor cursor = query(
                true,
                myContext.getString(R.string.db_table_books),
                new String[]{
                        myContext.getString(R.string.db_table_books_column_bookId),
                        myContext.getString(R.string.db_table_books_column_name),
                        myContext.getString(R.string.db_table_books_column_superuser)
                },
                user.superuser ? "superuser<=1" : "superuser<=0",
                null,
                null,
                null,
                myContext.getString(R.string.db_table_books_column_name),
                null
        );

        int count = cursor.getCount();
        cursor.moveToFirst();

        Book [] bookList = new Book[count];
        for (int i = 0; i < count; i++) {
            bookList[i] = new Book(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getInt(2) % 2 == 0
            );
            cursor.moveToNext();
        }
        cursor.close();
        return bookList;
    }

    /**
     * Reloads the user from the database on every call, which on a device with no linked user yet
     * also inserts one.
     */
    public Book[] loadBooks() {
        User user = loadUser();
        return loadBooks(user);
    }

    /**
     * The category id is the only bound argument of the query resource; columns 0 to 2 become the
     * Song's fields.
     */
    public Song[] loadSongsOfCategory(int catId, User user) {
        Cursor cursor = rawQuery(
                myContext.getString(R.string.query_loadSongsOfCategory),
                new String[]{String.valueOf(catId)}
                );
        int count = cursor.getCount();
        cursor.moveToFirst();

        Song [] songList = new Song[count];
        for (int i = 0; i < count; i++) {
            songList[i] = new Song(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2)
            );
            cursor.moveToNext();
        }
        cursor.close();

        // Returns only the songs that suFilter gives back for this user, not the raw query result.
        return suFilter(songList, user);
    }

    public Song[] loadSongsOfCategory(int catId) {
        User user = loadUser();
        return loadSongsOfCategory(catId, user);
    }

    /**
     * Unlike loadSongsOfCategory, this result does not pass through suFilter.
     */
    public Song[] loadSongsOfBook(int bookId) {
        Cursor cursor = rawQuery(
                myContext.getString(R.string.query_loadSongsOfBook),
                new String[]{String.valueOf(bookId)}
        );
        int count = cursor.getCount();
        cursor.moveToFirst();

        Song[] songs = new Song[count];
        for (int i = 0; i < count; i++) {
            songs[i] = new Song(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2)
            );
            cursor.moveToNext();
        }
        cursor.close();
        return songs;
    }

    /**
     * Builds a comma-separated list of the songs' ids, formats it into the query resource and
     * binds the user's uid as the only argument. Example: ids 3 and 7 give "3,7," and then "3,7";
     * an empty list gives "0". The result is built from the query's rows, not from the passed Song
     * objects.
     */
    public Song[] suFilter(Song [] songList, User user) {
        int count = songList.length;
        String songIdString = "";
        for (int i = 0; i < count; i++) {
            songIdString += songList[i].getLid() + ",";
        }
        songIdString = songIdString.length() > 0 ? songIdString.substring(0, songIdString.length() - 1) : "0";
        Cursor cursor = rawQuery(
                String.format(myContext.getString(R.string.query_suFilter), songIdString),
                new String[]{user.uid}
                );
        count = cursor.getCount();
        cursor.moveToFirst();

        Song[] filteredSongs = new Song[count];
        for (int i = 0; i < count; i++) {
            filteredSongs[i] = new Song(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2)
            );
            cursor.moveToNext();
        }
        cursor.close();
        return filteredSongs;
    }

    /**
     * Returns null when no row links this Android ID to a user; with several rows, the first row's
     * uid is returned.
     */
    public String loadUid(String android_id) {
        Cursor cursor = query(
                true,
                myContext.getString(R.string.db_table_userlink),
                new String[]{myContext.getString(R.string.db_table_userlink_userId)},
                myContext.getString(R.string.db_table_userlink_androidId) + "=?",
                new String[]{android_id},
                null,
                null,
                null,
                null
        );
        int count = cursor.getCount();
        cursor.moveToFirst();

        String uid = count == 0 ? null : cursor.getString(0);
        cursor.close();
        return uid;
    }

    public User loadUser(String forceUuid) {
        String android_id = Settings.Secure.getString(myContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = loadUid(android_id);
        if (uid == null) // No user is linked to this device yet
        {
            // forceUuid only matters when the device has no linked user yet; otherwise the
            // existing uid wins and forceUuid is ignored.
            String uuid = forceUuid == null ? UUID.randomUUID().toString() : forceUuid;
            ContentValues cv = new ContentValues();
            cv.put(myContext.getString(R.string.db_table_userlink_androidId), android_id);
            cv.put(myContext.getString(R.string.db_table_userlink_userId), uuid);
            insert(myContext.getString(R.string.db_table_userlink), null, cv);
            // The uid is read back from the table instead of using uuid directly, so the users row
            // gets the value actually stored.
            uid = loadUid(android_id);
            cv = new ContentValues();
            cv.put(myContext.getString(R.string.db_table_users_userId), uid);
            // New users are created with the fixed name "Android"; the superuser column is left to
            // the table's default.
            cv.put(myContext.getString(R.string.db_table_users_name), "Android");
            insert(myContext.getString(R.string.db_table_users), null, cv);
        }
        Cursor cursor = query(
                true,
                myContext.getString(R.string.db_table_users),
                new String[]{myContext.getString(R.string.db_table_users_superuser)},
                myContext.getString(R.string.db_table_users_userId) + "=?",
                new String[]{uid},
                null,
                null,
                null,
                null
        );
        // Expects exactly one users row for the uid; the flag counts as superuser only when it is
        // exactly 1.
        cursor.moveToFirst();
        boolean su = cursor.getInt(0) == 1;
        cursor.close();
        // The query resource gets the uid and 1 or 0 for the superuser flag as its two arguments.
        cursor = rawQuery(
                myContext.getString(R.string.query_loadBookWithState),
                new String[]{
                        uid,
                        String.valueOf(su ? 1 : 0)
                }
        );
        int count = cursor.getCount();
        cursor.moveToFirst();

        Book [] bookList = new Book[count];
        for (int i = 0; i < count; i++) {
            bookList[i] = new Book(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getInt(2) == 1
            );
            // Column 3 marks whether the book is active for this user; only the value 1 counts as
            // active.
            int trigger = cursor.getInt(3);
            bookList[i].setActive(trigger == 1);
            cursor.moveToNext();
        }
        cursor.close();
        User user = new User(uid, su, bookList);
        return user;
    }

    public User loadUser() {
        return loadUser(null);
    }

    public void storeUser(User user) {
        // Makes sure the device is linked to the uid and the user entry exists before updating it
        loadUser(user.uid);
        ContentValues cv = new ContentValues();
        // ContentValues stores the boolean flag itself; the stored form is left to SQLite.
        cv.put(myContext.getString(R.string.db_table_users_superuser), user.superuser);
        update(
                myContext.getString(R.string.db_table_users),
                cv,
                myContext.getString(R.string.db_table_users_userId) + " = \"" + user.uid + "\""
        );

        String whereClause = "uid = ?";
        // All book settings for the uid are deleted and then re-inserted, one row per active book,
        // so inactive books end up with no row.
        delete(myContext.getString(R.string.db_table_bookConfig), whereClause, new String[]{user.uid});
        for (Book book: user.bookList) {
            if (book.isActive()) {
                // The same ContentValues is reused; clear drops the superuser entry and the
                // previous book's values.
                cv.clear();
                cv.put("bid", book.bid);
                cv.put("uid", user.uid);
                insert(myContext.getString(R.string.db_table_bookConfig), null, cv);
            }
        }
    }

    public Song randomSong(User user) {
        Cursor cursor = rawQuery(
                myContext.getString(R.string.query_randomSong),
                new String[]{user.uid}
        );
        cursor.moveToFirst();
        // Returns null when the query yields no row for this user.
        Song song = cursor.getCount() == 0 ? null : new Song(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
        cursor.close();
        return song;
    }

    public Song randomSong() {
        User user = loadUser();
        return randomSong(user);
    }

    /**
     * Looks up the page of a song in one book from the table of contents; the page is returned as
     * text.
     */
    public String loadPageOfSong(Song song, Book book) {
        Cursor cursor = query(
                true,
                myContext.getString(R.string.db_table_toc),
                new String[]{myContext.getString(R.string.db_table_toc_column_pageNum)},
                myContext.getString(R.string.db_table_toc_column_bookId) + "=? AND " + myContext.getString(R.string.db_table_toc_column_songId) + "=?",
                new String[]{String.valueOf(book.bid), String.valueOf(song.getLid())},
                null,
                null,
                null,
                null
        );
        cursor.moveToFirst();
        // Null means the song is not listed in that book.
        String page = cursor.getCount() == 0 ? null : cursor.getString(0);
        cursor.close();
        return page;
    }

    /**
     * The schema comes from the copied asset or the downloaded file, so nothing is created here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {}

    /**
     * The helper's version is fixed at 1, and no migration is done here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
