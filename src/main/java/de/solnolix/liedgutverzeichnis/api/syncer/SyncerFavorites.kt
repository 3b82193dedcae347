/*
 * Syncs favorite flags both ways between the local Room database and a remote API. sync() first
 * runs ApiTest, and only its callback starts testedSync(). testedSync() GETs the remote list,
 * parses it into remoteFavorites inside the loader's lifecycleScope, then calls merge(). merge()
 * matches every song that was ever a favorite against remote entries by id: newer remote entries
 * are written locally, while newer or remote-less local songs are queued in favoritesToPush.
 * Remote-only entries are also written locally. The queue is then sent by chained PUTs, and
 * onComplete runs once it is empty.
 */
package de.solnolix.liedgutverzeichnis.api.syncer

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.android.volley.Request
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.ApiTest
import de.solnolix.liedgutverzeichnis.api.loader.LoaderArray
import de.solnolix.liedgutverzeichnis.api.loader.LoaderObject
import de.solnolix.liedgutverzeichnis.objects.Favorite
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException

class SyncerFavorites(
    private val context: Context,
    private val db: AppDb,
    private val onResponse: () -> Unit,
    private val onComplete: () -> Unit
) {
    /**
     * Cleared before each parse, so a repeated response replaces the list instead of appending to
     * it.
     */
    private val remoteFavorites: MutableList<Favorite> = mutableListOf()
    /**
     * Emptied only by pushFavorites, which drops the head each time a PUT answers.
     */
    private val favoritesToPush: MutableList<Song> = mutableListOf()

    fun sync() {
        val alive = ApiTest(context)
        alive.test(db) { testedSync() }
    }

    fun testedSync() {
        val endpoint = context.getString(R.string.api_base_url) + context.getString(R.string.endpoint_favorites_get)
        object : LoaderArray(context, db, onResponse, {}, endpoint) {
            override suspend fun onResponse(response: JSONArray) {
                onResponseCallback()
                lifecycleScope.launch {
                    remoteFavorites.clear()
                    // A malformed entry stops parsing there, but the entries already added are
                    // kept and merge() still runs on that partial list.
                    try {
                        for (i in 0 until response.length()) {
                            val jsonFavorite = response.getJSONObject(i)
                            val favorite = Favorite().apply {
                                songId = jsonFavorite.getInt(ctx.getString(R.string.json_key_songId))
                                active = jsonFavorite.getBoolean(ctx.getString(R.string.json_key_active))
                                updated = jsonFavorite.getDouble(ctx.getString(R.string.json_key_updated))
                            }
                            remoteFavorites.add(favorite)
                        }
                    } catch (jsonException: JSONException) {
                        jsonException.printStackTrace()
                    }
                    merge()
                }
            }
        }.apply { load() }
    }

    private fun merge() {
        val allEverBeenFavorite = db.songDao().allEverBeenFavorite
        for (songLocal in allEverBeenFavorite) {
            for (favoriteRemote in remoteFavorites) {
                // Times are compared after toInt() truncation, so remote 1700.9 and local 1700.2
                // both become 1700. Neither branch fires, and the song is neither overwritten nor
                // queued.
                if (songLocal.id == favoriteRemote.songId) {
                    //local favorites before remote
                    if (favoriteRemote.updated.toInt() > songLocal.favoriteUpdateTimestamp.toInt()) {
                        db.songDao().updateFavoriteState(favoriteRemote.songId, favoriteRemote.active, favoriteRemote.updated)
                    }
                    //remote favorites before local
                    if (songLocal.favoriteUpdateTimestamp.toInt() > favoriteRemote.updated.toInt()) {
                        favoritesToPush.add(songLocal)
                    }
                }
            }
        }
        //push locals without remote favorite
        for (songLocal in allEverBeenFavorite) {
            // A song with no remote entry is queued whatever its timestamp, so a first sync
            // uploads every song that was ever a favorite.
            var hasRemote = false
            for (favoriteRemote in remoteFavorites) {
                if (songLocal.id == favoriteRemote.songId) {
                    hasRemote = true
                    break
                }
            }
            if (!hasRemote) {
                favoritesToPush.add(songLocal)
            }
        }
        //write missing local favorites
        for (favoriteRemote in remoteFavorites) {
            var hasLocal = false
            for (songLocal in allEverBeenFavorite) {
                if (songLocal.id == favoriteRemote.songId) {
                    hasLocal = true
                    break
                }
            }
            if (!hasLocal) {
                // Written by songId through the DAO, even though no local song row with that id
                // was among the ever-favorite songs read above.
                db.songDao().updateFavoriteState(favoriteRemote.songId, favoriteRemote.active, favoriteRemote.updated)
            }
        }
        // Queued songs carry the values read at the start of merge(), before any remote state was
        // written.
        updateRemoteFavorites()
    }

    private fun pushFavorites(localFavorites: MutableList<Song>) {
        if (localFavorites.isNotEmpty()) {
            // The PUT path is formatted from the head song's id, favorite flag and truncated
            // timestamp, in that order.
            val endPoint = context.getString(R.string.api_base_url) +
                    String.format(
                        context.getString(R.string.endpoint_favorite_put),
                        localFavorites[0].id,
                        localFavorites[0].favorite,
                        localFavorites[0].favoriteUpdateTimestamp.toInt()
                    )
            // Pushes run one at a time: each PUT's response removes the head and recurses, so
            // onComplete fires only after the last one answers; a PUT that fails goes on as well,
            // and its song, still newer here, is pushed again at the next sync.
            LoaderObject(context, db, { pushFavorites(localFavorites.also { it.removeAt(0) }) }, endPoint, Request.Method.PUT).load()
        } else {
            // Fires immediately when nothing was queued, so a sync with nothing to push still
            // completes.
            onComplete()
        }
    }

    private fun updateRemoteFavorites() {
        pushFavorites(favoritesToPush)
    }
}
