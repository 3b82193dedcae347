/*
 * Drives the settings screen and the main menu under Robolectric, checking four things. The book
 * selection dialog stores one row per book, and "invert" flips every book exactly once. A
 * dark-mode choice takes effect only when settings close and again at the next start. Help opens
 * from the menu and from a snackbar, and "up" closes it. The feedback and visuals items start
 * ACTION_VIEW intents for configured URLs. Each test builds activities with
 * Robolectric.buildActivity(...).setup() and advances work with Phone.idleUntil before asserting.
 * The dark-mode test changes the process-wide AppCompatDelegate night mode, so it restores
 * follow-system in a finally block.
 */
package de.solnolix.liedgutverzeichnis.song

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import de.solnolix.liedgutverzeichnis.HelpActivity
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.Phone
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.objects.BookSetting
import de.solnolix.liedgutverzeichnis.objects.User
import de.solnolix.liedgutverzeichnis.ui.dialogs.BookSelectionDialog
import de.solnolix.liedgutverzeichnis.ui.dialogs.UserSetupDialog
import de.solnolix.liedgutverzeichnis.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsMenuTest {

    /**
     * Looks up a preference by its string-resource key; single() throws unless exactly one
     * PreferenceFragmentCompat is attached, so call it only after setup(), and !! fails the test
     * if the key has no preference.
     */
    private fun settingsPref(s: SettingsActivity, key: Int): Preference {
        val fragment = s.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
        return fragment.findPreference(s.getString(key))!!
    }

    @Test
    fun bookChoiceStoresEachRowAndInvertFlipsEveryBookOnce() {
        Phone.fillFromStub()
        val db = MainActivity.appDb
        // Book 2 without a setting row: with invertAll inside the loop it would end inactive.
        db.bookSettingDao().deleteAll()
        // Seeds book 1 active and book 3 inactive, each with updated = 1.0, so the final check can
        // tell that every stamp was rewritten.
        for ((book, on) in listOf(1 to true, 3 to false))
            db.bookSettingDao().insert(BookSetting().apply { bookId = book; active = on; updated = 1.0 })
        // Reads the table afresh on each call and sorts by bookId, so the comparisons do not
        // depend on the DAO's row order.
        val state = { db.bookSettingDao().getAll().sortedBy { it.bookId }.map { it.bookId to it.active } }

        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        settingsPref(screen.get(), R.string.settings_bookSettings_chooseBooks_key).performClick()
        Phone.idleUntil { true }
        // Turning the phone rebuilds the settings and, from their saved state, the open dialog.
        val s = screen.recreate().get()
        Phone.idleUntil { true }
        val dialog = s.supportFragmentManager.fragments.filterIsInstance<BookSelectionDialog>().single().dialog as AlertDialog
        val rows = dialog.findViewById<RecyclerView>(R.id.settingsRecyclerView)!!
        // Waits for three rows, one per book, including book 2, which has no stored row.
        Phone.idleUntil { rows.childCount == 3 }
        val box = { i: Int -> rows.getChildAt(i).findViewById<CheckBox>(R.id.bookActive_switch) }
        // Book 2 has no row and shows unchecked, like the inactive book 3.
        assertEquals(listOf(true, false, false), (0..2).map { box(it).isChecked })

        // Captured before any change, so the last assertion can check that invert and the click
        // restamped every row.
        val before = MainActivity.timestamp
        dialog.findViewById<View>(R.id.bookSelection_btn_invert)!!.performClick()
        Phone.idleUntil { true }
        // Traced: book 1 goes from true to false, book 2 from no row to a new true row, and book 3
        // from false to true.
        assertEquals(listOf(1 to false, 2 to true, 3 to true), state())
        assertEquals(listOf(false, true, true), (0..2).map { box(it).isChecked })

        // The checkbox click writes at once: no idling is needed before reading the table.
        box(0).performClick()
        assertEquals(listOf(1 to true, 2 to true, 3 to true), state())
        assertTrue(db.bookSettingDao().getAll().all { it.updated >= before })
    }

    @Test
    fun darkModeChangesWhenSettingsCloseAndAtNextStart() {
        try {
            // Screens of earlier tests are never destroyed and would be re-created with this one.
            (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
                .apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
            // Starting from follow-system makes the later switch to MODE_NIGHT_YES observable.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            Phone.fillFromStub()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            for (tab in listOf(1, 3)) main.get().findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.select()
            Phone.idleUntil { true }
            // Main is only paused and stopped, not destroyed, so it can be restarted after
            // settings close and must then pick up the new mode.
            main.pause().stop()
            val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
            settingsPref(controller.get(), R.string.settings_appearance_dark_mode_key).performClick()
            Phone.idleUntil { true }
            // The dark-mode list dialog is the most recently added fragment, so it is taken as the
            // last one.
            val list = controller.get().supportFragmentManager.fragments.last().let { (it as DialogFragment).dialog as AlertDialog }
            // Clicks the item at index 2, which the assertions below tie to MODE_NIGHT_YES.
            shadowOf(list.listView).performItemClick(2)
            Phone.idleUntil { true }
            // While settings are still open, choosing an item does not yet change the default
            // night mode.
            assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
            controller.pause().stop().destroy()
            // Destroying the settings screen is what applies the chosen mode.
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

            // The main screen is re-created in night mode with the tabs it held.
            main.start().resume()
            Phone.idleUntil { true }
            val a = main.get()
            // Masks uiMode down to its night bits, so other configuration bits do not affect the
            // comparison.
            assertEquals(Configuration.UI_MODE_NIGHT_YES, a.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
            a.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
            Phone.idleUntil { true }
            val books = a.findViewById<RecyclerView>(R.id.bookList)
            assertEquals(listOf("Wanderlieder", "Abendlieder"),
                (0 until books.childCount).map { books.getChildAt(it).findViewById<TextView>(R.id.bookName).text.toString() })
            main.pause().stop().destroy()

            // A start with the mode stored and no token, the system in day mode, shows the setup dialog once.
            RuntimeEnvironment.setQualifiers("notnight")
            // Resetting the static mode to follow-system mimics a fresh process: the start itself
            // must restore MODE_NIGHT_YES.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            User().apiToken = ""
            val start = Robolectric.buildActivity(MainActivity::class.java).setup()
            Phone.idleUntil { true }
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            // Exactly one setup dialog shows, so the mode change does not stack a second one.
            assertEquals(1, start.get().supportFragmentManager.fragments.filterIsInstance<UserSetupDialog>().size)
            start.pause().stop().destroy()
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    @Test
    fun helpOpensFromMenuAndHelpSnackbarAndUpClosesIt() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // nextStartedActivity pops the intent, so the next check sees only the one the snackbar
        // starts.
        shadowOf(main).clickMenuItem(R.id.help)
        assertEquals(HelpActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Declining the setup dialog with its negative button brings up a snackbar whose action
        // leads to help.
        val setup = main.supportFragmentManager.fragments.filterIsInstance<UserSetupDialog>().single()
        (setup.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        snackbar(main.window.decorView, com.google.android.material.R.id.snackbar_action).performClick()
        assertEquals(HelpActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        // android.R.id.home is the toolbar's "up" button.
        shadowOf(help).clickMenuItem(android.R.id.home)
        assertTrue(help.isFinishing)
    }

    @Test
    fun feedbackAndVisualsOpenConfiguredAddresses() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Pairs each menu item with the string resource holding its URL; each pass pops exactly
        // one started intent.
        for ((item, url) in listOf(R.id.feedback to R.string.git_issue_url, R.id.visuals to R.string.api_visuals_url)) {
            shadowOf(main).clickMenuItem(item)
            val started: Intent = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(Uri.parse(main.getString(url)), started.data)
        }
    }
}
