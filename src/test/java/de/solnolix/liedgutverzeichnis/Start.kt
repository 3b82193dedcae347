package de.solnolix.liedgutverzeichnis

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import de.solnolix.stubs.SongApiStub
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The launcher of the README's start command (not part of the test run): Robolectric plays the
 * phone. It starts the stand-in API, gives the phone a network with internet, starts MainActivity
 * and writes a picture of its window to target/start.png. With -Dtoken=… it signs in through the
 * setup dialog, with -Dregister=… it registers that name instead; after the full update it shows
 * the categories tab in target/main.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Start {

    @Test
    fun start() {
        SongApiStub.start()
        Phone.connect()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the pending main-looper work once, so the window is settled before the picture is
        // taken.
        Phone.idleUntil { true }
        picture(activity.window.decorView, openDialog(activity)?.dialog?.window?.decorView, "start.png")

        // Both properties default to an empty string. With neither set, only start.png is written.
        val token = System.getProperty("token", "")
        val name = System.getProperty("register", "")
        if (token.isEmpty() && name.isEmpty()) return
        val setup = openDialog(activity)!!.dialog as AlertDialog
        // When both properties are given, the token wins and no registration takes place.
        if (token.isNotEmpty()) {
            setup.findViewById<EditText>(R.id.setup_token)!!.setText(token)
            setup.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        } else {
            setup.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
            // The register dialog appears only after the neutral click has been handled, so the
            // looper runs until it shows.
            Phone.idleUntil { openDialog(activity) != null }
            val register = openDialog(activity)!!.dialog as AlertDialog
            register.findViewById<EditText>(R.id.user_name)!!.setText(name)
            register.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The categories are the last step of the full update.
        Phone.idleUntil(60) { MainActivity.appDb.categoryDao().getAll().isNotEmpty() }
        // Background work of the update gets time to post its last results before the looper runs
        // once more.
        Thread.sleep(2000)
        Phone.idleUntil { true }
        // Tab index 2 is the categories tab.
        activity.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select()
        Phone.idleUntil { true }
        picture(activity.window.decorView, openDialog(activity)?.dialog?.window?.decorView, "main.png")
    }

    /**
     * The last showing DialogFragment is the topmost one. The result is null when none shows.
     */
    private fun openDialog(activity: MainActivity): DialogFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
            .lastOrNull { it.dialog?.isShowing == true }

    private fun picture(root: View, dialog: View?, name: String) {
        // The bitmap takes the decor view's size. The configured 360 × 640 dp at xhdpi (2 px per
        // dp) is 720 × 1280 pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        if (dialog != null) {
            // Dims the window with black at alpha 128 of 255, about half, before the dialog is
            // drawn centred on top.
            canvas.drawARGB(128, 0, 0, 0)
            canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        // The target directory is resolved against the working directory and must already exist,
        // because FileOutputStream does not create it.
        val file = File("target", name).absoluteFile
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }
}
