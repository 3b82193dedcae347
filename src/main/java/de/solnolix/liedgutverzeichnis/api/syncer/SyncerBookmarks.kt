/*
 * Reconciles song bookmarks between the server and the local song table. sync runs testedSync
 * through ApiTest. The fetched JSON array is parsed into the remoteBookmarks field on the loader's
 * lifecycleScope, and merge then compares it with every song that has ever been bookmarked. Newer
 * or server-only states are written to the database, while newer or server-missing local ones are
 * queued in bookmarksToPush. pushBookmarks sends that queue as sequential PUT requests and then
 * calls onComplete.
 */
package de.solnolix.liedgutverzeichnis.api.syncer

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.android.volley.Request
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.ApiTest
import de.solnolix.liedgutverzeichnis.api.loader.LoaderArray
import de.solnolix.liedgutverzeichnis.api.loader.LoaderObject
import de.solnolix.liedgutverzeichnis.objects.Bookmark
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException

class SyncerBookmarks(
    private val context: Context,
    private val db: AppDb,
    private val onResponse: () -> Unit,
    private val onComplete: () -> Unit
) {
    /**
     * Both lists live on the instance. remoteBookmarks is cleared for each response, while
     * bookmarksToPush is only emptied by the push chain removing its entries.
     */
    private val remoteBookmarks: MutableList<Bookmark> = mutableListOf()
    private val bookmarksToPush: MutableList<Song> = mutableListOf()

    fun sync() {
        ApiTest(context).test(db) {
            testedSync()
        }
    }

    fun testedSync() {
        val endpoint = context.getString(R.string.api_base_url) + context.getString(R.string.endpoint_bookmarks_get)
        object : LoaderArray(context, db, onResponse, {}, endpoint) {
            override suspend fun onResponse(response: JSONArray) {
                onResponseCallback()
                // Parsing and merging run inside a coroutine launched on the loader's
                // lifecycleScope.
                this.lifecycleScope.launch {
                    remoteBookmarks.clear()
                    // A JSONException ends parsing early, but bookmarks parsed up to that point
                    // are still merged. Local bookmarks absent from that partial list are
                    // therefore pushed.
                    try {
                        for (i in 0 until response.length()) {
                            val bookmarkJsonObject = response.getJSONObject(i)
                            val remoteBookmark = Bookmark()
                            remoteBookmark.songId = bookmarkJsonObject.getInt(ctx.getString(R.string.json_key_songId))
                            remoteBookmark.active = bookmarkJsonObject.getBoolean(ctx.getString(R.string.json_key_active))
                            remoteBookmark.updated = bookmarkJsonObject.getDouble(ctx.getString(R.string.json_key_updated))
                            remoteBookmarks.add(remoteBookmark)
                        }
                    } catch (jsonException: JSONException) {
                        jsonException.printStackTrace()
                    }
                    merge()
                    // Runs as soon as merge returns. The PUT requests started by merge finish
                    // later and signal through this class's onComplete instead.
                    onCompleteCallback()
                }
            }
        }.load()
    }

    /**
     * Entries are matched by song id, with timestamps truncated to Int. Remote 1700.9 against
     * local 1700.2 counts as equal, so nothing happens. Local 1701.0 against remote 1700.5 queues
     * the local song. Local entries are whole Song rows, and their bookmark field is what gets
     * pushed.
     */
    internal fun merge() {
        val localBookmarks = db.songDao().getAllEverBeenBookmarked()
        for (localBookmark in localBookmarks) {
            for (remoteBookmark in remoteBookmarks) {
                if (localBookmark.id == remoteBookmark.songId) {
                    if (remoteBookmark.updated.toInt() > localBookmark.bookmarkUpdateTimestamp.toInt()) {
                        db.songDao().updateBookmarkState(remoteBookmark.songId, remoteBookmark.active, remoteBookmark.updated)
                    }
                    if (localBookmark.bookmarkUpdateTimestamp.toInt() > remoteBookmark.updated.toInt()) {
                        bookmarksToPush.add(localBookmark)
                    }
                }
            }
        }
        // find bookmarks not available on the server
        for (localBookmark in localBookmarks) {
            var isAvailableRemotely = false
            for (remoteBookmark in remoteBookmarks) {
                if (localBookmark.id == remoteBookmark.songId) {
                    isAvailableRemotely = true
                }
            }
            if (!isAvailableRemotely) {
                bookmarksToPush.add(localBookmark)
            }
        }
        // find bookmarks not available locally
        for (remoteBookmark in remoteBookmarks) {
            var isAvailableLocally = false
            for (localBookmark in localBookmarks) {
                if (localBookmark.id == remoteBookmark.songId) {
                    isAvailableLocally = true
                }
            }
            if (!isAvailableLocally) {
                // Server-only bookmarks are written by song id with updateBookmarkState, the same
                // call used for newer remote states, rather than an insert.
                db.songDao().updateBookmarkState(remoteBookmark.songId, remoteBookmark.active, remoteBookmark.updated)
            }
        }
        updateRemoteBookmarks()
    }

    internal fun pushBookmarks(localSongs: MutableList<Song>) {
        // The queue is consumed in place. After each request's callback, element 0 is removed and
        // the rest is sent, so bookmarksToPush is empty by the time onComplete runs.
        if (localSongs.size > 0) {
            val putBookmarkEndpoint =
                context.getString(R.string.api_base_url) + context.getString(R.string.endpoint_bookmark_put).format(
                    localSongs[0].id,
                    localSongs[0].bookmark,
                    localSongs[0].bookmarkUpdateTimestamp.toInt()
                )
            // pushes one bookmark at a time, the next one once the previous request has finished
            LoaderObject(context, db, {
                localSongs.removeAt(0)
                pushBookmarks(localSongs)
            }, putBookmarkEndpoint, Request.Method.PUT).load()
        } else {
            onComplete()
        }
    }

    private fun updateRemoteBookmarks() {
        pushBookmarks(bookmarksToPush)
    }
}
