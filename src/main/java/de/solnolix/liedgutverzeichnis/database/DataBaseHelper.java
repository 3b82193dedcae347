package de.solnolix.liedgutverzeichnis.database;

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
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import de.solnolix.Liedgutverzeichnis;
import de.solnolix.liedgutverzeichnis.MainActivity;
import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.ui.main.song.Song;
import de.solnolix.liedgutverzeichnis.ui.main.user.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base for all helpers. The bundled database is copied from assets into the app's external files
 * directory when no usable file is there, and each helper keeps one open handle to that file.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static String DB_NAME;
    private final String DB_PATH;

    private SQLiteDatabase myDataBase;

    final Context myContext;

    /**
     * Constructor
     * Keeps a reference of the application context in order to access
     * the application assets and resources.
     */
    public DataBaseHelper() {
        super(Liedgutverzeichnis.getAppContext(), DB_NAME, null, 1);

        Context context = Liedgutverzeichnis.getAppContext();
        DB_NAME = context.getString(R.string.db_name);
        // The database is kept in app-specific external storage under DB_PATH, not in the default
        // database folder.
        DB_PATH = context.getExternalFilesDir(null).getPath() + "/";

        this.myContext = context;

        // Every new helper instance runs the existence check, so each construction opens the file
        // once.
        this.createDataBase();
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDataBase() {
        // The file is copied only when it cannot be opened read-write. An existing copy is never
        // overwritten here.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            this.getReadableDatabase();
            try {
                this.copyDataBase();
            } catch (IOException e) {
                // A failed copy is rethrown as an Error, which stops the app instead of letting it
                // run without a database.
                throw new Error(e.getMessage());
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the
     * application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            // Any SQLiteException counts as missing, including a file that exists but cannot be
            // opened, and leads to a fresh copy.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            //database does't exist yet.
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     * */
    private void copyDataBase() throws IOException {
//        Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

//         Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

//        Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

//        Transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read reports no more bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

//        Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public void openDataBase() throws SQLException {
//        Open the database
        String myPath = DB_PATH + DB_NAME;
        // The handle is opened once and kept while it is open. query, rawQuery, insert, update and
        // delete all call this first.
        if (myDataBase != null && myDataBase.isOpen()) return;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Downloads a replacement database file. When the download succeeds, it writes back the user
     * and favorites captured before the download so they survive the new file.
     */
    public void downloadDatabase(final View snackBarView, final MainActivity mainActivity) {
        mainActivity.findViewById(R.id.downloadPending).setVisibility(View.VISIBLE);
        final User user = new UserHelper().loadUser();
        // User and favorites are read now, before the file changes, and kept in final locals for
        // the receiver.
        final Song[] favorites = new FavoriteHelper().loadFavorites(user);
        String url = myContext.getString(R.string.database_download_url);
        String filename = myContext.getString(R.string.database_filename);
        // The download goes to a file of its own and replaces the database only when it succeeded,
        // so a failed or cancelled download leaves the current database in place.
        final String downloadName = filename + ".download";

        File fileCheck = new File(DB_PATH + downloadName);
        // Any earlier file of this name is removed so the download is written to the same path.
        if (fileCheck.exists()) {
            fileCheck.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setDestinationInExternalFilesDir(myContext, null, downloadName);

        DownloadManager downloadManager= (DownloadManager) myContext.getSystemService(Context.DOWNLOAD_SERVICE);

        // enqueue puts the download request in the queue.
        final long downloadID = downloadManager.enqueue(request);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long myDownloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Only the id returned by enqueue is handled. Other completed downloads are
                // ignored, and the receiver stays registered.
                if (downloadID == myDownloadID) {
                    // A failed or cancelled download also ends here; it has no downloaded file.
                    boolean done = downloadManager.getUriForDownloadedFile(downloadID) != null
                            && new File(DB_PATH + downloadName).renameTo(new File(DB_PATH + filename));
                    // These stores run before recreate so the rebuilt activity reads the restored
                    // user and favorites.
                    if (done) {
                        new UserHelper().storeUser(user);
                        new FavoriteHelper().storeFavorites(user, favorites);
                    }
                    // Unregistered after the first matching completion so the restore runs only
                    // once.
                    myContext.unregisterReceiver(this);
                    Snackbar.make(snackBarView, done ? "Database successfully downloaded" : "Database download failed", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                    mainActivity.recreate();
                    mainActivity.findViewById(R.id.downloadPending).setVisibility(View.INVISIBLE);
                }
            }
        };
        myContext.registerReceiver(receiver, new IntentFilter (DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public synchronized void close() {
        // myDataBase stays null until openDataBase is first called.
        if (myDataBase != null) {
            myDataBase.close();
        }
        super.close();
    }

    /**
     * The schema comes from the copied asset file, so no tables are created or migrated here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public Cursor query(boolean distinct
            , String table
            , String[] columns
            , String selection
            , String[] selectionArgs
            , String groupBy
            , String having
            , String orderBy
            , String limit) {
        this.openDataBase();
        return myDataBase.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        this.openDataBase();
        return myDataBase.rawQuery(sql, selectionArgs);
    }

    /**
     * Errors are printed and swallowed. The transaction then rolls back and the caller is not
     * told.
     */
    public void insert(String table, String nullColumnHack, ContentValues values){
        this.openDataBase();
        myDataBase.beginTransaction();
        try {
            myDataBase.insert(table, nullColumnHack, values);
            myDataBase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDataBase.endTransaction();
        }
    }

    /**
     * whereClause is passed with no arguments, so any values must already be inside it. Returns
     * the number of rows changed, or 0 when the update throws.
     */
    public int update(String table, ContentValues values, String whereClause) {
        this.openDataBase();
        myDataBase.beginTransaction();
        final int NUM_OF_ELEMENTS;

        try {
            NUM_OF_ELEMENTS = myDataBase.update(table, values, whereClause, null);
            myDataBase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            myDataBase.endTransaction();
        }
        return NUM_OF_ELEMENTS;

    }

    /**
     * Returns the number of rows deleted, or 0 when deletion throws, in which case the transaction
     * rolls back.
     */
    public int delete(String s, String selection, String[] selectionArgs) {
        int NUM_OF_ELEMENTS = 0;
        this.openDataBase();
        myDataBase.beginTransaction();

        try {
            NUM_OF_ELEMENTS = myDataBase.delete(s, selection, selectionArgs);
            myDataBase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            myDataBase.endTransaction();
        }
        return NUM_OF_ELEMENTS;
    }
}
