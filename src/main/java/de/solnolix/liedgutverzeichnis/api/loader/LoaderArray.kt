/*
 * Fetches a JSON array from one fixed URL with a GET request sent through the shared Volley queue,
 * adding the user's API token as a header. load() builds the request and queues it. On success the
 * array goes to the open suspend onResponse in a coroutine on this fragment's lifecycle scope, so
 * a subclass can do database work before the callbacks fire. Errors are only printed, and then
 * neither callback runs.
 */
package de.solnolix.liedgutverzeichnis.api.loader

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonArrayRequest
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.MySingleton
import de.solnolix.liedgutverzeichnis.objects.User
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import kotlinx.coroutines.launch
import org.json.JSONArray
import java.util.HashMap

open class LoaderArray(
    val ctx: Context,
    protected val db: AppDb,
    protected val onResponseCallback: () -> Unit,
    val onCompleteCallback: () -> Unit,
    private val url: String
) : Fragment() {
    protected val user: User = User()

    protected fun handleError(error: VolleyError) {
        error.printStackTrace()
    }

    /**
     * By default the array is ignored, and the response callback runs before the completion
     * callback. An override decides whether and when to call them.
     */
    open suspend fun onResponse(response: JSONArray) {
        onResponseCallback()
        onCompleteCallback()
    }

    private fun getRequest(url: String): JsonArrayRequest {
        return object : JsonArrayRequest(
            Request.Method.GET,
            url,
            null,
            { response ->
                lifecycleScope.launch {
                    onResponse(response)
                }
            },
            { error ->
                handleError(error)
            }) {

            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                headers[ctx.getString(R.string.api_headers_token)] = user.apiToken
                return headers
            }
        }

    }

    fun load() {
        val request = getRequest(url)
        MySingleton.getInstance(ctx).addToRequestQueue(request)
    }
}
