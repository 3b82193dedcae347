/*
 * Reconciles per-book settings between the server and the local Room database. sync runs
 * testedSync through ApiTest, and testedSync fetches the remote list as a JSON array. It then
 * hands the parsed entries, together with all local rows, to merge. merge writes newer remote
 * values into the database, inserts books known only remotely, and collects the settings to send.
 * pushBookSettings then sends these as PUT requests, one after another, and calls onComplete once
 * the list is empty.
 */
package de.solnolix.liedgutverzeichnis.api.syncer

import android.content.Context
import com.android.volley.Request
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.ApiTest
import de.solnolix.liedgutverzeichnis.api.loader.LoaderArray
import de.solnolix.liedgutverzeichnis.api.loader.LoaderObject
import de.solnolix.liedgutverzeichnis.objects.BookSetting
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import org.json.JSONArray
import org.json.JSONException

/**
 * onResponse is passed to the array loader. onComplete is called by pushBookSettings at the end of
 * the push chain, or at once when nothing needs pushing.
 */
class SyncerBookSettings(
    private val context: Context,
    private val db: AppDb,
    private val onResponse: () -> Unit,
    private val onComplete: () -> Unit
) {

    fun sync() {
        ApiTest(context).test(db) {
            testedSync()
        }
    }

    fun testedSync() {
        val remoteBookSettings = mutableListOf<BookSetting>()
        val endpoint = context.getString(R.string.api_base_url) + context.getString(R.string.endpoint_book_config)
        object : LoaderArray(
            context,
            db,
            onResponse,
            {},
            endpoint
        ) {
            override suspend fun onResponse(response: JSONArray) {
                onResponseCallback()
                remoteBookSettings.clear()
                // A JSONException stops parsing at the failing entry. Entries parsed before it are
                // still merged, so local settings missing from that partial list are then pushed
                // as if new.
                try {
                    for (i in 0 until response.length()) {
                        val bookSettingJsonObject = response.getJSONObject(i)
                        val remoteBookSetting = BookSetting()
                        remoteBookSetting.bookId = bookSettingJsonObject.getInt(ctx.getString(R.string.json_key_bookId))
                        remoteBookSetting.active = bookSettingJsonObject.getBoolean(ctx.getString(R.string.json_key_active))
                        remoteBookSetting.updated = bookSettingJsonObject.getDouble(ctx.getString(R.string.json_key_updated))
                        remoteBookSettings.add(remoteBookSetting)
                    }
                } catch (jsonException: JSONException) {
                    jsonException.printStackTrace()
                }
                merge(remoteBookSettings, db.bookSettingDao().getAll())
            }
        }.load()
    }

    /**
     * Timestamps are compared after truncation to Int, and only a strictly larger whole-number
     * value wins. For example, remote 1700.9 against local 1700.2 counts as equal, so neither side
     * changes. The object queued for pushing is the remote instance, carrying the local values.
     */
    internal fun merge(remoteBookSettings: List<BookSetting>, localBookSettings: List<BookSetting>) {
        val bookSettingsToPush = mutableListOf<BookSetting>()
        localBookSettings.forEach { localBookSetting ->
            remoteBookSettings.forEach { remoteBookSetting ->
                if (localBookSetting.bookId == remoteBookSetting.bookId) {
                    if (remoteBookSetting.updated.toInt() > localBookSetting.updated.toInt()) {
                        localBookSetting.active = remoteBookSetting.active
                        localBookSetting.updated = remoteBookSetting.updated
                        db.bookSettingDao().update(remoteBookSetting.active, remoteBookSetting.updated, remoteBookSetting.bookId)
                    }
                    if (localBookSetting.updated.toInt() > remoteBookSetting.updated.toInt()) {
                        remoteBookSetting.active = localBookSetting.active
                        remoteBookSetting.updated = localBookSetting.updated
                        bookSettingsToPush.add(remoteBookSetting)
                    }
                }
            }
        }
        // Local settings whose bookId never appears remotely are pushed as they are.
        localBookSettings.forEach { localBookSetting ->
            var inRemoteBookSettings = false
            remoteBookSettings.forEach { remoteBookSetting ->
                if (localBookSetting.bookId == remoteBookSetting.bookId) {
                    inRemoteBookSettings = true
                }
            }
            if (!inRemoteBookSettings) {
                bookSettingsToPush.add(localBookSetting)
            }
        }
        // Remote settings with no local row are inserted, and nothing is pushed back for them.
        remoteBookSettings.forEach { remoteBookSetting ->
            var inLocalBookSettings = false
            localBookSettings.forEach { localBookSetting ->
                if (localBookSetting.bookId == remoteBookSetting.bookId) {
                    inLocalBookSettings = true
                }
            }
            if (!inLocalBookSettings) {
                db.bookSettingDao().insert(remoteBookSetting)
            }
        }
        updateRemoteBooks(bookSettingsToPush)
    }

    internal fun pushBookSettings(localBookSettings: MutableList<BookSetting>) {
        // The list is consumed in place: each finished request removes element 0 and recurses. The
        // endpoint template is filled with the head's bookId, active and updated truncated to Int.
        if (localBookSettings.size > 0) {
            val putBookSettingEndpoint = context.getString(R.string.api_base_url) + context.getString(R.string.endpoint_book_config_single_put).format(
                localBookSettings[0].bookId,
                localBookSettings[0].active,
                localBookSettings[0].updated.toInt()
            )
            // pushes one setting at a time, the next one once the previous request has finished
            LoaderObject(context, db, {
                localBookSettings.removeAt(0)
                pushBookSettings(localBookSettings)
            }, putBookSettingEndpoint, Request.Method.PUT).load()
        } else {
            // Also reached directly when merge found nothing to push.
            onComplete()
        }
    }

    private fun updateRemoteBooks(bookSettingsToPush: MutableList<BookSetting>) {
        pushBookSettings(bookSettingsToPush)
    }
}
