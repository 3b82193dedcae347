/*
 * Drains the cached suggestions one at a time. Each entry is read, removed from the cache and sent
 * as either a song or a category suggestion. The sender's callback then reads the next entry, and
 * completeCallback runs once the cache returns no entry.
 */
package de.solnolix.liedgutverzeichnis.api.uploader

import android.content.Context

import de.solnolix.liedgutverzeichnis.api.ApiTest
import de.solnolix.liedgutverzeichnis.api.SenderCategorySuggestion
import de.solnolix.liedgutverzeichnis.api.SenderSongSuggestion
import de.solnolix.liedgutverzeichnis.objects.SuggestionCache
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

class UploaderSuggestions(val ctx: Context, val db: AppDb, val completeCallback: () -> Unit) {
    fun testAndUpload(){
        // The upload chain starts inside the callback handed to ApiTest.test, not directly.
        ApiTest(ctx).test(db) {
            sendRecursive(db.suggestionCacheDao().getFirst())
        }
    }

    fun upload() {
        sendRecursive(db.suggestionCacheDao().getFirst())
    }

    private fun sendRecursive(suggestion: SuggestionCache?) {
        if (suggestion != null) {
            // Removing the entry before sending keeps the next getFirst call from returning it
            // again.
            db.suggestionCacheDao().delete(suggestion.key)

            // A nonzero suggestedSongId takes priority, and categoryId is only checked when it is
            // 0.
            if (suggestion.suggestedSongId != 0) {
                // sende songvorschlag
                SenderSongSuggestion(
                        ctx, db, {
                    sendRecursive(db.suggestionCacheDao().getFirst())
                }, suggestion.songId, suggestion.suggestedSongId
                ).send()
            } else if (suggestion.categoryId != 0) {
                // sende kategorievorschlag
                SenderCategorySuggestion(
                    ctx, db, {
                        sendRecursive(db.suggestionCacheDao().getFirst())
                    }, suggestion.songId, suggestion.categoryId).send()
            }
        } else {
            // fertig
            completeCallback()
        }
    }


}
