/*
 * Exercises the song details screen on the songs loaded by Phone.fillFromStub. It covers the
 * title, history, favorite and bookmark toggles, book pages, random picks, category and
 * song-suggestion pills with their suggestion dialogs, "suggest from last", and path finding from
 * bookmarks, including a direct test of SongPathHelper.findSongPath. Before each test, the @Before
 * hook pins book activity, bookmarks and favorites. open() builds the screen and keeps its
 * controller in screen, so tests can recreate it to check that an open dialog survives rotation.
 * The cached() helper drains the suggestion cache table, so every call returns only entries
 * written since the previous call.
 */
package de.solnolix.liedgutverzeichnis.song

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import de.solnolix.liedgutverzeichnis.CATEGORY_ID
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.Phone
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.SongChooser
import de.solnolix.liedgutverzeichnis.helpers.SongPathHelper
import de.solnolix.liedgutverzeichnis.objects.Category
import de.solnolix.liedgutverzeichnis.objects.SongSuggestion
import de.solnolix.liedgutverzeichnis.objects.SuggestionCache
import de.solnolix.liedgutverzeichnis.ui.dialogs.CategorySuggestionDialog
import de.solnolix.liedgutverzeichnis.ui.dialogs.SongSuggestionDialog
import de.solnolix.liedgutverzeichnis.ui.dialogs.songpathselection.SongPathSelectionDialog
import de.solnolix.liedgutverzeichnis.ui.dialogs.songsequencesuggestion.AdapterSongPill
import de.solnolix.liedgutverzeichnis.ui.dialogs.songsequencesuggestion.SongSequenceSuggestionDialog
import de.solnolix.liedgutverzeichnis.ui.songdetails.SongDetails
import de.solnolix.liedgutverzeichnis.ui.views.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The snackbar's view [id] in [root]'s window, waited for on the fake clock (the app-wide snackbar
 * queue shows one only after the one before it has gone).
 */
internal fun snackbar(root: View, id: Int = com.google.android.material.R.id.snackbar_text): TextView {
    // Polls for up to 50 × 100 ms = 5 s of fake main-looper time and returns the first match;
    // after that the test fails.
    repeat(50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        root.findViewById<TextView>(id)?.let { return it }
    }
    throw AssertionError("no snackbar")
}

/** The song screen on the stand-in's songs: suggestions 3→2→6→12, 1→8→13, 9→11; song 3 in books 1 and 2. */
@RunWith(RobolectricTestRunner::class)
class SongScreenTest {
    /**
     * The app database is a static on MainActivity, so its state is shared with every other test
     * in the same JVM.
     */
    private val db = MainActivity.appDb

    @Before
    fun fill() {
        Phone.fillFromStub()
        // The stand-in's settings live for the whole JVM: fix books 1 and 2 active, song 3 the only bookmark
        // and no favorite.
        val t = MainActivity.timestamp
        // update is called as (active, timestamp, bookId): b != 3 leaves book 3 as the only
        // inactive book.
        for (b in 1..3) db.bookSettingDao().update(b != 3, t, b)
        // Clears every leftover bookmark first, so that only song 3 can be a starting point for
        // path finding.
        db.songDao().allBookmarks.forEach { db.songDao().updateBookmarkState(it.id, false, t) }
        db.songDao().updateBookmarkState(3, true, t)
        db.songDao().updateFavoriteState(3, false, t)
    }

    /**
     * Passes the random flag and the optional book id under literal extra keys, and stores the
     * controller in screen for later recreate() calls.
     */
    private fun open(id: Int, random: Boolean = false, bookId: Int? = null): SongDetails {
        val intent = Intent(RuntimeEnvironment.getApplication(), SongDetails::class.java)
            .putExtra(MainActivity.SONG_DETAILS, id)
            .putExtra("de.solnolix.liedgutverzeichnis.SongChooser.BY_RANDOM", random)
        if (bookId != null) intent.putExtra("de.solnolix.liedgutverzeichnis.SongChooser.BOOK_ID", bookId)
        return Robolectric.buildActivity(SongDetails::class.java, intent).setup().also { screen = it }.get()
    }

    private lateinit var screen: ActivityController<SongDetails>

    private fun history() = db.historyDao().allAsHistorySong.map { it.song.id }

