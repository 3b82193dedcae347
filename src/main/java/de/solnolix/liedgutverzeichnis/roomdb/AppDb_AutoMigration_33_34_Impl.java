/*
 * Step 33 to 34 removes bookName and bookVersion from bookSettings by rebuilding the table, then
 * calls the spec's post-migrate hook.
 */
package de.solnolix.liedgutverzeichnis.roomdb;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class AppDb_AutoMigration_33_34_Impl extends Migration {
  private final AutoMigrationSpec callback;

  public AppDb_AutoMigration_33_34_Impl() {
    super(33, 34);
    this.callback = new AppDb.AUTO_MIGRATION_SPEC_33_34();
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_bookSettings` (`key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `active` INTEGER NOT NULL, `updated` REAL NOT NULL)");
    // Copying key along with the other kept columns preserves each row's id; the removed columns
    // are left out of this SELECT.
    db.execSQL("INSERT INTO `_new_bookSettings` (`active`,`updated`,`key`,`bookId`) SELECT `active`,`updated`,`key`,`bookId` FROM `bookSettings`");
    // The old table must be dropped before the rename, because its name stays taken until then.
    db.execSQL("DROP TABLE `bookSettings`");
    db.execSQL("ALTER TABLE `_new_bookSettings` RENAME TO `bookSettings`");
    callback.onPostMigrate(db);
  }
}
