/*
 * Replaces the stored category-to-song relations with the JSON array from the category relation
 * endpoint. After the response callback, a GlobalScope coroutine clears the table, inserts one
 * CategoryRelation per element and then fires the complete callback. onResponse itself returns as
 * soon as the coroutine is launched.
 */
package de.solnolix.liedgutverzeichnis.api.updater

import android.content.Context

import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.loader.LoaderArray
import de.solnolix.liedgutverzeichnis.exceptions.DatabaseUpdateException
import de.solnolix.liedgutverzeichnis.objects.CategoryRelation
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException

class UpdaterCategoryRelations(ctx: Context, db: AppDb, responseCallback: () -> Unit, completeCallback: () -> Unit
) : LoaderArray(
    ctx,
    db,
    responseCallback,
    completeCallback,
    ctx.getString(R.string.api_base_url) + ctx.getString(R.string.endpoint_category_relation)
) {
    override suspend fun onResponse(response: JSONArray) {
        onResponseCallback()
        GlobalScope.launch {
            val relationDao = db.categoryRelationDao()
            // Deletion comes before any insert, so afterwards the table holds only rows from this
            // response.
            relationDao.deleteAll()
            var relation: CategoryRelation
            for (i in 0 until response.length()) {
                try {
                    val elem = response.getJSONObject(i)
                    relation = CategoryRelation()
                    // The category id uses the same key resource as the category updater, so both
                    // endpoints must name that field the same way.
                    relation.categoryId = elem.getInt(ctx.getString(R.string.json_key_categoryId))
                    relation.songId = elem.getInt(ctx.getString(R.string.json_key_songId))
                    relationDao.insert(relation)
                } catch (e: JSONException) {
                    DatabaseUpdateException(e.message).notifyUser(ctx)
                }
            }
            onCompleteCallback()
        }
    }
}