    private fun title(a: SongDetails) = a.supportActionBar!!.title.toString()

    private fun labels(group: ViewGroup) = (0 until group.childCount)
        .map { group.getChildAt(it).findViewById<TextView>(R.id.pill_label).text.toString() }

    /**
     * Repeatedly takes the first cached row and deletes it until getFirst returns null, so the
     * table is left empty and the list follows getFirst's order.
     */
    private fun cached(): List<SuggestionCache> = generateSequence { db.suggestionCacheDao().getFirst()
        ?.also { db.suggestionCacheDao().delete(it.key) } }.toList()

    /**
     * Idles first so a just-shown or just-recreated dialog is attached; last() picks the newest
     * instance after a recreate.
     */
    private inline fun <reified T : DialogFragment> dialog(a: SongDetails): AlertDialog {
        Phone.idleUntil { true }
        return a.supportFragmentManager.fragments.filterIsInstance<T>().last().dialog as AlertDialog
    }

    private fun View.click() {
        performClick()
        Phone.idleUntil { true }
    }

    /**
     * Waits until the recycler has laid out row i, because rows appear only after layout passes.
     */
    private fun row(recycler: RecyclerView, i: Int): View {
        Phone.idleUntil { recycler.childCount > i }
        return recycler.getChildAt(i)
    }

    @Test
    fun songScreenShowsSongTogglesPagesRandomAndUp() {
        // A normal open of song 3 records it in history.
        val a = open(3)
        assertEquals("Kein schöner Land", title(a))
        assertEquals("Kein schöner Land in dieser Zeit", a.supportActionBar!!.subtitle)
        assertEquals(listOf(3), history())

        val fav = a.findViewById<ImageView>(R.id.details_btn_favorite)
        val bookmark = a.findViewById<ImageView>(R.id.details_btn_bookmark)
        // The @Before hook left song 3 unstarred, so this click stars it; the two bookmark clicks
        // first remove and then restore song 3's bookmark.
        fav.performClick()
        assertTrue(db.songDao().isFavorite(3))
        assertEquals(R.drawable.ic_baseline_star_black_24dp, shadowOf(fav.drawable).createdFromResId)
        bookmark.performClick()
        assertFalse(db.songDao().isBookmark(3))
        assertEquals(R.drawable.ic_outline_bookmark_add_black_24dp, shadowOf(bookmark.drawable).createdFromResId)
        bookmark.performClick()
        assertEquals(R.drawable.ic_baseline_bookmark_remove_black_24dp, shadowOf(bookmark.drawable).createdFromResId)

        val pages = { s: SongDetails -> val r = s.findViewById<RecyclerView>(R.id.details_bookPages_recycler)
            (0 until r.childCount).map { i -> row(r, i).let { it.findViewById<TextView>(R.id.pageItemBookName).text.toString() +
                " " + it.findViewById<TextView>(R.id.pageItemPage).text } } }
        // Song 3 lists its pages in both active books; opening it with bookId = 2 limits the list
        // to that book.
        assertEquals(listOf("Wanderlieder 14a", "Abendlieder 2"), pages(a))
        assertEquals(listOf("Abendlieder 2"), pages(open(3, bookId = 2)))

        // Only books 1 and 2 are active, so a random pick must be one of their songs.
        val active = (db.songDao().loadAllByBookId(1) + db.songDao().loadAllByBookId(2)).map { it.title }
        a.findViewById<View>(R.id.details_btn_random).performClick()
        assertTrue(title(a) in active)
        // Neither the random button nor a random open adds to history, which stays [3].
        open(5, random = true)
        assertEquals(listOf(3), history())

        shadowOf(a).clickMenuItem(android.R.id.home)
        assertTrue(a.isFinishing)
    }

