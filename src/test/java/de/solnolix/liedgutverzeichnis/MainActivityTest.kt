/*
 * Starts MainActivity twice, first with no API token stored and then after storing one through
 * User. The first start must show a non-cancelable setup dialog. The second start must skip the
 * dialog and show six tabs, each with an icon.
 */
package de.solnolix.liedgutverzeichnis

import com.google.android.material.tabs.TabLayout
import de.solnolix.liedgutverzeichnis.objects.User
import de.solnolix.liedgutverzeichnis.ui.dialogs.UserSetupDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startShowsSetupDialogWithoutTokenAndSixTabsWithOne() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = first.supportFragmentManager.fragments.filterIsInstance<UserSetupDialog>().single()
        assertFalse(dialog.isCancelable)
        assertTrue(dialog.dialog!!.isShowing)

        // The token is written before the second build, because the choice between the dialog and
        // the tabs is made during setup().
        User().apiToken = "token"
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(second.supportFragmentManager.fragments.none { it is UserSetupDialog })
        val tabs = second.findViewById<TabLayout>(R.id.tabs)
        assertEquals(6, tabs.tabCount)
        // getTabAt returns null past the tab count, so the !! fails on a missing tab before the
        // icon is checked.
        for (i in 0 until 6) assertNotNull(tabs.getTabAt(i)!!.icon)
    }
}
