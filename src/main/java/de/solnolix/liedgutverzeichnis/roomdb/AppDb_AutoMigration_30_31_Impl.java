/*
 * Step 30 to 31 creates the history table, with one song id and REAL timestamp per row under an
 * autoincrement key, unless the table already exists.
 */
package de.solnolix.liedgutverzeichnis.roomdb;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDb_AutoMigration_30_31_Impl extends Migration {
  public AppDb_AutoMigration_30_31_Impl() {
    super(30, 31);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` INTEGER NOT NULL, `timestamp` REAL NOT NULL)");
  }
}
