/*
 * Robolectric tests that cached suggestion rows reach the server and leave the local cache. One
 * test sends them through the main screen's cloud icon, the other calls UploaderSuggestions
 * directly. Each test registers a token, fills the phone's data for it and inserts cache rows. It
 * then compares the suggestions open for kantor before and after the upload, so entries already
 * present from the loaded data drop out of the check.
 */
package de.solnolix.liedgutverzeichnis.sync

import android.view.View
import de.solnolix.liedgutverzeichnis.Api
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.Phone
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.uploader.UploaderSuggestions
import de.solnolix.liedgutverzeichnis.objects.SuggestionCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UploadTest {
    private val db = MainActivity.appDb

    /**
     * Inserts one cache row; callers set either suggestedSongId or categoryId and leave the other
     * at its default 0.
     */
    private fun cache(songId: Int, suggestedSongId: Int = 0, categoryId: Int = 0) =
        db.suggestionCacheDao().insert(SuggestionCache().apply {
            this.songId = songId; this.suggestedSongId = suggestedSongId; this.categoryId = categoryId
        })

    /** The open suggestions that kantor sees with the given key, as "songId>target" in posting order. */
    private fun seenByKantor(kind: String, key: String) = Api.list("topflop/$kind", Phone.KANTOR).let { a ->
        (0 until a.length()).map { a.getJSONObject(it) }.map { Triple(it.getInt("suggestionId"), it.getInt("songId"), it.getInt(key)) }
    }

    @Test
    fun cloudIconUploadsTheCachedSuggestions() {
        val token = Api.register()
        Phone.fillFromStub(token)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val cloud = activity.findViewById<View>(R.id.cacheUploadIcon)
        // With the cache still empty the icon starts invisible.
        assertEquals(View.INVISIBLE, cloud.visibility)

        cache(3, suggestedSongId = 8)
        // The row is inserted after setup, so the activity is paused and resumed before the icon
        // is expected to show.
        controller.pause().resume()
        assertEquals(View.VISIBLE, cloud.visibility)
        // Counted before the click, so only the row this upload adds changes the size.
        val before = seenByKantor("songs", "suggestedSongId").size
        cloud.performClick()
        // The upload runs asynchronously; the confirmation toast is the signal that it has
        // finished.
        Phone.idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.cache_uploaded) }
        assertEquals(View.GONE, cloud.visibility)
        assertNull(db.suggestionCacheDao().getFirst())
        val after = seenByKantor("songs", "suggestedSongId")
        assertEquals(before + 1, after.size)
        // The newest entry in kantor's list is the uploaded row: song 3 with target 8, read from
        // the second and third parts of the triple.
        assertEquals(3 to 8, after.last().let { it.second to it.third })
    }

    @Test
    fun uploadSendsEveryCachedRowOnceInOrder() {
        val token = Api.register()
        Phone.fillFromStub(token)
        // Baselines taken before caching, so drop() below keeps only what this upload posted.
        val songsBefore = seenByKantor("songs", "suggestedSongId").size
        val catsBefore = seenByKantor("categories", "categoryId").size
        cache(1, suggestedSongId = 4)
        cache(5, categoryId = 3)
        cache(6, suggestedSongId = 9)

        var done = false
        // The callback is the only completion signal, and idleUntil waits until it sets done.
        UploaderSuggestions(RuntimeEnvironment.getApplication(), db) { done = true }.upload()
        Phone.idleUntil { done }

        assertNull(db.suggestionCacheDao().getFirst())
        val songs = seenByKantor("songs", "suggestedSongId").drop(songsBefore)
        val cats = seenByKantor("categories", "categoryId").drop(catsBefore)
        assertEquals(listOf(1 to 4, 6 to 9), songs.map { it.second to it.third })
        assertEquals(listOf(5 to 3), cats.map { it.second to it.third })
        // Songs and categories come back in two lists. Comparing suggestion ids across them shows
        // the rows were posted in cache order: song 1, then category 5, then song 6.
        assertTrue(songs[0].first < cats[0].first && cats[0].first < songs[1].first)
    }
}
