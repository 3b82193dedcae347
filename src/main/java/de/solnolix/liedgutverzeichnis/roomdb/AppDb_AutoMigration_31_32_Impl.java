/*
 * Step 31 to 32 adds favoriteUpdateTimestamp to songs; every existing song starts at 0.0, and the
 * 32 to 33 step then overwrites it from favorites.
 */
package de.solnolix.liedgutverzeichnis.roomdb;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDb_AutoMigration_31_32_Impl extends Migration {
  public AppDb_AutoMigration_31_32_Impl() {
    super(31, 32);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `songs` ADD COLUMN `favoriteUpdateTimestamp` REAL NOT NULL DEFAULT 0.0");
  }
}
