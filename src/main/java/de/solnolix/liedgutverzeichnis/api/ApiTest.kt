package de.solnolix.liedgutverzeichnis.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.helpers.SyncHelper
import de.solnolix.liedgutverzeichnis.objects.User
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import de.solnolix.liedgutverzeichnis.ui.dialogs.UserSetupDialog
import org.json.JSONObject

/**
 * 24 * 60 * 60 = 86400 seconds; within this span after a successful auth check, a good ping alone
 * counts as success.
 */
const val AUTH_TTL = 24 * 60 * 60 // Time to live in seconds (1 day)

/**
 * A class to test if the api is up and that the API Token is valid
 */
class ApiTest(private val context: Context, private val silent: Boolean) {
    /**
     * A fresh User per ApiTest; lastTokenCheck written after a good auth check lives on this
     * object.
     */
    val user: User = User()

    /**
     * Non-silent by default, so failures are reported with a toast.
     */
    constructor(context: Context) : this(context, false)

    fun networkUnreachable() : Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.getNetworkCapabilities(cm.activeNetwork)
        // No active network gives null capabilities, which counts as unreachable just like a
        // network without internet.
        if (network == null || !network.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return true
        }
        return false
    }

    /**
     * Checks if the API is available and the API Token is valid
     * @see ApiTest.test
     */
    fun test(appDb: AppDb, onSuccess: () -> Unit) {
        // Without an onFail handler, failures here only show a toast unless silent.
        test(appDb, onSuccess, {} , user.apiToken)
    }

    /**
     * Checks if the API is available and the API Token is valid
     * @see ApiTest.test
     */
    fun test(appDb: AppDb, onSuccess: () -> Unit, onFail: () -> Unit) {
        test(appDb, onSuccess, onFail, user.apiToken)
    }

    /**
     * Checks if the API is available and the given API Token is valid
     * @see ApiTest.test
     */
    fun test(appDb: AppDb, onSuccess: () -> Unit, testToken: String) {
        test(appDb, onSuccess, {} , testToken)
    }

    /**
     * Checks if the API is available and the given API Token is valid
     *
     * A first call goes to the ping endpoint. If there is no answer, we stop there and
     * show an error. If the first call succeeds and the token was not checked recently,
     * we then make a call to the auth endpoint.
     */
    fun test(appDb: AppDb, onSuccess: () -> Unit, onFail: () -> Unit, testToken: String) {
        // if no network is available, stop
        if (networkUnreachable()) {
            if (!silent) {
                Toast.makeText(context, R.string.error_no_network, Toast.LENGTH_LONG).show()
            }
            // onFail runs even when silent; only the toast is suppressed.
            onFail()
            return
        }

        // Url to check the api Token
        val authCheckUrl = context.getString(R.string.api_base_url) + context.getString(R.string.endpoint_auth_check)
        val authCheckListener = Response.Listener<JSONObject> { _ ->
            // If this listener gets called, everything is okay!
            user.lastTokenCheck = MainActivity.timestamp.toLong() // Save the last time the token was checked
            onSuccess()
        }
        val authCheckErrorListener = Response.ErrorListener{ error ->
            if (error.networkResponse?.statusCode == 401) {
                // The token was invalid
                if (!silent) {
                    Toast.makeText(context, R.string.error_token_invalid, Toast.LENGTH_LONG).show()
                }
                onFail()
                // onFail runs before the dialog, so the caller is told of the failure even if no
                // dialog can be shown.
                showSetupDialog(appDb) // Show setup dialog to reset the API Token
            } else {
                // Any other failure (timeout, server error, lost connection) ends the test as well.
                error.printStackTrace()
                if (!silent) {
                    Toast.makeText(context, R.string.error_api_unreachable, Toast.LENGTH_LONG).show()
                }
                onFail()
            }
        }
        // Built up front but only queued from the ping listener, so the token is never sent while
        // the API is unreachable.
        val authCheckRequest = object:JsonObjectRequest(Method.GET, authCheckUrl, null, authCheckListener, authCheckErrorListener) {
            override fun getHeaders(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                // testToken, not user.apiToken, is sent, so a new token can be tested before it is
                // saved.
                params[context.getString(R.string.api_headers_token)] = testToken
                return params
            }
        }

        // url to ping the api
        val apiTestUrl = context.getString(R.string.api_base_url) + context.getString(R.string.endpoint_ping)
        val apiTestResponseListener = Response.Listener<JSONObject> { _ ->
            // If this listener gets called, the api is reachable
            if (MainActivity.timestamp - user.lastTokenCheck < AUTH_TTL) {
                onSuccess()
            } else {
                // Only after the API test was successfull, we make the api auth token check call
                MySingleton.getInstance(context).addToRequestQueue(authCheckRequest)
            }
        }
        val apiTestResponseErrorListener = Response.ErrorListener{ error ->
            // If this listener gets called, the API is not available
            error.printStackTrace()
            if (!silent) {
                Toast.makeText(context, R.string.error_api_unreachable, Toast.LENGTH_LONG).show()
            }
            onFail()
        }
        val apiTestRequest = JsonObjectRequest(Request.Method.GET, apiTestUrl, null, apiTestResponseListener, apiTestResponseErrorListener)
        MySingleton.getInstance(context).addToRequestQueue(apiTestRequest)
    }

    private fun showSetupDialog(appDb: AppDb) {
        try {
            // The dialog needs a FragmentManager; a context that is not a FragmentActivity only
            // prints the cast error and shows nothing.
            val fm = (context as FragmentActivity).supportFragmentManager
            val userSetupDialog =
                context.let { UserSetupDialog(appDb, context, fm, SyncHelper(context.findViewById<ImageView>(R.id.syncIcon))) }
            userSetupDialog.show()
        } catch (e: ClassCastException) {
            e.printStackTrace()
        }
    }
}
