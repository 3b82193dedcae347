/*
 * Checks the full update in two ways. One test starts it from MainActivity's sync icon and merges
 * book settings, favorites and bookmarks with the server in both directions. The other calls
 * SyncerBookSettings.merge directly with a remote list. Each test registers its own account
 * through Api.register(), so no server state carries over between tests. Local rows are written
 * through the DAOs of MainActivity.appDb, server rows through Api.call, and the results are read
 * back from both sides.
 */
package de.solnolix.liedgutverzeichnis.account

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import de.solnolix.liedgutverzeichnis.Api
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.Phone
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.syncer.SyncerBookSettings
import de.solnolix.liedgutverzeichnis.objects.BookSetting
import de.solnolix.liedgutverzeichnis.objects.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.google.android.material.R as M

/** The full update from the sync icon of the main screen. */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    /**
     * This is the app's own database instance, so rows inserted here are the same rows
     * MainActivity reads.
     */
    private val db = MainActivity.appDb

    private fun setting(bookId: Int, active: Boolean, updated: Double) =
        BookSetting().also { it.bookId = bookId; it.active = active; it.updated = updated }

    /**
     * Walks the whole view tree and collects the text of every snackbar text view, because several
     * snackbars can be attached at once.
     */
    private fun snackbars(v: View): List<String> = when {
        v.id == M.id.snackbar_text -> listOf((v as TextView).text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { snackbars(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun syncIconFillsAndMergesBothWays() {
        val token = Api.register()
        // The database is filled first, so the songs and books that the settings and flags below
        // refer to exist locally.
        Phone.fillFromStub(token)
        // book 1 only here, book 2 newer there, book 3 newer here
        db.bookSettingDao().insert(setting(1, true, 1000.0))
        db.bookSettingDao().insert(setting(2, false, 1000.0))
        db.bookSettingDao().insert(setting(3, true, 3000.0))
        // Each path holds the id, the active flag and the time. Book 2 on the server (2000) is
        // newer than the local one (1000). Book 3 on the server (1000) is older than the local one
        // (3000).
        Api.call("PUT", "user/books/2/true/2000", token)
        Api.call("PUT", "user/books/3/false/1000", token)
        // Favorite 2 and bookmark 3 exist only on the server, and favorite 5 and bookmark 7 only
        // locally, so both sides must end up with the union.
        Api.call("PUT", "user/favorites/2/true/2000", token)
        Api.call("PUT", "user/bookmarks/3/true/2000", token)
        db.songDao().toggleFavorite(5, 3000.0)
        db.songDao().toggleBookmark(7, 3000.0)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = main.findViewById<ProgressBar>(R.id.dbUpdateProgress)
        val seen = mutableSetOf<String>()
        var most = 0
        main.findViewById<View>(R.id.syncIcon).performClick()
        // Progress and snackbar texts are sampled on every pass, because the bar is back at 0 and
        // the snackbars may be gone by the end. The wait ends once the done message has appeared.
        Phone.idleUntil(60) {
            most = maxOf(most, bar.progress)
            seen += snackbars(main.window.decorView)
            main.getString(R.string.updating_db_done) in seen
        }
        assertTrue(seen.toString(), main.getString(R.string.updating_db) in seen)
        // Progress rose to somewhere between 1 and the bar's maximum during the update and was
        // reset to 0 afterwards.
        assertTrue(most in 1..bar.max && bar.progress == 0)

        assertEquals(13, db.songDao().getAll().size)
        assertEquals(3, db.bookDao().getAll().size)
        assertEquals(5, db.categoryDao().getAll().size)
        assertEquals(listOf(1, 2, 3), db.bookSettingDao().getAll().filter { it.active }.map { it.bookId }.sorted())
        // The server now holds book 1 uploaded from here, book 2 as it already was there, and book
        // 3 overwritten by the newer local row. Times come back as whole numbers.
        assertEquals(mapOf(1 to (true to 1000L), 2 to (true to 2000L), 3 to (true to 3000L)), Api.read(token, "user/books", "bookId"))
        assertEquals(listOf(2, 5), db.songDao().allFavorites.map { it.id }.sorted())
        assertEquals(listOf(3, 7), db.songDao().allBookmarks.map { it.id }.sorted())
        assertEquals(setOf(2, 5), Api.read(token, "user/favorites", "songId").filterValues { it.first }.keys)
        assertEquals(setOf(3, 7), Api.read(token, "user/bookmarks", "songId").filterValues { it.first }.keys)
    }

    @Test
    fun bookSettingsMergeRules() {
        val token = Api.register()
        User().apiToken = token
        // 1 only here, 2 newer here, 3 equal in whole seconds, 5 newer there, 6 only there
        listOf(setting(1, true, 1000.0), setting(2, true, 3000.0), setting(3, false, 2000.9), setting(5, false, 1000.0))
            .forEach { db.bookSettingDao().insert(it) }
        val remote = listOf(setting(2, false, 2000.0), setting(3, true, 2000.2), setting(5, true, 4000.0), setting(6, true, 1500.0))
        var done = false
        // Remote rows come first and local rows second. done is set by the finishing callback,
        // which runs on the main looper.
        SyncerBookSettings(RuntimeEnvironment.getApplication(), db, {}, { done = true }).merge(remote, db.bookSettingDao().getAll())
        Phone.idleUntil { done }
        // Book 2 keeps its local value (3000 beats 2000). Book 3 keeps its local value because
        // 2000.9 and 2000.2 are equal in whole seconds. Book 5 takes the remote value (4000 beats
        // 1000). Book 6 is inserted from the remote list.
        assertEquals(mapOf(1 to (true to 1000.0), 2 to (true to 3000.0), 3 to (false to 2000.9), 5 to (true to 4000.0), 6 to (true to 1500.0)),
            db.bookSettingDao().getAll().associate { it.bookId to (it.active to it.updated) })
        // Only books 1 and 2 are sent up. Book 3 ties, and books 5 and 6 came from the server. The
        // new account's server had nothing before this.
        assertEquals(mapOf(1 to (true to 1000L), 2 to (true to 3000L)), Api.read(token, "user/books", "bookId"))
    }
}
