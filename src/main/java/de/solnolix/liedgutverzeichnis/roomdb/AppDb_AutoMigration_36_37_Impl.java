/*
 * Step 36 to 37 adds bookmarkUpdateTimestamp and bookmark to songs; both are NOT NULL with
 * defaults, so each existing song starts unbookmarked at time 0.0.
 */
package de.solnolix.liedgutverzeichnis.roomdb;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDb_AutoMigration_36_37_Impl extends Migration {
  public AppDb_AutoMigration_36_37_Impl() {
    super(36, 37);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `songs` ADD COLUMN `bookmarkUpdateTimestamp` REAL NOT NULL DEFAULT 0.0");
    db.execSQL("ALTER TABLE `songs` ADD COLUMN `bookmark` INTEGER NOT NULL DEFAULT 0");
  }
}
