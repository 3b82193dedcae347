/*
 * Checks the song screen's PDF button from download to viewer. The first click downloads the
 * song's PDF into filesDir, named by its pdfId, and starts an ACTION_VIEW intent with a content
 * URI and a read grant. A second click reuses the kept file without downloading again. Another
 * song with the same title still gets a different URI, because the file is keyed by pdfId, not by
 * title.
 */
package de.solnolix.liedgutverzeichnis.sync

import android.content.Intent
import android.view.View
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.Phone
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.ui.songdetails.SongDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PdfTest {

    @Test
    fun pdfButtonDownloadsOnceAndOpensTheViewer() {
        Phone.fillFromStub()
        val song = MainActivity.appDb.songDao().findById(1)!!
        // The intent names SongDetails explicitly by class name and carries the song id.
        val intent = Intent(Intent.ACTION_VIEW).setClassName("de.solnolix.liedgutverzeichnis", SongDetails::class.java.name)
            .putExtra(MainActivity.SONG_DETAILS, 1)
        val activity = Robolectric.buildActivity(SongDetails::class.java, intent).setup().get()
        val button = activity.findViewById<View>(R.id.details_btn_pdf)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        // The download runs in the background; the test waits until the viewer intent has been
        // started.
        Phone.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        // The data URI comes from the app's provider authority, so the viewer can read the file
        // only through the read grant.
        assertEquals("de.solnolix.liedgutverzeichnis.provider", view.data!!.authority)
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val kept = File(activity.filesDir, "${song.pdfId}.pdf")
        // ISO-8859-1 maps each byte to one character, so the "%PDF" header check works on raw
        // bytes.
        assertTrue(kept.readText(Charsets.ISO_8859_1).startsWith("%PDF"))

        // Overwriting the file makes a fresh download visible: the text would no longer read "%PDF
        // kept".
        kept.writeText("%PDF kept")
        button.performClick() // the kept file opens at once, without a download
        assertEquals(view.data, shadowOf(activity).nextStartedActivity.data)
        assertEquals("%PDF kept", kept.readText())

        // Another song under the same title gets its own PDF, not the kept one.
        MainActivity.appDb.songDao().insert(MainActivity.appDb.songDao().findById(2)!!.apply { title = song.title })
        val other = Robolectric.buildActivity(SongDetails::class.java, Intent(intent).putExtra(MainActivity.SONG_DETAILS, 2)).setup().get()
        other.findViewById<View>(R.id.details_btn_pdf).performClick()
        Phone.idleUntil { shadowOf(other).peekNextStartedActivity() != null }
        assertNotEquals(view.data, shadowOf(other).nextStartedActivity.data)
    }
}
