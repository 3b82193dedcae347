/*
 * Fetches one JSON object from a fixed URL through the shared Volley queue, with a token header
 * and a request method that defaults to GET. load() builds the request through the open getRequest
 * and queues it. A success is passed to the open suspend onResponse on this fragment's lifecycle
 * scope, and an error is printed. Both paths end in the single completion callback.
 */
package de.solnolix.liedgutverzeichnis.api.loader

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.MySingleton
import de.solnolix.liedgutverzeichnis.objects.User
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.HashMap

open class LoaderObject(
    ctx: Context,
    protected val db: AppDb,
    protected val completeCallback: () -> Unit,
    private val url: String,
    private val requestMethod: Int = Request.Method.GET
) : Fragment() {
    /**
     * Keeps the application context rather than the one passed in, so the loader holds no
     * reference to an activity.
     */
    val ctx: Context = ctx.applicationContext
    val user: User = User()

    protected fun handleError(error: VolleyError) {
        error.printStackTrace()
        // A failed request completes too, so the chain that waits for it goes on to its end.
        completeCallback()
    }

    private fun errorToast(msg: String) {
        val toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT)
        toast.show()
    }

    open suspend fun onResponse(response: JSONObject) {
        completeCallback()
    }

    /**
     * Open so that a subclass can build a different request. load() always goes through it with
     * the URL given at construction.
     */
    open fun getRequest(url: String): JsonObjectRequest {
        return object : JsonObjectRequest(
            requestMethod,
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
