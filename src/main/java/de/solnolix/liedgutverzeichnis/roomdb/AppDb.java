/*
 * Declares the app's Room database at schema version 38 and the path an older stored schema takes
 * to reach it. Steps 28 to 32, 33 to 34 and 35 to 38 are automatic migrations listed in the
 * annotation. Steps 32 to 33 and 34 to 35 are hand-written Migration constants, which Room applies
 * only if they are passed to the database builder. The abstract DAO getters are the entry points
 * the rest of the app uses for each table.
 */
package de.solnolix.liedgutverzeichnis.roomdb;

import android.database.Cursor;

import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.DeleteColumn;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import de.solnolix.liedgutverzeichnis.objects.Book;
import de.solnolix.liedgutverzeichnis.objects.BookRelation;
import de.solnolix.liedgutverzeichnis.objects.BookSetting;
import de.solnolix.liedgutverzeichnis.objects.Category;
import de.solnolix.liedgutverzeichnis.objects.CategoryRelation;
import de.solnolix.liedgutverzeichnis.objects.HistoryElement;
import de.solnolix.liedgutverzeichnis.objects.Song;
import de.solnolix.liedgutverzeichnis.objects.SongPathSong;
import de.solnolix.liedgutverzeichnis.objects.SongSuggestion;
import de.solnolix.liedgutverzeichnis.objects.SuggestionCache;
import de.solnolix.liedgutverzeichnis.objects.User;

/**
 * Room checks every entity listed here against the schema at version 38, and the auto migrations
 * below must form a chain that ends at that version.
 */
@Database(entities = {Song.class, Category.class, CategoryRelation.class, BookSetting.class, Book.class, BookRelation.class, SongPathSong.class, SongSuggestion.class, SuggestionCache.class, HistoryElement.class},
        version = 38,
        autoMigrations = {
            @AutoMigration (
                    from = 28,
                    to = 29
            ),
            @AutoMigration (
                    from = 29,
                    to = 30
            ),
            @AutoMigration (
                    from = 30,
                    to = 31
            ),
            @AutoMigration (
                    from = 31,
                    to = 32
            ),
            // from = 32 to 33 --> defined below
            @AutoMigration (
                    from = 33,
                    to = 34,
                    spec = AppDb.AUTO_MIGRATION_SPEC_33_34.class
            ),
            // from = 34 to 35 --> defined below
            @AutoMigration (
                    from = 35,
                    to = 36
            ),
            @AutoMigration (
                    from = 36,
                    to = 37
            ),
            @AutoMigration (
                    from = 37,
                    to = 38
            )
        })
public abstract class AppDb extends RoomDatabase {

    // Moves favorite state into songs: each song takes active and updated from its first favorites
    // row, or 0 when it has none. Favorites is dropped only afterwards, because the subqueries
    // still read from it.
    public static final Migration MIGRATION_32_33 = new Migration(32, 33) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("UPDATE songs SET favorite = IFNULL((SELECT active from favorites WHERE favorites.songId = songs.songId LIMIT 1),0),favoriteUpdateTimestamp = IFNULL((SELECT updated from favorites WHERE favorites.songId = songs.songId   LIMIT 1),0)");
            database.execSQL("DROP TABLE favorites");
        }
    };

    // How to migrate from version 33 to version 34?
    @DeleteColumn(tableName = "bookSettings", columnName = "bookName")
    @DeleteColumn(tableName = "bookSettings", columnName = "bookVersion")
    static class AUTO_MIGRATION_SPEC_33_34 implements AutoMigrationSpec {
    }

    // Reads api_token, superuser and allowTopFlop from the first users row and turns the stored
    // integers into booleans by comparing them with 1. It hands the values to a new User and drops
    // users only after the cursor is closed. SQLite ignores case in column names, so allowTopFlop
    // matches the allowTopflop column added in the 29 to 30 step.
    public static final Migration MIGRATION_34_35 = new Migration(34, 35) {

        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Cursor cursor = database.query("SELECT api_token, superuser, allowTopFlop FROM users");
            cursor.moveToFirst();
            String apiToken = cursor.getString(0);
            boolean superuser = cursor.getInt(1) == 1;
            boolean allowTopflop = cursor.getInt(2) == 1;
            cursor.close();
            User user = new User();
            user.setApiToken(apiToken);
            user.setSuperuser(superuser);
            user.setAllowTopflop(allowTopflop);
            database.execSQL("DROP TABLE users");
        }
    };

    public abstract DAOSong songDao();
    public abstract DAOCategory categoryDao();
    public abstract DAOCategoryRelation categoryRelationDao();
    // SearchHelper calls getActiveCount on this DAO and refuses to search when it returns 0.
    public abstract DAOBookSetting bookSettingDao();
    public abstract DAOBook bookDao();
    // Returns the DAO for bookRelations, which DAOBookRelation_Impl implements.
    public abstract DAOBookRelation bookRelationDao();
    public abstract DAOSongPath songPathDao();
    public abstract DAOSongSuggestion songSuggestionDao();
    public abstract DAOSuggestionCache suggestionCacheDao();
    public abstract DAOSongHistory historyDao();

}
