/*
 * Sends a category suggestion for one song to the API as a POST request. The constructor builds
 * the endpoint URL by formatting songId and categoryId into a string resource. It passes that URL
 * on to LoaderObject. getRequest supplies the request for that URL, and send() starts it through
 * the inherited load().
 */
package de.solnolix.liedgutverzeichnis.api

import android.content.Context
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.loader.LoaderObject
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import org.json.JSONObject

/**
 * db is force-unwrapped, so passing null throws here.
 */
class SenderCategorySuggestion(ctx: Context, db: AppDb?, completeCallback: () -> Unit, songId: Int, categoryId: Int) : LoaderObject(ctx, db!!, completeCallback, ctx.getString(R.string.api_base_url) + String.format(ctx.getString(R.string.endpoint_category_suggestion), songId, categoryId)) {
    override fun getRequest(url: String): JsonObjectRequest {
        // The body is null, and the ids travel only in the URL. completeCallback runs only on
        // success. Errors are just printed, so the caller gets no signal.
        return object: JsonObjectRequest(Method.POST, url, null,
            Response.Listener<JSONObject> { _ ->
                // If this listener gets called, everything is okay!
                completeCallback()
            },
            Response.ErrorListener{ error ->
                error.printStackTrace()
            }) {
                // Authenticates with the inherited user's API token under the configured header
                // name.
                override fun getHeaders(): MutableMap<String, String> {
                    val params = HashMap<String, String>()
                    params[ctx.getString(R.string.api_headers_token)] = user.apiToken
                    return params
                }
            }
    }

    fun send() {
        load()
    }
}
