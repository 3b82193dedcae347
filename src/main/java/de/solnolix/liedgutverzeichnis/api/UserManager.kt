/*
 * Sets up the API user for the app, either by checking an existing token or by registering a new
 * username. In the token path, ApiTest is run first, then a whoami GET with the candidate token.
 * In the register path, a network check comes first, then a POST to the register endpoint. Both
 * paths end in saveUserToDb, which stores the token and the two permission flags in the shared
 * preferences and starts an UpdaterAll sync. Any failure shows a toast and opens a fresh
 * UserSetupDialog, so the user can try again.
 */
package de.solnolix.liedgutverzeichnis.api

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.updater.UpdaterAll
import de.solnolix.liedgutverzeichnis.helpers.SyncHelper
import de.solnolix.liedgutverzeichnis.objects.User
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import de.solnolix.liedgutverzeichnis.ui.dialogs.UserSetupDialog
import de.solnolix.liedgutverzeichnis.ui.settings.PREFERENCE_NAME
import de.solnolix.liedgutverzeichnis.ui.settings.SHARED_PREFS_USER_API_TOKEN
import de.solnolix.liedgutverzeichnis.ui.settings.SHARED_PREFS_USER_SUPERUSER
import de.solnolix.liedgutverzeichnis.ui.settings.SHARED_PREFS_USER_TOPFLOP_ALLOWED
import org.json.JSONException
import org.json.JSONObject

class UserManager(private val context: Context, private val db: AppDb, private val fragmentManager: FragmentManager, private val syncHelper: SyncHelper) {

    fun testToken(testToken: String) {
        // getUserdata is handed to ApiTest as the callback, with the same candidate token captured
        // in the lambda.
        ApiTest(context).test(db, {getUserdata(testToken)}, testToken)
    }

    /**
     * The token is sent only as a header, and the same token string is later stored. The whoami
     * response only has to supply the superuser and topflop flags.
     */
    private fun getUserdata(testToken: String) {
        val url = context.getString(R.string.api_base_url) + context.getString(R.string.endpoint_whoami)

        val jsonObjectRequest = object : JsonObjectRequest(Request.Method.GET, url, null,
            Response.Listener { response ->
                saveUserToDb(response, testToken)
            },
            Response.ErrorListener { error ->
                onTokenTestError(error)
            }){
            override fun getHeaders(): Map<String, String> {
                val params = HashMap<String, String>()
                // The header name comes from resources, so it must match what the API expects for
                // the token.
                params[context.getString(R.string.api_headers_token)] = testToken

                return params
            }
        }

        MySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest)
    }

    private fun onTokenTestError(error: VolleyError) {
        error.printStackTrace()
        reshowDialog(context.getString(R.string.token_invalid))
    }

    /**
     * The token comes from the registration response itself. If the key is missing, the dialog is
     * reopened and nothing is stored.
     */
    fun saveRegisteredUserToDb(result: JSONObject) {
        val token: String
        try {
            token = result.getString(context.getString(R.string.json_key_apiToken))
        } catch (e: JSONException) {
            e.printStackTrace()
            reshowDialog(context.getString(R.string.error_from_api))
            return
        }
        saveUserToDb(result, token)
    }

    /**
     * Both flags are parsed before anything is written. A response missing either key therefore
     * leaves the stored preferences unchanged.
     */
    fun saveUserToDb(result: JSONObject, apiToken: String) {
        val superuser: Boolean
        val allowTopflop: Boolean
        try {
            superuser = result.getBoolean(context.getString(R.string.json_key_superuser))
            allowTopflop = result.getBoolean(context.getString(R.string.json_key_topflop_allowed))
        } catch (e: JSONException) {
            e.printStackTrace()
            reshowDialog(context.getString(R.string.error_from_api))
            return
        }

        val main_settings_sharedPref: SharedPreferences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE)

        // Each value is written in its own editor with apply(). The writes are asynchronous, and
        // all three are queued in order.
        main_settings_sharedPref.edit().putString(SHARED_PREFS_USER_API_TOKEN, apiToken)
                .apply()
        main_settings_sharedPref.edit().putBoolean(SHARED_PREFS_USER_SUPERUSER, superuser)
                .apply()
        main_settings_sharedPref.edit().putBoolean(SHARED_PREFS_USER_TOPFLOP_ALLOWED, allowTopflop)
                .apply()

        val user = User()
        user.apiToken = apiToken
        user.superuser = superuser
        user.allowTopflop = allowTopflop

        // The sync is started with null and no-op callbacks, so its completion or failure is not
        // reported back to this class.
        val updaterAll = UpdaterAll(context, syncHelper, null, {  }, {  })
        updaterAll.update(db)
    }

    fun registerUser(username: String) {
        // check first if network is reachable
        if (ApiTest(context).networkUnreachable()) {
            reshowDialog(context.getString(R.string.no_connection))
            return
        }

        // The username is percent-encoded into the URL path, so "Anna Maria" is inserted as
        // "Anna%20Maria".
        val url = (context.getString(R.string.api_base_url)
                + String.format(context.getString(R.string.endpoint_register),
            Uri.encode(username)))

        val jsonObjectRequest = JsonObjectRequest(Request.Method.POST, url, null,
                Response.Listener { response -> saveRegisteredUserToDb(response) },
                Response.ErrorListener { error -> onRegistrationError(error) })

        MySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest)
    }

    private fun onRegistrationError(error: VolleyError) {
        error.printStackTrace()
        reshowDialog(context.getString(R.string.registration_failed))
    }

    /**
     * Each call creates a new dialog instance rather than reusing one.
     */
    private fun reshowDialog(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        UserSetupDialog(db, context, fragmentManager, syncHelper).show()
    }

}
