/*
 * Replaces the stored songs with the JSON array from the song endpoint while carrying over the
 * local favorite and bookmark state. After the response callback, a GlobalScope coroutine
 * snapshots the current rows by id and clears the table. It then fills and inserts one song per
 * element with that snapshot's flags, and fires the complete callback after the loop.
 */
package de.solnolix.liedgutverzeichnis.api.updater

import android.content.Context

import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.loader.LoaderArray
import de.solnolix.liedgutverzeichnis.exceptions.DatabaseUpdateException
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException

class UpdaterSong(ctx: Context, db: AppDb, responseCallback: () -> Unit, completeCallback: () -> Unit
) : LoaderArray(
    ctx,
    db,
    responseCallback,
    completeCallback,
    ctx.getString(R.string.api_base_url) + ctx.getString(R.string.endpoint_song)
) {
    override suspend fun onResponse(response: JSONArray) {
        onResponseCallback()
        GlobalScope.launch {
            val songDao = db.songDao()
            // Favorites and bookmarks live in the song rows: they are read first and kept for the
            // merge with the API that follows in the full update.
            val kept = songDao.getAll().associateBy { it.id }
            // The snapshot must be taken before this delete, or every flag would be lost.
            songDao.deleteAll()
            val song = Song()
            for (i in 0 until response.length()) {
                try {
                    val elem = response.getJSONObject(i)
                    song.id = elem.getInt(ctx.getString(R.string.json_key_songId))
                    song.title = elem.getString(ctx.getString(R.string.json_key_title))
                    song.beginning = elem.getString(ctx.getString(R.string.json_key_beginning))
                    song.keywords = elem.getString(ctx.getString(R.string.json_key_keywords))
                    // A song seen before keeps its flags and their timestamps, so id 7 stored as a
                    // favorite stays a favorite. A new id takes the defaults of a fresh Song.
                    val old = kept[song.id] ?: Song()
                    song.favorite = old.favorite
                    song.favoriteUpdateTimestamp = old.favoriteUpdateTimestamp
                    song.bookmark = old.bookmark
                    song.bookmarkUpdateTimestamp = old.bookmarkUpdateTimestamp
                    // pdfId is read only when user.superuser is true; otherwise that key is not
                    // required in the element.
                    if (user.superuser) {
                        song.pdfId = elem.getInt(ctx.getString(R.string.json_key_pdfId))
                    }
                    songDao.insert(song)
                } catch (e: JSONException) {
                    DatabaseUpdateException(e.message).notifyUser(ctx)
                }
            }
            onCompleteCallback()
        }
    }
}
