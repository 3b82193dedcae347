/*
 * Drives the rating screens for song and category suggestions against the server with the
 * Phone.KANTOR token, plus the notifications that announce open suggestions. The before and after
 * hooks reset both rating lists, so each test starts with every suggestion open and leaves the
 * server that way. rateAll opens a screen from the main menu and rates or skips the first open
 * suggestion until the server lists none, each time checking that the screen shows that
 * suggestion; the screen must then close with a "no suggestions" toast. Other tests cover
 * menu-driven reset and visibility, closing on a failed token check, and TopFlopNotificator's
 * once-a-day rule.
 */
package de.solnolix.liedgutverzeichnis.sync

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.android.volley.Network
import com.android.volley.RequestQueue
import com.android.volley.ServerError
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import androidx.appcompat.widget.Toolbar
import de.solnolix.liedgutverzeichnis.Api
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.Phone
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.MySingleton
import de.solnolix.liedgutverzeichnis.helpers.TopFlopNotificator
import de.solnolix.liedgutverzeichnis.objects.User
import de.solnolix.liedgutverzeichnis.ui.topflop.CatTopFlopActivity
import de.solnolix.liedgutverzeichnis.ui.topflop.SongTopFlopActivity
import de.solnolix.liedgutverzeichnis.ui.views.CategoryPill
import de.solnolix.liedgutverzeichnis.ui.views.SongPill
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TopFlopTest {
    private val db = MainActivity.appDb

    @Before
    fun signInKantor() {
        Phone.fillFromStub()
        // Resets after loading the data, so earlier ratings in this JVM do not hide suggestions.
        reset()
    }

    /** Other tests in this JVM see kantor's suggestions unrated, as the stand-in's data holds them. */
    @After
    fun reset() {
        Api.call("GET", "topflop/songs/reset", Phone.KANTOR)
        Api.call("GET", "topflop/categories/reset", Phone.KANTOR)
    }

    /**
     * Returns the open suggestions of one kind ("songs" or "categories") as a list of JSON
     * objects, in server order.
     */
    private fun open(kind: String) = Api.list("topflop/$kind", Phone.KANTOR).let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
    private fun title(songId: Int) = db.songDao().findById(songId)!!.title
    /**
     * The menu items live on the toolbar's menu, which is where visibility is checked and actions
     * are run.
     */
    private fun menu(activity: MainActivity) = activity.findViewById<Toolbar>(R.id.my_toolbar).menu

    /** Opens the screen from the main menu and rates every open suggestion, the first with [first], then skip. */
    private fun rateAll(item: Int, kind: String, first: Int, shows: (Activity, JSONObject) -> Boolean) {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The menu items appear only after an asynchronous step, so the test waits for the item to
        // become visible.
        Phone.idleUntil { menu(main).findItem(item)?.isVisible == true }
        menu(main).performIdentifierAction(item, 0)
        // Robolectric records the started intent but does not launch it, so the screen is built
        // from the class the intent names.
        val screen = Robolectric.buildActivity(Class.forName(shadowOf(main).nextStartedActivity.component!!.className)
            .asSubclass(Activity::class.java)).setup().get()
        var button = first
        while (true) {
            val next = open(kind).firstOrNull() ?: break
            Phone.idleUntil { shows(screen, next) }
            // Only the first suggestion gets the given button; every later one is skipped.
            screen.findViewById<View>(button).performClick()
            button = R.id.topflop_skip
            // Waits until the server no longer lists this suggestion, so the next loop pass reads
            // the following one.
            Phone.idleUntil { open(kind).none { it.getInt("suggestionId") == next.getInt("suggestionId") } }
        }
        Phone.idleUntil { screen.isFinishing }
        assertEquals(screen.getString(R.string.topflop_no_suggestions), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun songTopFlopRatesUntilNoneIsLeft() {
        // Captured before rating; it is the one voted "top", so afterwards its pair must be among
        // the accepted song suggestions.
        val top = open("songs").first()
        rateAll(R.id.songTopflop, "songs", R.id.topflop_top) { screen, s ->
            screen.findViewById<SongPill>(R.id.topflop_song_pill).label.text == title(s.getInt("songId")) &&
                screen.findViewById<SongPill>(R.id.topflop_following_song_pill).let {
                    it.visibility == View.VISIBLE && it.label.text == title(s.getInt("suggestedSongId"))
                }
        }
        val accepted = Api.list("suggestions/songs", Phone.KANTOR)
        assertTrue((0 until accepted.length()).map { accepted.getJSONObject(it) }.any {
            it.getInt("songId") == top.getInt("songId") && it.getInt("suggestedSongId") == top.getInt("suggestedSongId")
        })
    }

    @Test
    fun categoryTopFlopRatesUntilNoneIsLeft() {
        // Here the first category suggestion is voted "flop"; only the screen's progress and end
        // are checked.
        rateAll(R.id.catTopflop, "categories", R.id.topflop_flop) { screen, s ->
            screen.findViewById<SongPill>(R.id.topflop_song_pill).label.text == title(s.getInt("songId")) &&
                screen.findViewById<CategoryPill>(R.id.topflop_category_pill).let {
                    it.visibility == View.VISIBLE && it.label.text == db.categoryDao().findById(s.getInt("categoryId"))!!.name
                }
        }
    }

    @Test
    fun resetFromTheMenuOpensTheSuggestionsAgain() {
        // Skips every open suggestion of both kinds, so the reset has something to reopen.
        for (kind in listOf("songs", "categories")) for (s in open(kind)) Api.call("GET", "topflop/$kind/${s.getInt("suggestionId")}/skip", Phone.KANTOR)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Phone.idleUntil { menu(main).findItem(R.id.resetTopflop)?.isVisible == true }
        menu(main).performIdentifierAction(R.id.resetTopflop, 0)
        Phone.idleUntil {
            // Success is reported in a snackbar rather than a toast.
            main.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == main.getString(R.string.success)
        }
        assertTrue(open("songs").isNotEmpty() && open("categories").isNotEmpty())

        // Once rating is turned off and the menu rebuilt, all three rating items are hidden.
        User().allowTopflop = false
        main.invalidateOptionsMenu()
        Phone.idleUntil { true }
        for (item in listOf(R.id.catTopflop, R.id.songTopflop, R.id.resetTopflop)) assertFalse(menu(main).findItem(item).isVisible)
    }

    @Test
    fun topFlopClosesWhenTheTokenCheckFails() {
        // A last check at 0 forces the screen to check the token again on start.
        User().lastTokenCheck = 0
        // Swaps MySingleton's private request queue by reflection; the real queue is restored in
        // the finally block.
        val field = MySingleton::class.java.getDeclaredField("requestQueue").apply { isAccessible = true }
        val single = MySingleton.getInstance(RuntimeEnvironment.getApplication())
        val real = field.get(single)
        // A server whose token check fails with 500 while its ping answers.
        val http = BasicNetwork(HurlStack())
        // Requests whose URL ends in "auth/check" fail with ServerError; all others go to the
        // network through HurlStack.
        val failing = RequestQueue(NoCache(), Network { r -> if (r.url.endsWith("auth/check")) throw ServerError() else http.performRequest(r) })
        field.set(single, failing.apply { start() })
        try {
            val screen = Robolectric.buildActivity(SongTopFlopActivity::class.java).setup().get()
            Phone.idleUntil { screen.isFinishing }
            assertEquals(screen.getString(R.string.error_api_unreachable), ShadowToast.getTextOfLatestToast())
        } finally {
            // Stops the substitute queue's threads before restoring the real queue.
            failing.stop()
            field.set(single, real)
        }
    }

    private fun notifications() = shadowOf(
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    ).allNotifications

    @Test
    fun startNotifiesOfOpenSuggestions() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // A start posts one notification for each kind of open suggestion.
        Phone.idleUntil { notifications().size == 2 }
        // Each notification opens its own screen; sorting the class names keeps the check
        // independent of posting order.
        val opened = notifications().map { shadowOf(it.contentIntent).savedIntent.component!!.className }.sorted()
        assertEquals(listOf(CatTopFlopActivity::class.java.name, SongTopFlopActivity::class.java.name), opened)
    }

    @Test
    fun notificatorChecksOncePerDayAndOnlyForRaters() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("main_settings_sharedPref", Context.MODE_PRIVATE)
        val notificator = TopFlopNotificator(RuntimeEnvironment.getApplication(), db)
        val now = MainActivity.timestamp.toInt()
        User().allowTopflop = false
        // While rating is off, nothing is checked and no "LastNotification" stamp is written.
        notificator.checkAndNotify()
        assertFalse(prefs.contains("LastNotification"))

        User().allowTopflop = true
        prefs.edit().putInt("LastNotification", now - 1000).apply()
        // 1000 seconds since the last check is under a day, so nothing is posted and the stamp
        // stays as it was.
        notificator.checkAndNotify()
        // A real sleep plus idling gives any background work time to finish before the absence of
        // notifications is checked.
        Thread.sleep(1500)
        Phone.idleUntil { true }
        assertEquals(0, notifications().size)
        assertEquals(now - 1000, prefs.getInt("LastNotification", 0))

        // 86402 seconds is just over one day (86400 s), so the check runs, writes a new stamp and
        // posts both notifications.
        prefs.edit().putInt("LastNotification", now - 86402).apply()
        notificator.checkAndNotify()
        assertTrue(prefs.getInt("LastNotification", 0) >= now)
        Phone.idleUntil { notifications().size == 2 }
    }
}
