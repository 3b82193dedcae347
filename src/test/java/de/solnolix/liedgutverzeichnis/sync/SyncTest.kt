/*
 * Checks the two-way sync of favorites, bookmarks and book settings against the server through the
 * Api helpers. Each test registers a new token, loads the local data with it, puts remote entries
 * on the server, then triggers a sync, either by a pull-to-refresh in the UI or by calling
 * SyncerFavorites directly. It then checks both the local database and the server's list.
 * Conflicts are decided by the update timestamps: the newer side wins, remote-only entries are
 * taken and local-only entries are pushed.
 */
package de.solnolix.liedgutverzeichnis.sync

import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import de.solnolix.liedgutverzeichnis.Api
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.Phone
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.syncer.SyncerFavorites
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.ui.dialogs.BookSelectionDialog
import de.solnolix.liedgutverzeichnis.ui.main.AdapterSongList
import de.solnolix.liedgutverzeichnis.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SyncTest {
    private val db = MainActivity.appDb

    /**
     * Waits until the latest toast shows the given string resource, which marks the end of the
     * sync.
     */
    private fun waitToast(activity: AppCompatActivity, text: Int) =
        Phone.idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(text) }

    /** Remote-only song 5 and local-only song 7: the pull in the tab shows both and pushes 7. */
    private fun pullInTab(tab: Int, listId: Int, swipeId: Int, done: Int, path: String) {
        // A fresh token per test keeps the server lists free of other tests' entries.
        val token = Api.register()
        Phone.fillFromStub(token)
        Api.call("PUT", "$path/5/true/1800000000", token)
        // Tab 3 holds favorites and tab 4 bookmarks; song 7 is marked only locally.
        if (tab == 3) db.songDao().updateFavoriteState(7, true, 1700000000.0)
        else db.songDao().updateBookmarkState(7, true, 1700000000.0)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.select()
        Phone.idleUntil { activity.findViewById<RecyclerView>(listId) != null }
        val adapter = activity.findViewById<RecyclerView>(listId).adapter as AdapterSongList
        // Before the pull, only the local song 7 is listed.
        assertEquals(listOf(7), adapter.songs.map { it.id })
        val swipe = activity.findViewById<SwipeRefreshLayout>(swipeId)
        // Api.pull starts the refresh on the given SwipeRefreshLayout, as a user's swipe would.
        Api.pull(swipe)
        waitToast(activity, done)
        assertFalse(swipe.isRefreshing)
        assertEquals(listOf(5, 7), adapter.songs.map { it.id }.sorted())
        val remote = Api.list(path, token)
        // The server lists song 5 first, so the pushed song 7 is read at index 1.
        assertEquals(7, remote.getJSONObject(1).getInt("songId"))
        assertTrue(remote.getJSONObject(1).getBoolean("active"))
    }

    @Test
    fun favoritesTabPullSyncs() =
        pullInTab(3, R.id.favoritesRecyclerView, R.id.favoritesRefreshLayout, R.string.sync_favorite_complete, "user/favorites")

    @Test
    fun bookmarksTabPullSyncs() =
        pullInTab(4, R.id.bookmarksRecyclerView, R.id.bookmarksRefreshLayout, R.string.sync_bookmark_complete, "user/bookmarks")

    @Test
    fun favoritesMergeKeepsTheNewerSideAndTakesRemoteOnlyEntries() {
        val token = Api.register()
        Phone.fillFromStub(token)
        // Traced: song 4 is true at 2000 remotely and false at 1000 locally, so the remote value
        // wins; song 5 is true at 3000 locally and false at 2000 remotely, so the local value is
        // pushed; song 6 exists only remotely and is taken.
        Api.call("PUT", "user/favorites/4/true/2000", token) // newer than local
        Api.call("PUT", "user/favorites/5/false/2000", token) // older than local
        Api.call("PUT", "user/favorites/6/true/1000", token) // remote only
        db.songDao().updateFavoriteState(4, false, 1000.0)
        db.songDao().updateFavoriteState(5, true, 3000.0)
        // A local favorite that the server does not know: its push fails, and the others go on.
        db.songDao().insert(Song().apply { id = 99; title = "A la claire fontaine"; favorite = true; favoriteUpdateTimestamp = 3000.0 })

        var done = false
        // The second callback marks the end of the sync; the test ignores the first.
        SyncerFavorites(RuntimeEnvironment.getApplication(), db, {}, { done = true }).sync()
        Phone.idleUntil { done }

        val s4 = db.songDao().findById(4)!!
        assertTrue(s4.favorite)
        // The winning remote entry brings its own timestamp along, not the local one.
        assertEquals(2000.0, s4.favoriteUpdateTimestamp, 0.0)
        assertTrue(db.songDao().findById(6)!!.favorite)
        val remote = Api.list("user/favorites", token)
        val remote5 = (0 until remote.length()).map { remote.getJSONObject(it) }.single { it.getInt("songId") == 5 }
        assertTrue(remote5.getBoolean("active"))
        // The local, newer song 5 overwrote the server entry, timestamp included.
        assertEquals(3000, remote5.getInt("updated"))
    }

    @Test
    fun bookSelectionPullSyncsBookSettings() {
        val token = Api.register()
        Phone.fillFromStub(token)
        // Book 1 is active on the server with a future timestamp, so it must win over the inactive
        // local row.
        Api.call("PUT", "user/books/1/true/1800000000", token)

        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val settings = activity.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
        settings.findPreference<Preference>(activity.getString(R.string.settings_bookSettings_chooseBooks_key))!!.performClick()
        Phone.idleUntil { true }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<BookSelectionDialog>().single().dialog!!
        val rows = dialog.findViewById<RecyclerView>(R.id.settingsRecyclerView)
        fun box(i: Int) = rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<CheckBox>(R.id.bookActive_switch)
        assertFalse(box(0).isChecked)
        // Clicking the whole row of book 2 activates it locally; the server does not know it yet.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // book 2 on, local only

        Api.pull(dialog.findViewById(R.id.settingsRefreshLayout))
        waitToast(activity, R.string.sync_booksettings_complete)
        Phone.idleUntil { true }
        assertTrue(box(0).isChecked)
        val remote = Api.list("user/books", token)
        // After the pull, book 2 has been pushed and sits at index 1 of the server list.
        assertEquals(2, remote.getJSONObject(1).getInt("bookId"))
        assertTrue(remote.getJSONObject(1).getBoolean("active"))
    }
}
