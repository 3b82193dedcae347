/*
 * Replaces the stored book-to-song relations with the JSON array fetched from the book relation
 * endpoint. onResponse fires the response callback, then returns while a GlobalScope coroutine
 * empties the table, inserts one BookRelation per element and fires the complete callback once the
 * loop ends.
 */
package de.solnolix.liedgutverzeichnis.api.updater

import android.content.Context

import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.loader.LoaderArray
import de.solnolix.liedgutverzeichnis.exceptions.DatabaseUpdateException
import de.solnolix.liedgutverzeichnis.objects.BookRelation
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException

class UpdaterBookRelations(ctx: Context, db: AppDb, responseCallback: () -> Unit, completeCallback: () -> Unit
) : LoaderArray(
    ctx,
    db,
    responseCallback,
    completeCallback,
    ctx.getString(R.string.api_base_url) + ctx.getString(R.string.endpoint_book_relation)
) {
    override suspend fun onResponse(response: JSONArray) {
        onResponseCallback()
        GlobalScope.launch {
            val relationDao = db.bookRelationDao()
            // Clearing first drops rows that are absent from the response, and an empty array
            // leaves the table empty.
            relationDao.deleteAll()
            var relation: BookRelation
            for (i in 0 until response.length()) {
                try {
                    val elem = response.getJSONObject(i)
                    relation = BookRelation()
                    relation.bookId = elem.getInt(ctx.getString(R.string.json_key_bookId))
                    relation.songId = elem.getInt(ctx.getString(R.string.json_key_songId))
                    relation.page =elem.getString(ctx.getString(R.string.json_key_page))
                    relationDao.insert(relation)
                } catch (e: JSONException) {
                    // An element that is malformed or missing a key is skipped with a notice, and
                    // the loop moves on to the next index.
                    DatabaseUpdateException(e.message).notifyUser(ctx)
                }
            }
            onCompleteCallback()
        }
    }
}
