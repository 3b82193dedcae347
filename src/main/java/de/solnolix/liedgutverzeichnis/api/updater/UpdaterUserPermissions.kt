/*
 * Fetches the current user's permissions as a JSON object from the whoami endpoint and stores the
 * superuser and topflop flags through a new User. Unlike the array updaters, onResponse runs
 * inline with no coroutine and takes no response callback.
 */
package de.solnolix.liedgutverzeichnis.api.updater

import android.content.Context

import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.loader.LoaderObject
import de.solnolix.liedgutverzeichnis.exceptions.DatabaseUpdateException
import de.solnolix.liedgutverzeichnis.objects.User
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

import org.json.JSONException
import org.json.JSONObject

class UpdaterUserPermissions(
    ctx: Context,
    db: AppDb,
    completeCallback: () -> Unit
) : LoaderObject(
    ctx,
    db,
    completeCallback,
    ctx.getString(R.string.api_base_url) + ctx.getString(R.string.endpoint_whoami)
) {
    override suspend fun onResponse(response: JSONObject) {
        try {
            // User writes each flag to the shared preferences, so a fresh instance stores them.
            val user = User()
            user.superuser = response.getBoolean(ctx.getString(R.string.json_key_superuser))
            // If reading the superuser key fails, this line is never reached, so neither flag is
            // written.
            user.allowTopflop = response.getBoolean(ctx.getString(R.string.json_key_topflop_allowed))
        } catch (e: JSONException) {
            e.printStackTrace()
            DatabaseUpdateException(e.message).notifyUser(ctx)
        }
        // This runs whether or not parsing failed.
        completeCallback()
    }
}
