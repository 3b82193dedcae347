/*
 * Shows a list of songs read from the app database, picked by one of three intent extras: explicit
 * song ids, a book or a category. onCreate loads the list, sets the sort key and menu flags for
 * that case, and optionally narrows the list with the config filter. It then hands the list and
 * the starting sort key to AdapterSongList. The options menu later re-sorts through that adapter.
 * onPrepareOptionsMenu depends on pageSortEnabled, which onCreate sets.
 */
package de.solnolix.liedgutverzeichnis

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.solnolix.liedgutverzeichnis.helpers.ConfigFilterHelper
import de.solnolix.liedgutverzeichnis.objects.Category
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import de.solnolix.liedgutverzeichnis.ui.main.AdapterSongList

/**
 * Intent extra keys. onCreate checks them in this order, and the first extra present decides which
 * songs are loaded.
 */
const val SONG_LIST = "de.solnolix.liedgutverzeichnis.SongChooser.SONG_LIST"
const val BOOK_ID = "de.solnolix.liedgutverzeichnis.SongChooser.BOOK_ID"
const val CATEGORY_ID = "de.solnolix.liedgutverzeichnis.SongChooser.CATEGORY_ID"

/**
 * Sort keys given to AdapterSongList, both as its starting order and through sort(). They are full
 * qualified strings, so they cannot collide with other extras.
 */
const val NO_SORT = "de.solnolix.liedgutverzeichnis.SongChooser.NO_SORT"
const val SORT_BY_TITLE = "de.solnolix.liedgutverzeichnis.SongChooser.SORT_BY_TITLE"
const val SORT_BY_PAGE = "de.solnolix.liedgutverzeichnis.SongChooser.SORT_BY_PAGE"
const val SORT_BY_BEGINNING = "de.solnolix.liedgutverzeichnis.SongChooser.SORT_BY_BEGINNING"
const val BY_RANDOM = "de.solnolix.liedgutverzeichnis.SongChooser.BY_RANDOM"

class SongChooser : AppCompatActivity() {
    /**
     * Stays empty until onCreate assigns a loaded list.
     */
    var songs : List<Song> = arrayListOf()
    lateinit var recyclerView: RecyclerView
    /**
     * Read from MainActivity once, when this activity object is constructed.
     */
    var appDb: AppDb = MainActivity.appDb
    /**
     * The defaults below hold for the song-list and category cases. Only the book case overrides
     * them.
     */
    var sortBy = SORT_BY_TITLE
    var pageSortEnabled = false
    var filterSongs = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_song_chooser)

        recyclerView = findViewById(R.id.songChooseRecyclerView)

        val toolbar: Toolbar = findViewById(R.id.songChooseToolbar)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        if (intent.hasExtra(SONG_LIST)) {
            // The extra must be an IntArray. Any other type makes this cast throw.
            val songIds = intent.getSerializableExtra(SONG_LIST) as IntArray
            songs = appDb.songDao().loadAllByIds(songIds)
        } else if (intent.hasExtra(BOOK_ID)) {
            val bookId = intent.getSerializableExtra(BOOK_ID) as Int
            val book = appDb.bookDao().findById(bookId)
            supportActionBar?.title = book.name
            songs = appDb.songDao().loadAllByBookId(book.id)
            // A book's songs start in page order, skip the config filter and allow the page sort
            // menu item.
            sortBy = SORT_BY_PAGE
            filterSongs = false
            pageSortEnabled = true
        } else if (intent.hasExtra(CATEGORY_ID)) {
            val categoryId = intent.getSerializableExtra(CATEGORY_ID) as Int
            val category = appDb.categoryDao().findById(categoryId)
            // The uncategorized category loads songs without a category and keeps the default
            // toolbar title.
            if (category.id == Category.UNCATEGORIZED) {
                songs = appDb.songDao().loadUncategorized()
            } else {
                // filterSongs stays true here, so these already filtered results pass through
                // ConfigFilterHelper again below.
                songs = appDb.songDao().loadAllByCategoryFilteredByConfig(categoryId)
                supportActionBar!!.title = category.name
            }
        } else {
            // finish() only schedules closing. The code below still runs, with the empty initial
            // list.
            finish()
        }

        if (filterSongs) {
            songs = ConfigFilterHelper().filterSongsByConfig(appDb, songs)
        }

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter gets sortBy, so a book opens in page order and the other cases open in title
        // order.
        recyclerView.adapter = AdapterSongList(songs, sortBy)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        super.onPrepareOptionsMenu(menu)
        // Sorting by page only makes sense when showing a single book
        menu?.findItem(R.id.sortBy_page)?.isVisible = pageSortEnabled
        // Returning true lets the menu be displayed.
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_sort, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A nullable cast. If no adapter is set, the sort branches are skipped and the item falls
        // through to super.
        val adapter = recyclerView.adapter as AdapterSongList?
        val itemId = item.itemId
        return when {
            // The toolbar up arrow enabled in onCreate closes this screen.
            itemId == android.R.id.home -> {
                finish()
                true
            }
            itemId == R.id.sortBy_name && adapter != null -> {
                adapter.sort(SORT_BY_TITLE)
                true
            }
            itemId == R.id.sortBy_page && adapter != null -> {
                adapter.sort(SORT_BY_PAGE)
                true
            }
            itemId == R.id.sortBy_beginning && adapter != null -> {
                adapter.sort(SORT_BY_BEGINNING)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


}
