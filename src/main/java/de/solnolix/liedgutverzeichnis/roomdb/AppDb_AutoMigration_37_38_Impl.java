/*
 * Step 37 to 38 creates the songPath table of song ids with an index column; index is backquoted
 * because it is an SQL keyword.
 */
package de.solnolix.liedgutverzeichnis.roomdb;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDb_AutoMigration_37_38_Impl extends Migration {
  public AppDb_AutoMigration_37_38_Impl() {
    super(37, 38);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `songPath` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `songId` INTEGER NOT NULL, `index` INTEGER NOT NULL)");
  }
}
