/*
 * Replaces the locally stored book settings with the array fetched from the book configuration
 * address, which the constructor builds from two string resources and hands to LoaderArray
 * together with the object name. When onResponse receives the array, it clears the table, turns
 * each entry with a positive book count into a BookSetting for the current user, and then fires
 * the completion callback.
 */
package de.solnolix.liedgutverzeichnis.api.updater;

import android.content.Context;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.api.loader.LoaderArray;
import de.solnolix.liedgutverzeichnis.exceptions.DatabaseUpdateException;
import de.solnolix.liedgutverzeichnis.objects.BookSetting;
import de.solnolix.liedgutverzeichnis.objects.User;
import de.solnolix.liedgutverzeichnis.roomdb.AppDb;
import de.solnolix.liedgutverzeichnis.roomdb.DAOBookSetting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdaterBookSettings extends LoaderArray {
    public UpdaterBookSettings(Context context, AppDb db, LoaderArray.CallbackInterface completeCallback) {
        super(context, db, completeCallback, context.getString(R.string.api_base_url) + context.getString(R.string.api_book_config_location), context.getString(R.string.object_bookSetting));
    }

    @Override
    public void onResponse(JSONArray response) {
        DAOBookSetting dao = db.bookSettingDao();
        // The table is cleared before parsing starts. If the third of five elements is malformed,
        // only the qualifying first two entries are left stored.
        dao.deleteAll();
        try {
            User user = db.userDao().getUser();
            for (int i = 0; i < response.length(); i++) {
                JSONObject json = response.getJSONObject(i);
                BookSetting object = new BookSetting();
                object.bookId = json.getInt(context.getString(R.string.json_key_bookId));
                object.userId = user.id;
                // Entries whose count is 0 or negative are parsed but not stored.
                if (json.getInt(context.getString(R.string.json_key_bookCount)) > 0) {
                    dao.insert(object);
                }
            }
        } catch (JSONException ex) {
            new DatabaseUpdateException(ex.getMessage()).notifyUser(context);
        }
        // This runs after success and after a caught JSONException alike, so the caller always
        // hears back once the loop ends or breaks off.
        completeCallback.onComplete();
    }
}
