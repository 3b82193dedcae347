/*
 * Step 28 to 29 adds the songSuggestions table, holding a song id and a suggested song id under an
 * autoincrement key; IF NOT EXISTS leaves an existing table untouched.
 */
package de.solnolix.liedgutverzeichnis.roomdb;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDb_AutoMigration_28_29_Impl extends Migration {
  public AppDb_AutoMigration_28_29_Impl() {
    super(28, 29);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `songSuggestions` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` INTEGER NOT NULL, `suggestedSongId` INTEGER NOT NULL)");
  }
}
