/*
 * Step 35 to 36 creates suggestionCaches, whose rows hold a song id, a category id and a suggested
 * song id under an autoincrement key; no existing table is changed.
 */
package de.solnolix.liedgutverzeichnis.roomdb;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDb_AutoMigration_35_36_Impl extends Migration {
  public AppDb_AutoMigration_35_36_Impl() {
    super(35, 36);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `suggestionCaches` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `suggestedSongId` INTEGER NOT NULL)");
  }
}