    @Test
    fun categoryPillsOpenListAndNewPillStoresSuggestion() {
        val a = open(3)
        val chips = a.findViewById<ChipGroup>(R.id.details_category_chips)
        // Each category of the song becomes a pill, and a trailing "Neu" pill opens the suggestion
        // dialog.
        assertEquals(listOf("Abend", "Neu"), labels(chips))
        chips.getChildAt(0).performClick()
        val list = shadowOf(a).nextStartedActivity
        assertEquals(SongChooser::class.java.name, list.component!!.className)
        // The category pill opens SongChooser for its category, which has id 2 here.
        assertEquals(2, list.getSerializableExtra(CATEGORY_ID))

        chips.getChildAt(1).performClick()
        var d = dialog<CategorySuggestionDialog>(a)
        val spinner = { d.findViewById<Spinner>(R.id.spinner2)!! }
        val names = (0 until spinner().count).map { (spinner().getItemAtPosition(it) as Category).name }
        // The spinner offers a prompt entry, then every category except the song's own id 2,
        // sorted case-insensitively.
        val lacking = db.categoryDao().getAll().filter { it.id != 2 }.map { it.name }.sortedBy { it.lowercase() }
        assertEquals(listOf("Kategorie wählen …") + lacking, names)
        // Confirming while the prompt is still selected only shows a toast and stores nothing.
        d.getButton(DialogInterface.BUTTON_POSITIVE).click()
        assertEquals("Es ist keine Kategorie gewählt.", ShadowToast.getTextOfLatestToast())
        assertTrue(cached().isEmpty())

        chips.getChildAt(1).performClick()
        // Turning the phone rebuilds the screen and, from its saved state, the open dialog.
        d = dialog<CategorySuggestionDialog>(screen.recreate().get())
        spinner().setSelection(names.indexOf("Liebe"))
        Phone.idleUntil { true }
        d.getButton(DialogInterface.BUTTON_POSITIVE).click()
        // Stored as song 3, category 4 (the id of "Liebe" here) and suggested song 0, because a
        // category suggestion has no song.
        assertEquals(listOf(Triple(3, 4, 0)), cached().map { Triple(it.songId, it.categoryId, it.suggestedSongId) })
    }

    @Test
    fun suggestionPillsMoveToSongAndNewPillStoresSuggestion() {
        // A random open adds nothing to history.
        val a = open(2, random = true)
        assertTrue(history().isEmpty())
        val chips = a.findViewById<ChipGroup>(R.id.details_suggestion_chips)
        // Song 2 sits between song 3 and song 6 (3→2→6); here the following song's pill comes
        // before the preceding one's.
        assertEquals(listOf("Guten Abend, gut' Nacht", "Kein schöner Land", "Neu"), labels(chips))
        chips.getChildAt(0).performClick()
        assertEquals("Guten Abend, gut' Nacht", title(a))
        // Moving by pill records both the left song 2 and the new song 6.
        assertEquals(listOf(6, 2), history())
        assertEquals(listOf("Weißt du, wie viel Sternlein stehen", "Der Mond ist aufgegangen", "Neu"), labels(chips))

        // The last pill is always "Neu", whatever the number of suggestion pills.
        chips.getChildAt(chips.childCount - 1).performClick()
        val d = dialog<SongSuggestionDialog>(screen.recreate().get())
        d.findViewById<EditText>(R.id.searchQuery)!!.setText("Alle Vögel sind")
        d.findViewById<View>(R.id.querySubmit)!!.performClick()
        val results = d.findViewById<RecyclerView>(R.id.searchRecyclerView)!!
        row(results, 0).findViewById<View>(R.id.songItemRelativeLayout).performClick()
        assertEquals("Der Vorschlag ist gespeichert.", ShadowToast.getTextOfLatestToast())
        // The chosen search result, song 9, is cached as a suggestion after the current song 6.
        assertEquals(listOf(6 to 9), cached().map { it.songId to it.suggestedSongId })
    }

    @Test
    fun suggestSequencePairsLastSongWithThisOne() {
        // Opened first, song 1 has no last song, so the button is hidden; once song 1 is in
        // history, opening song 9 shows it.
        assertEquals(View.GONE, open(1).findViewById<View>(R.id.details_btn_suggest_from_last).visibility)
        val a = open(9)
        val button = a.findViewById<View>(R.id.details_btn_suggest_from_last)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        // Turning the phone rebuilds the screen and, from its saved state, the open dialog.
        screen.recreate()
        val d = dialog<SongSequenceSuggestionDialog>(screen.get())
        val shown = (d.findViewById<RecyclerView>(R.id.song_suggestion_sequence_recycler)!!.adapter as AdapterSongPill)
            .listElements.map { if (it.isArrow) "↓" else it.song.title }
        // The dialog shows the last song, an arrow and the current song, in that order.
        assertEquals(listOf("Das Wandern ist des Müllers Lust", "↓", "Alle Vögel sind schon da"), shown)
        d.getButton(DialogInterface.BUTTON_POSITIVE).click()
        assertEquals(listOf(1 to 9), cached().map { it.songId to it.suggestedSongId })
    }

