/*
 * Each test builds its own small data set through the DAOs of MainActivity.appDb. song() inserts a
 * song, inBook() links it to a book with a page string, and book() adds a book with its active
 * flag. The search test calls SearchHelper directly and compares ids. The page test starts
 * SongChooser with a BOOK_ID intent and then rebinds its first row with a song that has no page.
 * The history test drives AdapterHistoryList by hand, creating and binding a holder for each
 * position.
 */
package de.solnolix.liedgutverzeichnis.tabs

import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.solnolix.liedgutverzeichnis.BOOK_ID
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.Phone
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.SongChooser
import de.solnolix.liedgutverzeichnis.helpers.SearchHelper
import de.solnolix.liedgutverzeichnis.objects.Book
import de.solnolix.liedgutverzeichnis.objects.BookRelation
import de.solnolix.liedgutverzeichnis.objects.BookSetting
import de.solnolix.liedgutverzeichnis.objects.HistorySong
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.ui.main.AdapterHistoryList
import de.solnolix.liedgutverzeichnis.ui.main.AdapterSongList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.DateFormat
import java.util.Date

/** The rules under the tabs: the search's score and cut, a book's page order, the history's time buckets. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class TabRulesTest {
    private val db = MainActivity.appDb
    private val ctx = RuntimeEnvironment.getApplication()

    /**
     * beginning defaults to the title, so both fields hold the searched words unless given.
     */
    private fun song(id: Int, title: String, beginning: String = title, keywords: String = "") =
        db.songDao().insert(Song().apply { this.id = id; this.title = title; this.beginning = beginning; this.keywords = keywords })

    private fun inBook(songId: Int, bookId: Int, page: String = "1") =
        db.bookRelationDao().insert(BookRelation().apply { this.songId = songId; this.bookId = bookId; this.page = page })

    /**
     * Each book gets a setting row with updated time 1.0 beside its name "Buch n".
     */
    private fun book(id: Int, active: Boolean) {
        db.bookDao().insert(Book().apply { this.id = id; name = "Buch $id" })
        db.bookSettingDao().insert(BookSetting().apply { bookId = id; this.active = active; updated = 1.0 })
    }

    /**
     * Ids in result order, so the assertions check the ranking as well as which songs match.
     */
    private fun search(query: String) = SearchHelper(db, ctx).search(query, View(ctx)).map { it.id }

    @Test
    fun searchKeepsScoresAbove15PercentOfActiveBooksBestFirstAndAtMost20() {
        book(1, true)
        book(2, false)
        // These eighteen titles hold all 7 trigrams of "Sonnabend" (son, onn, nna, nab, abe, ben,
        // end). Together with 203 and 201 they fill the 20 places.
        for (id in 1..18) { song(id, "Sonnabend $id"); inBook(id, 1) }
        for (id in 101..105) { song(id, "Sonnabend"); inBook(id, 2) }
        song(201, "Lied", "Abend"); inBook(201, 1)              // 3 of 7 trigrams
        song(202, "Lied", "Lied", "Sonnen Wein"); inBook(202, 1) // 2 of 7; "wei" 1 of 7, 1 of 6
        song(203, "Nabend"); inBook(203, 1)                      // 4 of 7
        // "Weihnacht" has 7 trigrams, and "Nacht" holds three of them (nac, ach, cht). "Weihnach"
        // has 6, and "Nacht" holds two of them (nac, ach). So 204 ranks first in both searches.
        song(204, "Nacht"); inBook(204, 1)

        // The 20 best of the active books: 202 (28 %) is cut, 101..105 are in the inactive book.
        assertEquals((18 downTo 1) + listOf(203, 201), search("Sonnabend"))
        // 1 of 7 trigrams (14 %) is below the threshold, 1 of 6 (16 %) above it.
        assertEquals(listOf(204), search("Weihnacht"))
        assertEquals(listOf(204, 202), search("Weihnach"))
    }

    @Test
    fun aBookListsItsSongsByPageNumberWithTheirPageInThatBook() {
        book(1, true)
        book(2, true)
        // Pages 12, 3, 10, 9 as strings would sort 10, 12, 3, 9; the list below expects numeric
        // order.
        for ((id, page) in listOf(1 to "12", 2 to "3", 3 to "10", 4 to "9")) { song(id, "Lied $id"); inBook(id, 1, page) }
        // Song 3 also stands on page 4 of book 2; its row must show 10, its page in book 1.
        inBook(3, 2, "4")
        val c = Robolectric.buildActivity(SongChooser::class.java, Intent().putExtra(BOOK_ID, 1)).setup().get()
        Phone.idleUntil { true }
        val list = c.findViewById<RecyclerView>(R.id.songChooseRecyclerView)
        val rows = (0 until list.childCount).map {
            list.getChildAt(it).run { findViewById<TextView>(R.id.book_page).text.toString() + " " + findViewById<TextView>(R.id.songTitle).text }
        }
        assertEquals(listOf("3 Lied 2", "9 Lied 4", "10 Lied 3", "12 Lied 1"), rows)
        // A song without a page, bound to a row that showed one, shows none.
        val holder = list.getChildViewHolder(list.getChildAt(0)) as AdapterSongList.ViewHolder
        (list.adapter as AdapterSongList).run { songs = listOf(Song().apply { title = "Ohne Seite"; beginning = "" }); onBindViewHolder(holder, 0) }
        assertEquals("", holder.bookPage.text.toString())
    }

    @Test
    fun historyHeadersGroupTheSongsByHoursThenDaysThenDate() {
        val now = MainActivity.timestamp
        // Ages in hours. The expected rows put 0.1 and 0.3 under just now and 1 under a single
        // hour. They put 24 and 47 under one day, 48 and 72 under a count of days, and 8 days
        // under the date.
        val hoursAgo = listOf(0.1, 0.3, 1.0, 2.0, 3.0, 23.0, 24.0, 47.0, 48.0, 72.0, 8 * 24.0)
        val history = hoursAgo.mapIndexed { i, h ->
            HistorySong().apply { timestamp = now - h * 3600; song = Song().apply { id = i + 1; title = "Lied ${i + 1}" } }
        }
        val adapter = AdapterHistoryList(history)
        // Inflating a row needs a parent; the wrapper applies AppTheme to it.
        val parent = FrameLayout(ContextThemeWrapper(ctx, R.style.AppTheme))
        val rows = (0 until adapter.itemCount).map { p ->
            val holder = adapter.createViewHolder(parent, adapter.getItemViewType(p))
            adapter.bindViewHolder(holder, p)
            holder.itemView.run { (findViewById<TextView>(R.id.historyTimestampText) ?: findViewById(R.id.songTitle)).text.toString() }
        }
        fun s(id: Int, vararg n: Int) = String.format(ctx.getString(id), *n.toTypedArray())
        // Timestamps are in seconds, hence the factor 1000 for Date; the expected text uses the
        // default date format.
        val date = DateFormat.getDateInstance().format(Date(((now - 8 * 24 * 3600) * 1000).toLong()))
        assertEquals(listOf(
            s(R.string.history_time_just_now), "Lied 1", "Lied 2", s(R.string.history_time_hours_single), "Lied 3",
            s(R.string.history_time_hours, 2), "Lied 4", s(R.string.history_time_hours, 3), "Lied 5",
            s(R.string.history_time_hours, 23), "Lied 6", s(R.string.history_time_days_single), "Lied 7", "Lied 8",
            s(R.string.history_time_days, 2), "Lied 9", s(R.string.history_time_days, 3), "Lied 10", date, "Lied 11"), rows)
    }
}
