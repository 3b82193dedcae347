/*
 * Drives the settings screen that is opened from MainActivity's menu. It first copies the stored
 * token to the clipboard. It then replaces the token through the setup dialog with one from
 * Api.register(), which must be stored and must start a full update that fills the song table. The
 * click helper finds a preference row by its title among the list's attached children and clicks
 * it.
 */
package de.solnolix.liedgutverzeichnis.account

import android.content.ClipboardManager
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceFragmentCompat
import de.solnolix.liedgutverzeichnis.Api
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.Phone
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.objects.User
import de.solnolix.liedgutverzeichnis.ui.dialogs.UserSetupDialog
import de.solnolix.liedgutverzeichnis.ui.settings.SettingsActivity
import de.solnolix.stubs.SongApiStub
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The token preferences of the settings, reached from the main screen's menu. */
@RunWith(RobolectricTestRunner::class)
class SettingsTokenTest {

    private fun click(settings: SettingsActivity, title: Int) {
        // Only rows already laid out are children of the RecyclerView. A preference that has
        // scrolled out of view is not found, and first() then throws NoSuchElementException.
        val list = (settings.supportFragmentManager.findFragmentById(R.id.settings_layout) as PreferenceFragmentCompat).listView
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(android.R.id.title)?.text == settings.getString(title) }.performClick()
    }

    @Test
    fun copyAndChangeToken() {
        SongApiStub.start()
        Phone.connect()
        User().apiToken = Phone.KANTOR
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.settings)
        // The settings activity is built from the intent that MainActivity started for the menu
        // item, so it receives any extras that intent carries.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        click(settings, R.string.settings_api_copy_token_title)
        val clipboard = settings.getSystemService(ClipboardManager::class.java)
        assertEquals(Phone.KANTOR, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(settings.getString(R.string.copied), ShadowToast.getTextOfLatestToast())

        click(settings, R.string.settings_api_change_token_title)
        // The dialog is shown through the fragment manager, which commits later on the main
        // looper, so the looper must run before the dialog can be found.
        Phone.idleUntil { settings.supportFragmentManager.fragments.any { it is UserSetupDialog } }
        val setup = settings.supportFragmentManager.fragments.filterIsInstance<UserSetupDialog>().single().dialog as AlertDialog
        val token = Api.register()
        setup.findViewById<EditText>(R.id.setup_token)!!.setText(token)
        setup.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Categories arrive in the last step of the full update, so waiting for them waits for the
        // whole update. After that, the token and the 13 songs can be checked.
        Phone.idleUntil(60) { MainActivity.appDb.categoryDao().getAll().isNotEmpty() }
        assertEquals(token, User().apiToken)
        assertEquals(13, MainActivity.appDb.songDao().getAll().size)
    }
}