    @Test
    fun findPathOffersPathsAndUpcomingButtonWalksIt() {
        // Song 12 is reached from the bookmark, song 3, over 3→2→6→12, so exactly one path is
        // offered.
        val a = open(12)
        a.findViewById<View>(R.id.details_btn_find_path).performClick()
        val paths = dialog<SongPathSelectionDialog>(a).findViewById<RecyclerView>(R.id.songPathRecycler)!!
        assertEquals(1, paths.adapter!!.itemCount)
        assertEquals("Weg zu Kein schöner Land", row(paths, 0).findViewById<TextView>(R.id.songPathTitle).text)
        row(paths, 0).findViewById<View>(R.id.songPathChoose).performClick()

        val upcoming = a.findViewById<Button>(R.id.details_btn_upcoming_in_path)
        assertEquals(View.VISIBLE, upcoming.visibility)
        // The walk runs from the open song back toward the bookmark: after 12 comes 6, and after 6
        // comes 2.
        assertEquals("Als Nächstes: Guten Abend, gut' Nacht", upcoming.label.text)
        upcoming.performClick()
        assertEquals("Guten Abend, gut' Nacht", title(a))
        assertEquals("Als Nächstes: Der Mond ist aufgegangen", upcoming.label.text)

        // Song 4 has no suggestion link to any bookmark, so only a snackbar answers.
        val lonely = open(4)
        lonely.findViewById<View>(R.id.details_btn_find_path).click()
        assertEquals("Aus den Lesezeichen führt kein Weg zu diesem Lied.", snackbar(lonely.window.decorView).text.toString())
    }

    @Test
    fun pathSearchGoesBothWaysAtMostFiveStepsWithoutCycles() {
        // Replaces every suggestion with a small graph, so the expected path sets can be worked
        // out by hand.
        db.songSuggestionDao().deleteAll()
        // 1→2, 3→2, 3→4, 5→4, 5→6, 6→7 and the shortcut 4→1 that also closes a cycle.
        for ((s, t) in listOf(1 to 2, 3 to 2, 3 to 4, 5 to 4, 5 to 6, 6 to 7, 4 to 1))
            db.songSuggestionDao().insert(SongSuggestion().apply { songId = s; suggestedSongId = t })
        val song = { id: Int -> db.songDao().findById(id)!! }
        // findSongPath takes the target songs and the start song 1; each path is turned into its
        // list of ids.
        val paths = { target: Int -> SongPathHelper(db).findSongPath(listOf(song(target)), song(1))
            .map { p -> p.map { it.id } }.toSet() }
        // Edges count in either direction: 1-2-3-4-5-6 uses 2←3 and 4←5 and takes five steps,
        // while 1-4-5-6 uses the shortcut 4→1 backwards.
        assertEquals(setOf(listOf(1, 2, 3, 4, 5, 6), listOf(1, 4, 5, 6)), paths(6))
        // The route 1-2-3-4-5-6-7 would take six steps, so only the route over the shortcut
        // remains.
        assertEquals(setOf(listOf(1, 4, 5, 6, 7)), paths(7))
        // No path revisits a song, so the cycle 1-2-3-4-1 never leads back to 2.
        assertEquals(setOf(listOf(1, 2), listOf(1, 4, 3, 2)), paths(2))
    }

    @Test
    fun sequenceOfThreeSongsStoresTwoPairsInOrder() {
        val a = open(1)
        // The dialog gets three songs directly; confirming stores one pair for each neighbouring
        // pair, in list order.
        SongSequenceSuggestionDialog(db, listOf(8, 13, 9).map { db.songDao().findById(it)!! })
            .show(a.supportFragmentManager, null)
        dialog<SongSequenceSuggestionDialog>(a).getButton(DialogInterface.BUTTON_POSITIVE).click()
        assertEquals(listOf(8 to 13, 13 to 9), cached().map { it.songId to it.suggestedSongId })
    }
}
