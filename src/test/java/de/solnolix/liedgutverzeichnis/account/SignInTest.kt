/*
 * Exercises the setup dialog that MainActivity shows when no token is stored. The tests cover a
 * valid token, a wrong token, registering a name, a name that is too short, and both paths with no
 * network. Before each test, SongApiStub is started and a fresh MainActivity is built. Each test
 * calls Phone.connect() itself, so the last test runs without internet. The helpers find the
 * topmost showing dialog of a type, fill a field and press a button, read the latest toast, and
 * tell whether the sync animation has stopped.
 */
package de.solnolix.liedgutverzeichnis.account

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.Phone
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.objects.User
import de.solnolix.liedgutverzeichnis.ui.dialogs.UserRegisterDialog
import de.solnolix.liedgutverzeichnis.ui.dialogs.UserSetupDialog
import de.solnolix.stubs.SongApiStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Signing in and registering through the setup dialog that MainActivity shows on a first start. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var main: MainActivity

    @Before
    fun start() {
        SongApiStub.start()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Fragments of one type can pile up while a dialog is being replaced. The last one whose
     * dialog is showing is taken, and null means none is visible.
     */
    private inline fun <reified T : DialogFragment> open(): AlertDialog? =
        main.supportFragmentManager.fragments.filterIsInstance<T>()
            .lastOrNull { it.dialog?.isShowing == true }?.dialog as AlertDialog?

    private fun press(dialog: AlertDialog, which: Int, text: String? = null, field: Int = R.id.setup_token) {
        // Text is written only when given, so buttons such as Cancel or Register are pressed on
        // the dialog as it stands. The field defaults to the token field.
        text?.let { dialog.findViewById<EditText>(field)!!.setText(it) }
        dialog.getButton(which).performClick()
    }

    /**
     * ShadowToast records toasts instead of showing them. This returns the text of the most recent
     * toast, or null if none was shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /** The sync icon was turned and has been stopped again (a cancel moves the start to MIN_VALUE). */
    private fun syncDone() = main.findViewById<ImageView>(R.id.syncIcon).animation?.startTime == Long.MIN_VALUE

    private fun listSize(tab: Int, list: Int): Int {
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(tab)!!.select()
        // Selecting a tab adds its fragment later on the main looper, so the list view is null
        // until the looper has run.
        Phone.idleUntil { main.findViewById<View>(list) != null }
        return main.findViewById<RecyclerView>(list).adapter!!.itemCount
    }

    @Test
    fun signInStoresTokenAndFillsTabs() {
        Phone.connect()
        press(open<UserSetupDialog>()!!, DialogInterface.BUTTON_POSITIVE, Phone.KANTOR)
        // The test waits for both conditions because the data can be stored before the activity
        // stops its sync animation.
        Phone.idleUntil(60) { MainActivity.appDb.categoryDao().getAll().isNotEmpty() && syncDone() }
        val user = User()
        assertEquals(Phone.KANTOR, user.apiToken)
        assertTrue(user.superuser && user.allowTopflop)
        assertEquals(13, MainActivity.appDb.songDao().getAll().size)
        // Tab 1 holds the book list and tab 2 the category list. The counts are what the adapters
        // hold after this account's update.
        assertEquals(2, listSize(1, R.id.bookList))
        assertEquals(5, listSize(2, R.id.catList))
    }

    @Test
    fun wrongTokenAsksAgainAndCancelOnlyToasts() {
        Phone.connect()
        press(open<UserSetupDialog>()!!, DialogInterface.BUTTON_POSITIVE, "lgv-falsch")
        // A rejected token shows the setup dialog again, so waiting for the dialog also waits for
        // the rejection to come back.
        Phone.idleUntil { open<UserSetupDialog>() != null }
        assertEquals(main.getString(R.string.error_token_invalid), toast())
        assertEquals("", User().apiToken)
        // Cancel only shows a toast: no token is stored and the setup dialog does not come back.
        press(open<UserSetupDialog>()!!, DialogInterface.BUTTON_NEGATIVE)
        Phone.idleUntil { true }
        assertEquals(main.getString(R.string.no_update_without_token), toast())
        assertNull(open<UserSetupDialog>())
    }

    @Test
    fun registerStoresNewTokenAndFills() {
        Phone.connect()
        press(open<UserSetupDialog>()!!, DialogInterface.BUTTON_NEUTRAL)
        Phone.idleUntil { open<UserRegisterDialog>() != null }
        // System.nanoTime() gives each run a name that has not been used before.
        press(open<UserRegisterDialog>()!!, DialogInterface.BUTTON_POSITIVE, "Sänger" + System.nanoTime(), R.id.user_name)
        Phone.idleUntil(60) { MainActivity.appDb.categoryDao().getAll().isNotEmpty() && syncDone() }
        // Only the prefix can be checked, because the rest of a newly issued token is not known in
        // advance.
        assertTrue(User().apiToken.startsWith("lgv-"))
        assertEquals(13, MainActivity.appDb.songDao().getAll().size)
    }

    @Test
    fun shortNameOnlyToasts() {
        Phone.connect()
        press(open<UserSetupDialog>()!!, DialogInterface.BUTTON_NEUTRAL)
        Phone.idleUntil { open<UserRegisterDialog>() != null }
        press(open<UserRegisterDialog>()!!, DialogInterface.BUTTON_POSITIVE, "Ab c", R.id.user_name)
        // No new dialog follows a refused name, so there is nothing to wait for. A fixed pause
        // lets background work post its toast before the looper runs.
        Thread.sleep(500)
        Phone.idleUntil { true }
        assertEquals(main.getString(R.string.username_too_short), toast())
        assertEquals("", User().apiToken)
        assertNull(open<UserSetupDialog>())
    }

    @Test
    fun withoutNetworkNothingIsCalled() {
        // Phone.connect() is not called here, so no network with the internet capability is set
        // up.
        press(open<UserSetupDialog>()!!, DialogInterface.BUTTON_NEUTRAL)
        Phone.idleUntil { open<UserRegisterDialog>() != null }
        press(open<UserRegisterDialog>()!!, DialogInterface.BUTTON_POSITIVE, "Sänger" + System.nanoTime(), R.id.user_name)
        // Registering without a network leads back to the setup dialog with the no_connection
        // toast.
        Phone.idleUntil { open<UserSetupDialog>() != null }
        assertEquals(main.getString(R.string.no_connection), toast())
        press(open<UserSetupDialog>()!!, DialogInterface.BUTTON_POSITIVE, Phone.KANTOR)
        // A fixed pause again, because a failed sign-in without a network opens nothing to wait
        // for.
        Thread.sleep(1000)
        Phone.idleUntil { true }
        assertEquals(main.getString(R.string.error_no_network), toast())
        assertEquals("", User().apiToken)
        // The token is stored directly so that the sync icon's path runs on its own, without the
        // dialog.
        User().apiToken = Phone.KANTOR
        // Clearing the earlier error_no_network toast means the next check passes only if the sync
        // icon shows that toast again.
        ShadowToast.reset()
        main.findViewById<View>(R.id.syncIcon).performClick()
        Thread.sleep(1000)
        Phone.idleUntil { true }
        assertEquals(main.getString(R.string.error_no_network), toast())
        assertTrue(MainActivity.appDb.songDao().getAll().isEmpty())
        // A null animation means the icon never started turning, unlike syncDone(), where a
        // cancelled animation has MIN_VALUE as its start time.
        assertNull(main.findViewById<ImageView>(R.id.syncIcon).animation)
    }
}
