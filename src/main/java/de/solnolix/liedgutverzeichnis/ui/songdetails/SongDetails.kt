/*
 * Shows one song in a detail screen and lets the user move from it to other songs. onCreate wires
 * the views and click handlers, loads the song whose id came in the intent, then calls updateView.
 * updateView redraws every part of the screen from the Room database for the current `song`.
 * Picking a random song, a suggestion pill or the upcoming song in a path replaces `song` and
 * calls updateView again. The fields `song`, `lastSong`, `songOpenedByRandom` and `initialSong`
 * are shared by all of these and decide which songs get written to the history.
 */
package de.solnolix.liedgutverzeichnis.ui.songdetails

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import de.solnolix.liedgutverzeichnis.BOOK_ID
import de.solnolix.liedgutverzeichnis.BY_RANDOM
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.loader.LoaderPdf
import de.solnolix.liedgutverzeichnis.helpers.SnackbarHelper
import de.solnolix.liedgutverzeichnis.helpers.SongPathHelper
import de.solnolix.liedgutverzeichnis.objects.Book
import de.solnolix.liedgutverzeichnis.objects.Category
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.objects.User
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import de.solnolix.liedgutverzeichnis.ui.dialogs.songpathselection.SongPathSelectionDialog
import de.solnolix.liedgutverzeichnis.ui.dialogs.songsequencesuggestion.SongSequenceSuggestionDialog
import de.solnolix.liedgutverzeichnis.ui.views.Button

/**
 * Name of the preference file, and the key in it, under which updateView stores the id of the song
 * last shown.
 */
const val LAST_SONG_PREF = "SongDetails.LastSongPreference"
const val LAST_SONG_PREF_SONG_ID = "SongDetails.LastSongPreference.SongId"

class SongDetails : AppCompatActivity() {


    private lateinit var pageRecyclerView: RecyclerView
    private lateinit var catChipGroup: ChipGroup
    private lateinit var suggestionChipGroup: ChipGroup
    private lateinit var toolbar: Toolbar
    /**
     * The song on screen; every update method except updateUpcomingSongButton returns early while
     * this is null.
     */
    private var song: Song? = null
    /**
     * Read in updateView before the current song is appended to history, so it holds the previous
     * history entry; the suggest button is shown only when it is non-null.
     */
    private var lastSong: Song? = null
    /**
     * Built with defaults here; only its superuser flag is read, to decide whether the PDF button
     * is shown.
     */
    private var user: User = User()
    private var db: AppDb = MainActivity.appDb
    /**
     * While true, updateView does not add the song to history; such a song is added later, when a
     * suggestion pill is tapped or in onDestroy.
     */
    private var songOpenedByRandom = false

    // flag to recognize the initial song, should be used for "history-add"
    private var initialSong = true

