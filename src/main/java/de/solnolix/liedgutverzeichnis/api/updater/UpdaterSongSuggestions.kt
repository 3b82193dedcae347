/*
 * Replaces the stored song suggestions with the JSON array from the song suggestions endpoint,
 * where each element pairs a song id with a suggested song id. onResponse fires the response
 * callback and launches a GlobalScope coroutine. The coroutine clears the suggestion table,
 * inserts one SongSuggestion per element and fires the complete callback once the loop ends.
 */
package de.solnolix.liedgutverzeichnis.api.updater

import android.content.Context

import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.loader.LoaderArray
import de.solnolix.liedgutverzeichnis.exceptions.DatabaseUpdateException
import de.solnolix.liedgutverzeichnis.objects.SongSuggestion
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException

class UpdaterSongSuggestions
    (ctx: Context, db: AppDb, responseCallback: () -> Unit, completeCallback: () -> Unit)
    : LoaderArray(
        ctx,
        db,
        responseCallback,
        completeCallback,
        ctx.getString(R.string.api_base_url) + ctx.getString(R.string.endpoint_song_suggestions)
    ) {
    override suspend fun onResponse(response: JSONArray) {
        onResponseCallback()
        GlobalScope.launch {
            // Clearing before inserting drops any suggestions that the response no longer lists.
            db.songSuggestionDao().deleteAll()
            var songSuggestion: SongSuggestion
            for (i in 0 until response.length()) {
                try {
                    val elem = response.getJSONObject(i)
                    songSuggestion = SongSuggestion()
                    songSuggestion.songId = elem.getInt(ctx.getString(R.string.json_key_songId))
                    songSuggestion.suggestedSongId = elem.getInt(ctx.getString(R.string.json_key_suggestedSongId))
                    db.songSuggestionDao().insert(songSuggestion)
                } catch (e: JSONException) {
                    // A malformed element is skipped with a notice, and later elements are still
                    // stored.
                    DatabaseUpdateException(e.message).notifyUser(ctx)
                }
            }
            onCompleteCallback()
        }
    }
}
