/*
 * Sends a suggestion that a category belongs to a song as a JSON POST, using the loading machinery
 * inherited from LoaderObject. The constructor hands the superclass the suggestion endpoint (base
 * URL plus suggestion path) and an object label. getRequest builds the body from the category id,
 * the song id and the id of the inherited user, and puts that user's API token in a request
 * header. send() only delegates to the inherited load().
 */
package de.solnolix.liedgutverzeichnis.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.api.loader.LoaderObject;
import de.solnolix.liedgutverzeichnis.objects.Category;
import de.solnolix.liedgutverzeichnis.objects.Song;
import de.solnolix.liedgutverzeichnis.roomdb.AppDb;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SenderSuggestion extends LoaderObject
{
    final private Category category;
    final private Song song;

    public SenderSuggestion(Context ctx, AppDb db, CallbackInterface completeCallback, Category category, Song song)
    {
        super(ctx, db, completeCallback, ctx.getString(R.string.api_base_url) + ctx.getString(R.string.api_category_suggestion_location), ctx.getString(R.string.object_category_suggestion));
        this.category = category;
        this.song = song;
    }

    @Override
    public JsonObjectRequest getRequest(String url)
    {
        final JSONObject object = new JSONObject();
        // If any put fails, the stack trace is printed and the request is still built with
        // whatever keys were added before the failure.
        try {
            object.put(this.context.getString(R.string.json_key_categoryId), this.category.id);
            object.put(this.context.getString(R.string.json_key_songId), this.song.id);
            object.put(this.context.getString(R.string.json_key_userId), this.user.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response body is ignored and success only signals the completion callback; on a
        // network or server error the trace is printed and the callback is not called.
        return new JsonObjectRequest(Request.Method.POST, url, object, response -> {
            completeCallback.onComplete();
        }, Throwable::printStackTrace) {
            // Every request carries the current user's API token under the header name taken from
            // resources.
            @Override
            public Map<String, String> getHeaders()
            {
                HashMap<String, String> headers = new HashMap<>();
                headers.put(context.getString(R.string.api_headers_token), user.api_token);
                return headers;
            }
        };
    }

    public void send()
    {
        load();
    }
}
