/*
 * Replaces the stored categories with the JSON array fetched from the categories endpoint.
 * onResponse fires the response callback and launches a GlobalScope coroutine, so it returns
 * before the table is rewritten. The coroutine empties the category table, builds one Category per
 * element and fires the complete callback after the loop.
 */
package de.solnolix.liedgutverzeichnis.api.updater

import android.content.Context

import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.loader.LoaderArray
import de.solnolix.liedgutverzeichnis.exceptions.DatabaseUpdateException
import de.solnolix.liedgutverzeichnis.objects.Category
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException

class UpdaterCategory(ctx: Context, db: AppDb, responseCallback: () -> Unit, completeCallback: () -> Unit
) : LoaderArray(
    ctx,
    db,
    responseCallback,
    completeCallback,
    ctx.getString(R.string.api_base_url) + ctx.getString(R.string.endpoint_categories)
) {
    override suspend fun onResponse(response: JSONArray) {
        onResponseCallback()
        GlobalScope.launch {
            val categoryDao = db.categoryDao()
            // Emptying the table before the loop makes it mirror the response, except for any
            // element that fails to parse.
            categoryDao.deleteAll()
            var category: Category
            for (i in 0 until response.length()) {
                try {
                    val elem = response.getJSONObject(i)
                    category = Category()
                    category.id = elem.getInt(ctx.getString(R.string.json_key_categoryId))
                    category.name = elem.getString(ctx.getString(R.string.json_key_categoryName))
                    category.color = elem.getString(ctx.getString(R.string.json_key_categoryColor))
                    categoryDao.insert(category)
                } catch (e: JSONException) {
                    // Each failing element raises its own notice, so three bad elements give three
                    // notices.
                    DatabaseUpdateException(e.message).notifyUser(ctx)
                }
            }
            onCompleteCallback()
        }
    }
}