    // Book to display chapter for
    private var book: Book? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_song_details)
        pageRecyclerView = findViewById(R.id.details_bookPages_recycler)
        catChipGroup = findViewById(R.id.details_category_chips)
        suggestionChipGroup = findViewById(R.id.details_suggestion_chips)

        toolbar = findViewById(R.id.songDetailsToolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL, false
        )
        pageRecyclerView.layoutManager = layoutManager

        songOpenedByRandom =
            intent.getBooleanExtra(BY_RANDOM, false)

        // without a book id, pages of all books of the user are shown
        val bookId: Int? = intent.getSerializableExtra(BOOK_ID) as Int?

        if (bookId != null) {
            book = MainActivity.appDb.bookDao().findById(bookId)
        }


        findViewById<View>(R.id.details_btn_random).setOnClickListener { randFabClick() }
        findViewById<View>(R.id.details_btn_favorite).setOnClickListener {

            if (song != null) {
                // Toggles in the database first, then re-reads the stored state, so the icon
                // always matches what was saved.
                db.songDao().toggleFavorite(song!!.id, MainActivity.timestamp)
                updateFavButton()
            }
        }

        findViewById<ImageView>(R.id.details_btn_bookmark).setOnClickListener {
            if (song != null) {
                db.songDao().toggleBookmark(song!!.id, MainActivity.timestamp)
                updateBookmarkButton()
            }
        }

        findViewById<ImageView>(R.id.details_btn_find_path).setOnClickListener {
            if (song != null) {
                val bookmarks = db.songDao().allBookmarks
                // Builds a path from the bookmarked songs to the current song; the dialog's
                // callback refreshes the upcoming-song button once a path is chosen.
                val songPath = SongPathHelper(db).findSongPath(bookmarks, song!!)
                if (songPath.isEmpty()) {
                    SnackbarHelper(findViewById(R.id.songDetails_main_layout))
                        .makeSnackbar(getString(R.string.songpath_no_path_found))
                } else {
                    SongPathSelectionDialog(db, this, songPath) {
                       updateUpcomingSongButton()
                    }.show(supportFragmentManager, null)
                }
            }
        }

        // The extra is cast to a non-null Int, so starting this activity without a song id throws
        // here.
        song = db.songDao().findById(
        intent.getSerializableExtra(MainActivity.SONG_DETAILS) as Int
        )

        updateView()

        // updateView has just cleared this flag; setting it back means it stays true only while
        // the first song is still shown, which onDestroy relies on.
        initialSong = true

    }

    private fun updateView() {
        if (song != null)
            getSharedPreferences(LAST_SONG_PREF, Context.MODE_PRIVATE).edit()
                .putInt(LAST_SONG_PREF_SONG_ID, song!!.id).apply()

        // Fetched before appendToHistory below, so the current song is not returned here as its
        // own predecessor.
        lastSong = db.historyDao().getLastAsSong()

        initialSong = false
        if (!songOpenedByRandom) {
            appendToHistory()
        }
        updateTexts()
        updateFavButton()
        updateBookmarkButton()
        updatePdfButton()
        updateSuggestButton()
        updateCategoryPills()
        updateSuggestionPills()
        updatePages()
        updateUpcomingSongButton()

    }

    private fun updateFavButton() {
        if (song == null) {
            return
        }

        val favBtn = findViewById<ImageView>(R.id.details_btn_favorite)

        if (db.songDao().isFavorite(song!!.id)) {
            favBtn.setImageResource(R.drawable.ic_baseline_star_black_24dp)
        } else {
            favBtn.setImageResource(R.drawable.ic_baseline_star_border_black_24dp)
        }

    }

    private fun updateBookmarkButton() {
        if (song == null) {
            return
        }

        val bookmarkBtn = findViewById<ImageView>(R.id.details_btn_bookmark)

        if (db.songDao().isBookmark(song!!.id)) {
            bookmarkBtn.setImageResource(R.drawable.ic_baseline_bookmark_remove_black_24dp)
        } else {
            bookmarkBtn.setImageResource(R.drawable.ic_outline_bookmark_add_black_24dp)
        }

    }

    private fun updatePdfButton() {
        if (song == null) {
            return
        }

        val pdfButton = findViewById<View>(R.id.details_btn_pdf)

        // Shown only for a superuser and a song whose pdfId is not 0.
        val showPdfButton = user.superuser && song!!.pdfId != 0

        pdfButton.visibility = if (showPdfButton) View.VISIBLE else View.GONE

        // The listener is set again on each update, so it always loads the song shown now. The
        // button is dimmed to half alpha while loading, and the loader's callback restores full
        // alpha.
        pdfButton.setOnClickListener {
            val pdfLoader = LoaderPdf(song!!, db, this) { pdfButton.alpha = 1f }
            pdfButton.alpha = .5f
            pdfLoader.loadPdf()

        }

    }

    private fun updateSuggestButton() {
        if (song == null) {
            return
        }

        val suggestButton = findViewById<View>(R.id.details_btn_suggest_from_last)


        if (lastSong != null) {
            suggestButton.visibility = View.VISIBLE
            suggestButton.setOnClickListener {
                // The order is previous song first, then current song, for the sequence dialog.
                val songSequence: MutableList<Song> = ArrayList()
                songSequence.add(lastSong!!)
                songSequence.add(song!!)

                try {
                    SongSequenceSuggestionDialog(
                        db,
                        songSequence
                    ).show(
                        supportFragmentManager,
                        null
                    )
                }
                // catch the exceptions
                catch (e: ClassCastException) {
                    e.printStackTrace()
                }
            }

        } else {
            suggestButton.visibility = View.GONE
            // Replaces any listener left from an earlier song that had a previous song.
            suggestButton.setOnClickListener {

            }
        }
    }

    fun updateUpcomingSongButton() {
        val upcomingBtn = findViewById<Button>(R.id.details_btn_upcoming_in_path)
        // Next song of the stored song path, or null when no path entry is left.
        val upcomingSong = db.songPathDao().nextAsSong

        if(upcomingSong != null) {
            upcomingBtn.visibility = View.VISIBLE
            val text = getString(R.string.details_btn_upcoming_inPath, upcomingSong.title)
            upcomingBtn.setText(text)
            upcomingBtn.setOnClickListener {
                song = upcomingSong
                // Removing the current path entry lets the next call of this method offer the
                // following song in the path.
                db.songPathDao().deleteCurrent()
                updateView()
            }
        } else {
            upcomingBtn.visibility = View.GONE
        }
    }

    private fun randFabClick() {
        // This local shadows the field. Null means no song matched the user's filter, so only a
        // snackbar is shown and the screen stays unchanged.
        val song: Song? = db.songDao().loadRandomFilteredByUser()
        if (song == null) {
            SnackbarHelper(findViewById(R.id.songDetails_main_layout)).makeNoBookSnackbar()
        } else {
            this.song = song
            // Set before updateView so the random song is not written to history yet.
            songOpenedByRandom = true
            updateView()
        }
    }

    /**
     * Updates the Category-Assignments of the CategoryChipGroup of the currently
     * displayed Song.
     */
    private fun updateCategoryPills() {
        if (song == null) {
            return
        }

        catChipGroup.removeAllViews()

        // Each category pill forwards its click to pillMaker.normalPillOnClick. The pill for
        // adding a new category is always appended last.
        val pillMaker = CategoryPillMaker(
            this, db
        )

        val cats = db.categoryDao().findBySongId(song!!.id)
        for (c in cats) {
            catChipGroup.addView(pillMaker.normalPill(c) { category: Category ->
                pillMaker.normalPillOnClick.invoke(category)
            })
        }
        catChipGroup.addView(pillMaker.newPill(song!!, supportFragmentManager))

    }

    /**
     * Updates the song-suggestions ChipGroup incl. "new assignment button"
     */
    private fun updateSuggestionPills() {
        if (song == null) {
            return
        }

        suggestionChipGroup.removeAllViews()

        val pillMaker = SuggestionPillMaker(
            this, db
        )

        val descSongs = db.songSuggestionDao().findAsSongBySongId(song!!.id)
        val ascSongs = db.songSuggestionDao().findAsSongBySongIdReversed(song!!.id)

        // Joins suggestions in both directions into one list. A song found in both lists keeps
        // both entries, so it gets two pills.
        val suggestedSongs = descSongs + ascSongs

        for (s in suggestedSongs) {
            suggestionChipGroup.addView(pillMaker.normalPill(s, {
                // A randomly opened song was skipped by updateView, so it is added to history here
                // before the view switches to the suggested song.
                if (songOpenedByRandom) {
                    appendToHistory()
                }
                song = it
                // Cleared so updateView records the chosen suggestion in history.
                songOpenedByRandom = false
                updateView()
            }))
        }

        suggestionChipGroup.addView(pillMaker.newPill(song!!, supportFragmentManager))

    }

    private fun updatePages() {
        if (song == null) {
            return
        }

        val pages: MutableList<BookPage> = ArrayList()

        val pagesAdapter = PagesAdapter(pages)

        // With no book from the intent, all books of the user are searched; otherwise the stored
        // book is loaded again by its id.
        val books: List<Book> = if (book == null) {
            db.bookDao().loadAllByUser()
        } else {
            listOf(db.bookDao().findById(book!!.id))
        }

        // map is used only for its side effect of filling `pages`. A book adds a row only if it
        // has a relation to the song and a non-null name. For example, a song printed in 2 of 3
        // books gives 2 rows.
        books
            .map {
                val bookRelation = db.bookRelationDao()
                    .getBySongAndBook(song!!.id, it.id)

                if(bookRelation != null && it.name != null) {
                    pages.add(BookPage(
                        bookName = it.name,
                        page = bookRelation.page)
                    )
                }
            }

        // The adapter was built over the same list before it was filled, so it shows the finished
        // list.
        pageRecyclerView.adapter = pagesAdapter
    }

    private fun updateTexts() {
        if (song == null) {
            return
        }

        // Through the action bar: a title set on the toolbar itself is overwritten by the
        // activity's label when onCreate ends.
        supportActionBar!!.title = song!!.title
        // The subtitle is set on the toolbar directly, unlike the title.
        toolbar.subtitle = song!!.beginning
    }

    private fun appendToHistory() {
        if (song == null) {
            return
        }

        db.historyDao().addSong(song!!.id, MainActivity.timestamp)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow, enabled in onCreate, closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // A first song that was opened randomly and never left via navigation would otherwise
        // never reach the history, so it is added on exit.
        if (initialSong && songOpenedByRandom) {
            appendToHistory()
        }
        super.onDestroy()
    }
}
