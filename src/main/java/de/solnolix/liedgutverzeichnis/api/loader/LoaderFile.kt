/*
 * Holds what a raw-bytes GET download needs: the URL, the token header and a completion callback.
 * getRequest() builds the request but does not queue it, so the caller adds it to a request queue.
 * The bytes go to the open onResponse and failures go to onError.
 */
package de.solnolix.liedgutverzeichnis.api.loader

import android.content.Context
import com.android.volley.Request
import com.android.volley.VolleyError
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.objects.User
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import java.util.HashMap

open class LoaderFile(
    protected val context: Context,
    protected val db: AppDb,
    protected val completeCallback: Runnable,
    protected val url: String
) {
    protected val user: User = User()

    open fun getRequest(): InputStreamVolleyRequest {
        return object : InputStreamVolleyRequest(
            Request.Method.GET,
            url,

            { response -> onResponse(response) },
            { error -> onError(error) },
            null
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers[context.getString(R.string.api_headers_token)] = user.apiToken
                return headers
            }
        }
    }

    fun onError(error: VolleyError) {
        error.printStackTrace()
    }

    /**
     * Runs the callback even when the response is null. A subclass that overrides this replaces
     * that step.
     */
    open fun onResponse(response: ByteArray?) {
        completeCallback.run()
    }
}
