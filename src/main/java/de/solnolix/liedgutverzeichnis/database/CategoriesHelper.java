/*
 * Lists the categories that have at least one song visible to a user, and loads the songs of one
 * category. Each category found is checked by running loadSongsOfCategory, whose rows are narrowed
 * by UserHelper.filterByConfig, so listing categories costs two song queries per category.
 */
package de.solnolix.liedgutverzeichnis.database;

import android.database.Cursor;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.ui.main.category.Category;
import de.solnolix.liedgutverzeichnis.ui.main.song.Song;
import de.solnolix.liedgutverzeichnis.ui.main.user.User;

import java.util.Arrays;

public class CategoriesHelper extends DataBaseHelper {

    public CategoriesHelper() {
        super();
    }

    public Category[] loadCategories(User user) {
        // Only categories with an id above 0 are read, in the order the database returns them.
        Cursor cursor = query(true
                , myContext.getString(R.string.db_table_categories)
                , new String[]{myContext.getString(R.string.db_table_categories_column_catId)
                        , myContext.getString(R.string.db_table_categories_column_name)}
                , myContext.getString(R.string.db_table_categories_column_catId) + ">0"
                , null
                , null
                , null
                , null
                , null);

        int numberOfEntries = cursor.getCount();
        cursor.moveToFirst();
        // Starts empty and grows by one per kept category, so with five categories of which two
        // have no visible songs the result has three entries.
        Category[] categorys = new Category[0];
        int cid;
        for (int i = 0; i < numberOfEntries; i++) {
            cid = cursor.getInt(0);
            if(loadSongsOfCategory(cid, user).length != 0) {
                categorys = Arrays.copyOf(categorys, categorys.length + 1);
                categorys[categorys.length - 1] = new Category(cid, cursor.getString(1));
            }
            cursor.moveToNext();
        }
        cursor.close();
        return categorys;
    }

    public Song[] loadSongsOfCategory(int categoryId, User user) {
        Cursor cursor = rawQuery(myContext.getString(R.string.query_loadSongsOfCategory)
                , new String[]{String.valueOf(categoryId)});
        int numberOfEntries = cursor.getCount();
        cursor.moveToFirst();
        Song[] songs = new Song[numberOfEntries];
        for (int i = 0; i < numberOfEntries; i++) {
            songs[i] = new Song(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
            cursor.moveToNext();
        }
        cursor.close();
        // The returned array is built from the filter query's rows, so it can be shorter than the
        // rows read here.
        return new UserHelper().filterByConfig(songs, user);
    }

    public Song[] loadSongsOfCategory(int categoryId) {
        return loadSongsOfCategory(categoryId, new UserHelper().loadUser());
    }

}
