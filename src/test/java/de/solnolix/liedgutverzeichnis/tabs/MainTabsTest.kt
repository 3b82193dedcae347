/*
 * Robolectric UI tests of MainActivity's tabs and of SongChooser, run on the data
 * Phone.fillFromStub loads, in a 360 by 800 dp window. Each test starts MainActivity through
 * main(), switches tabs with tab() and reads the texts of attached RecyclerView rows with texts().
 * It calls Phone.idleUntil after every click or query, before any view is read. Robolectric
 * records activities started by a click instead of launching them, so the tests take the intent
 * from shadowOf(a).nextStartedActivity and build SongChooser from it. Book settings, favourites
 * and history are changed directly through MainActivity.appDb.
 */
package de.solnolix.liedgutverzeichnis.tabs

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import de.solnolix.liedgutverzeichnis.CATEGORY_ID
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.Phone
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.SongChooser
import de.solnolix.liedgutverzeichnis.objects.BookSetting
import de.solnolix.liedgutverzeichnis.ui.main.AdapterSongList
import de.solnolix.liedgutverzeichnis.ui.settings.SettingsActivity
import de.solnolix.liedgutverzeichnis.ui.songdetails.LAST_SONG_PREF
import de.solnolix.liedgutverzeichnis.ui.songdetails.LAST_SONG_PREF_SONG_ID
import de.solnolix.liedgutverzeichnis.ui.songdetails.SongDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The main screen's tabs, the song lists and the random song, on the stand-in's data (user kantor: books 1, 2 active). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MainTabsTest {
    /**
     * A getter, so every use reads MainActivity.appDb anew instead of keeping the instance seen
     * when the test object was built.
     */
    private val db get() = MainActivity.appDb

    private fun main(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Phone.idleUntil { true } }

    private fun tab(a: Activity, position: Int) {
        // getTabAt gives null for a position outside the tab count, which !! turns into a failure;
        // the tests use positions 1 to 5.
        a.findViewById<TabLayout>(R.id.tabs).getTabAt(position)!!.select()
        Phone.idleUntil { true }
    }

    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /** The text of the snackbar shown (its action tapped if [tapAction]), after which it is let go. */
    private fun snackbar(a: Activity, tapAction: Boolean = false): String? {
        Phone.idleUntil { true }
        // Looked up by the Material library's id; with no snackbar showing this is null.
        val text = a.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
        if (tapAction) a.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        // Five seconds on the main looper's clock exceed both standard Snackbar durations, 1.5 and
        // 2.75 seconds. The bar is therefore dismissed before a later call reads its text.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        return text
    }

    private fun menu(c: Activity) = c.findViewById<Toolbar>(R.id.songChooseToolbar).menu

    private fun sort(c: Activity, id: Int) {
        // Runs the same handler as tapping the menu item, with no flags.
        menu(c).performIdentifierAction(id, 0)
        Phone.idleUntil { true }
    }

    /**
     * Marks every stored book setting inactive with updated time 1.0, leaving no active book.
     */
    private fun deactivateAllBooks() = db.bookSettingDao().getAll().forEach { db.bookSettingDao().update(false, 1.0, it.bookId) }

    @Test
    fun searchListsMatchesOfActiveBooksAndTellsWhyNot() {
        Phone.fillFromStub()
        val a = main()
        val query = a.findViewById<EditText>(R.id.searchQuery)
        val submit = a.findViewById<View>(R.id.querySubmit)
        val list = a.findViewById<RecyclerView>(R.id.searchRecyclerView)

        // "Ein Vogel wollte Hochzeit machen" stands only in book 3, which kantor has not chosen.
        query.setText("Vogel")
        submit.performClick()
        Phone.idleUntil { true }
        assertEquals(listOf("Alle Vögel sind schon da"), texts(list, R.id.songTitle))

        query.setText("Sternlein")
        // The keyboard's Next action submits as well, as the changed list shows; the two hits must
        // come in the order asserted.
        query.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        Phone.idleUntil { true }
        assertEquals(listOf("Weißt du, wie viel Sternlein stehen", "Der Mond ist aufgegangen"), texts(list, R.id.songTitle))

        query.setText("ab")
        // Two letters are too short: Done submits, and a snackbar names the reason instead of a
        // result list.
        query.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(a.getString(R.string.errors_search_query_short), snackbar(a))
        query.setText("Xylofon")
        submit.performClick()
        assertEquals(a.getString(R.string.search_no_song_found), snackbar(a))

        // With no book active, even a query that matched above gives the no-book snackbar, and its
        // action opens the settings.
        deactivateAllBooks()
        query.setText("Vogel")
        submit.performClick()
        assertEquals(a.getString(R.string.snackbar_no_book_notifivation), snackbar(a, tapAction = true))
        assertEquals(SettingsActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun booksTabOpensTheBookInPageOrderAndSorts() {
        Phone.fillFromStub()
        val a = main()
        tab(a, 1)
        val books = a.findViewById<RecyclerView>(R.id.bookList)
        // Book 3, which kantor has not chosen, is not listed.
        assertEquals(listOf("Wanderlieder", "Abendlieder"), texts(books, R.id.bookName))
        books.getChildAt(0).performClick()

        // The click only records an intent; SongChooser is built from it to show the book's song
        // list.
        val c = Robolectric.buildActivity(SongChooser::class.java, shadowOf(a).nextStartedActivity).setup().get()
        Phone.idleUntil { true }
        val list = c.findViewById<RecyclerView>(R.id.songChooseRecyclerView)
        val adapter = list.adapter as AdapterSongList
        assertEquals("Wanderlieder", c.supportActionBar!!.title)
        // Pages are ordered by number, not as strings; string order would put 12 and 14a before 3.
        assertEquals(listOf("3", "5", "8", "9", "12", "14a"), texts(list, R.id.book_page))
        assertEquals("Das Wandern ist des Müllers Lust", texts(list, R.id.songTitle)[0])
        // onChange(0) gives the label for the first row: the page while sorted by page, the
        // initial letter once sorted by name.
        assertEquals("3", adapter.onChange(0))

        // A book's list offers the page sort; the category list below hides it.
        assertTrue(menu(c).findItem(R.id.sortBy_page).isVisible)
        sort(c, R.id.sortBy_name)
        assertEquals("Alle Vögel sind schon da", texts(list, R.id.songTitle)[0])
        assertEquals("A", adapter.onChange(0))
        sort(c, R.id.sortBy_beginning)
        assertEquals("Alle Vögel sind schon da, alle Vögel, alle", texts(list, R.id.songBeginning)[0])
        sort(c, R.id.sortBy_page)
        assertEquals("3", texts(list, R.id.book_page)[0])
    }

    @Test
    fun categoriesTabOpensTheSongsOfACategoryInTheActiveBooks() {
        Phone.fillFromStub()
        val a = main()
        tab(a, 2)
        val cats = a.findViewById<RecyclerView>(R.id.catList)
        val names = texts(cats, R.id.catName)
        // Compared as a set, so the order of the categories is not tested; songs without a
        // category have their own entry.
        assertEquals(setOf("Ohne Kategorie", "Wandern", "Abend", "Frühling", "Liebe"), names.toSet())
        val abend = cats.getChildAt(names.indexOf("Abend"))
        // The icon is tinted with the category's colour in SRC_ATOP mode; PorterDuffColorFilter
        // equality compares colour and mode.
        assertEquals(PorterDuffColorFilter(Color.parseColor("#3F51B5"), PorterDuff.Mode.SRC_ATOP),
            abend.findViewById<ImageView>(R.id.catIcon).colorFilter)
        abend.performClick()

        val c = Robolectric.buildActivity(SongChooser::class.java, shadowOf(a).nextStartedActivity).setup().get()
        Phone.idleUntil { true }
        assertEquals("Abend", c.supportActionBar!!.title)
        assertFalse(menu(c).findItem(R.id.sortBy_page).isVisible)
        // Kein schöner Land stands in both active books and is listed once.
        assertEquals(listOf("Der Mond ist aufgegangen", "Guten Abend, gut' Nacht", "Kein schöner Land", "Weißt du, wie viel Sternlein stehen"),
            texts(c.findViewById(R.id.songChooseRecyclerView), R.id.songTitle))

        // Song 4, the only one without a category, stands in book 3.
        db.bookSettingDao().insert(BookSetting().apply { bookId = 3; active = true; updated = 1.0 })
        // Built from a hand-made intent with CATEGORY_ID -1, the id these tests use for songs
        // without a category. Book 3 was made active just before, so its song can appear.
        val none = Robolectric.buildActivity(SongChooser::class.java, Intent().putExtra(CATEGORY_ID, -1)).setup().get()
        Phone.idleUntil { true }
        assertEquals(listOf("Die Gedanken sind frei"), texts(none.findViewById(R.id.songChooseRecyclerView), R.id.songTitle))
    }

    @Test
    fun favoritesAndBookmarksListTheMarkedSongsAndTheStarToggles() {
        Phone.fillFromStub()
        // Toggling song 13 adds it to kantor's favourites, so the tab lists two songs.
        db.songDao().toggleFavorite(13, 1.0)
        val a = main()
        // Tab 4 holds the bookmarks and tab 3 the favourites.
        tab(a, 4)
        assertEquals(listOf("Kein schöner Land"), texts(a.findViewById(R.id.bookmarksRecyclerView), R.id.songTitle))
        tab(a, 3)
        val favorites = a.findViewById<RecyclerView>(R.id.favoritesRecyclerView)
        assertEquals(listOf("Der Mond ist aufgegangen", "Innsbruck, ich muss dich lassen"), texts(favorites, R.id.songTitle))

        val row = favorites.getChildAt(0)
        // The icon toggles the favourite of the row's song, song 2. The same row view is checked
        // after each click, so the star must update in place.
        row.findViewById<View>(R.id.songIcon).performClick()
        assertFalse(db.songDao().isFavorite(2))
        assertEquals(View.INVISIBLE, row.findViewById<View>(R.id.fav_star).visibility)
        row.findViewById<View>(R.id.songIcon).performClick()
        assertTrue(db.songDao().isFavorite(2))
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.fav_star).visibility)
    }

    @Test
    fun historyTabListsOpenedSongsNewestFirstUnderTimeHeaders() {
        Phone.fillFromStub()
        val now = MainActivity.timestamp
        // Song 1 at two times appears twice, and song 3, added twice at the same second, appears
        // once. An entry a minute old still falls under the newest header.
        db.historyDao().addSong(1, now - 3 * 3600)
        db.historyDao().addSong(2, now - 3 * 3600 + 1)
        db.historyDao().addSong(1, now - 60)
        db.historyDao().addSong(3, now)
        db.historyDao().addSong(3, now)
        val a = main()
        tab(a, 5)
        val list = a.findViewById<RecyclerView>(R.id.historyRecyclerView)
        // Header rows carry historyTimestampText and song rows carry songTitle; the elvis takes
        // whichever the row has.
        val rows = (0 until list.childCount).map { i ->
            list.getChildAt(i).let { it.findViewById<TextView>(R.id.historyTimestampText) ?: it.findViewById(R.id.songTitle) }.text.toString()
        }
        // Newest first: within the three-hour group, song 2, one second newer, comes before song
        // 1.
        assertEquals(listOf(a.getString(R.string.history_time_just_now), "Kein schöner Land", "Das Wandern ist des Müllers Lust",
            String.format(a.getString(R.string.history_time_hours), 3), "Der Mond ist aufgegangen", "Das Wandern ist des Müllers Lust"), rows)
    }

    @Test
    fun fabOpensARandomSongOfTheActiveBooksAndTheLastSongBarReopensTheLastSong() {
        Phone.fillFromStub()
        // As SongDetails keeps the song it shows.
        RuntimeEnvironment.getApplication().getSharedPreferences(LAST_SONG_PREF, Context.MODE_PRIVATE).edit()
            .putInt(LAST_SONG_PREF_SONG_ID, 6).apply()
        val a = main()
        // Twenty draws make it unlikely that a pick outside these ids goes unnoticed.
        // getIntExtra's default 0 is not in the set, so a missing extra also fails.
        val inActiveBooks = setOf(1, 2, 3, 6, 8, 9, 11, 12, 13)
        repeat(20) {
            a.findViewById<View>(R.id.fab).performClick()
            val started = shadowOf(a).nextStartedActivity
            assertEquals(SongDetails::class.java.name, started.component!!.className)
            assertTrue(started.getIntExtra(MainActivity.SONG_DETAILS, 0) in inActiveBooks)
        }

        // The bar shows song 6, read from the preference written above.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.last_song_bar).visibility)
        assertEquals("Guten Abend, gut' Nacht", a.findViewById<TextView>(R.id.last_song_title).text.toString())
        a.findViewById<View>(R.id.last_song_beginning).performClick()
        assertEquals(6, shadowOf(a).nextStartedActivity.getIntExtra(MainActivity.SONG_DETAILS, 0))

        // With no active book the button gives the no-book snackbar instead of a song, and its
        // action opens the settings.
        deactivateAllBooks()
        a.findViewById<View>(R.id.fab).performClick()
        assertEquals(a.getString(R.string.snackbar_no_book_notifivation), snackbar(a, tapAction = true))
        assertEquals(SettingsActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
