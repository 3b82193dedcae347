/*
 * Step 29 to 30 adds allowTopflop to users; SQLite needs the default for a NOT NULL column, so
 * existing rows get 0.
 */
package de.solnolix.liedgutverzeichnis.roomdb;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDb_AutoMigration_29_30_Impl extends Migration {
  public AppDb_AutoMigration_29_30_Impl() {
    super(29, 30);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `users` ADD COLUMN `allowTopflop` INTEGER NOT NULL DEFAULT 0");
  }
}
