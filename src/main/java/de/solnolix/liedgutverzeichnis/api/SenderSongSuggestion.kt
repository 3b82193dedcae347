/*
 * Posts a suggestion that one song should follow another to the API. The constructor formats the
 * endpoint with both song ids and passes the finished URL to LoaderObject. send() starts the
 * inherited load(), and getRequest builds the POST request for a given URL, authenticated by the
 * user's token header.
 */
package de.solnolix.liedgutverzeichnis.api

import android.content.Context
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.loader.LoaderObject
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import org.json.JSONObject

class SenderSongSuggestion(
        ctx: Context,
        db: AppDb?,
        completeCallback: () -> Unit,
        songId: Int,
        followingSongId: Int
) : LoaderObject(
        ctx,
        db!!,
        completeCallback,
        ctx.getString(R.string.api_base_url) + String.format(
                ctx.getString(R.string.endpoint_song_suggestion),
                songId, followingSongId)
) {

    override fun getRequest(url: String): JsonObjectRequest {
        // No request body is sent, and the response body is ignored; success only triggers
        // completeCallback.
        return object : JsonObjectRequest(Method.POST, url, null, Response.Listener<JSONObject> {
            completeCallback();
        }, Response.ErrorListener {
            // On failure the error is only printed, and completeCallback is not invoked.
            it.printStackTrace()
        }) {
            override fun getHeaders(): MutableMap<String, String> {
                val params = HashMap<String, String>()

                params[ctx.getString(R.string.api_headers_token)] = user.apiToken;

                return params
            }
        };
    }

    fun send() {
        load()
    }
}
