/*
 * Replaces the stored books with the list from the book endpoint. onResponse signals the caller at
 * once, then, in a coroutine, clears the book table, inserts one Book per parsed entry and finally
 * calls the completion callback.
 */
package de.solnolix.liedgutverzeichnis.api.updater

import android.content.Context

import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.loader.LoaderArray
import de.solnolix.liedgutverzeichnis.exceptions.DatabaseUpdateException
import de.solnolix.liedgutverzeichnis.objects.Book
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException

class UpdaterBook(ctx: Context, db: AppDb, responseCallback: () -> Unit, completeCallback: () -> Unit) :
        LoaderArray(ctx, db, responseCallback, completeCallback,
                ctx.getString(R.string.api_base_url)+ctx.getString(R.string.endpoint_book)) {

    override suspend fun onResponse(response: JSONArray) {
        // Invoked before any database work, so in UpdaterAll the next step's request starts while
        // books are still being written.
        onResponseCallback.invoke()

        GlobalScope.launch {
            val bookDao = db.bookDao()

            // Because the table is wiped first, an empty response array leaves no books stored.
            bookDao.deleteAll()

            for (i in 0 until response.length()) {
                try {
                    val obj = response.getJSONObject(i)
                    val book = Book()
                    book.id = obj.getInt(ctx.getString(R.string.json_key_bookId))
                    book.name = obj.getString(ctx.getString(R.string.json_key_bookName))

                    bookDao.insert(book)
                } catch (e: JSONException) {
                    // A malformed entry is reported and skipped. For example, if the second of
                    // three entries lacks its name, books one and three are still inserted.
                    DatabaseUpdateException(e.message)
                            .notifyUser(ctx)
                }

            }

            // Reached after the loop even if every entry failed, so a caller counting completions
            // still advances.
            onCompleteCallback.invoke()
        }
    }
}
