/*
 * Writes and clears links between categories and songs in categoryRelations. There is no read
 * method here; DAOCategory_Impl and DAOSong_Impl read these links through their joins. Each insert
 * and each delete-all runs in its own transaction on the shared Room database.
 */
package de.solnolix.liedgutverzeichnis.roomdb;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.solnolix.liedgutverzeichnis.objects.CategoryRelation;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DAOCategoryRelation_Impl implements DAOCategoryRelation {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CategoryRelation> __insertionAdapterOfCategoryRelation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DAOCategoryRelation_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryRelation = new EntityInsertionAdapter<CategoryRelation>(__db) {
      @Override
      public String createQuery() {
        // nullif sends a key of 0 as NULL, so a relation whose key was left at 0 is inserted
        // without an explicit key value. Any other key replaces the row that already holds that
        // key.
        return "INSERT OR REPLACE INTO `categoryRelations` (`key`,`categoryId`,`songId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryRelation value) {
        stmt.bindLong(1, value.key);
        stmt.bindLong(2, value.categoryId);
        stmt.bindLong(3, value.songId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM categoryRelations";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CategoryRelation categoryRelation) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Committed only if the insert returns normally. Otherwise endTransaction rolls it back.
      __insertionAdapterOfCategoryRelation.insert(categoryRelation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared DELETE goes back only after the transaction ends, so it can be acquired again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
