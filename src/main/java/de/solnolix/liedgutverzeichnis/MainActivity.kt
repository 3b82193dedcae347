/*
 * The app's main screen. It applies the stored night-mode setting and builds a tabbed pager. It
 * wires a floating button that opens a random song, and toolbar icons for a database update and
 * for uploading queued suggestions. On first run, when no API token is stored, it shows a
 * non-cancelable user setup dialog; otherwise it checks top/flop notifications and creates their
 * channel. onResume refreshes the last-song bar and the upload icon, and the options menu shows
 * the top/flop entries only when User.allowTopflop is set. Every database call goes through the
 * Room instance from the companion, synchronously on the main thread.
 */
package de.solnolix.liedgutverzeichnis

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import de.solnolix.Liedgutverzeichnis
import de.solnolix.liedgutverzeichnis.api.ApiTest
import de.solnolix.liedgutverzeichnis.api.loader.LoaderArray
import de.solnolix.liedgutverzeichnis.api.updater.UpdaterAll
import de.solnolix.liedgutverzeichnis.api.uploader.UploaderSuggestions
import de.solnolix.liedgutverzeichnis.databinding.ActivityMainBinding
import de.solnolix.liedgutverzeichnis.helpers.SnackbarHelper
import de.solnolix.liedgutverzeichnis.helpers.SyncHelper
import de.solnolix.liedgutverzeichnis.helpers.TopFlopNotificator
import de.solnolix.liedgutverzeichnis.objects.DEFAULT_TOKEN_VALUE
import de.solnolix.liedgutverzeichnis.objects.User
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import de.solnolix.liedgutverzeichnis.ui.dialogs.UserSetupDialog
import de.solnolix.liedgutverzeichnis.ui.main.SectionsPagerAdapter
import de.solnolix.liedgutverzeichnis.ui.settings.PREFERENCE_NAME
import de.solnolix.liedgutverzeichnis.ui.settings.SHARED_PREFS_DARK_MODE
import de.solnolix.liedgutverzeichnis.ui.settings.SettingsActivity
import de.solnolix.liedgutverzeichnis.ui.songdetails.LAST_SONG_PREF
import de.solnolix.liedgutverzeichnis.ui.songdetails.LAST_SONG_PREF_SONG_ID
import de.solnolix.liedgutverzeichnis.ui.songdetails.SongDetails
import de.solnolix.liedgutverzeichnis.ui.topflop.CatTopFlopActivity
import de.solnolix.liedgutverzeichnis.ui.topflop.SongTopFlopActivity

class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra key for the song id that SongDetails receives, used both for the random
         * song and for the last-song bar.
         */
        const val SONG_DETAILS = "de.solnolix.liedgutverzeichnis.SONG_DETAILS"
        const val CHANNEL_ID_TOPFLOP_NOTIFICATION =
            "de.solnolix.liedgutverzeichnis.TOPFLOP_NOTIFICATIONS"

        /**
         * This is a getter, not a stored value, so every read of appDb runs
         * Room.databaseBuilder(...).build() again. allowMainThreadQueries lets the DAO calls in
         * this activity run directly on the UI thread. Only the migrations 32→33 and 34→35 are
         * registered.
         */
        @JvmStatic
        val appDb: AppDb
            get() {
            val appContext = Liedgutverzeichnis.getAppContext()
            return Room.databaseBuilder(
                appContext,
                AppDb::class.java,
                appContext.getString(R.string.roomDatabaseName)
            ).addMigrations(AppDb.MIGRATION_32_33, AppDb.MIGRATION_34_35).allowMainThreadQueries().build()
        }

        /**
         * Current time in seconds with a fractional part, e.g. 1,700,000,000,500 ms gives
         * 1,700,000,000.5.
         */
        @JvmStatic
        val timestamp: Double
            get() {
            return (System.currentTimeMillis() / 1000.0)
        }
    }

    /**
     * Read once when the activity is constructed, so all handlers below share this single database
     * instance.
     */
    private val appDb = Companion.appDb
    private lateinit var lastSongBar: RelativeLayout
    /**
     * Not private and lateinit: it is assigned in onCreate before onResume toggles its visibility.
     */
    lateinit var cacheUploadIcon: ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        val prefs: SharedPreferences =
            getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
        // Falls back to following the system theme when the preference has never been stored.
        // Applied before super.onCreate, so that a start is not re-created.
        AppCompatDelegate.setDefaultNightMode(
            prefs.getInt(
                SHARED_PREFS_DARK_MODE,
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            )
        )

        super.onCreate(savedInstanceState)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        val root = binding.root
        setContentView(root)

        lastSongBar = findViewById(R.id.last_song_bar)
        val syncIcon = findViewById<ImageView>(R.id.syncIcon)
        cacheUploadIcon = findViewById(R.id.cacheUploadIcon)

        val toolbar = findViewById<Toolbar>(R.id.my_toolbar)

        setSupportActionBar(toolbar)

        val context = this

        val sectionsPagerAdapter =
            SectionsPagerAdapter(this, supportFragmentManager, lifecycle)

        val viewPager = binding.viewPager

        // Triple the touch slop of the pager's inner RecyclerView so a page swipe needs a longer drag
        try {
            // Reads the pager's private RecyclerView and its touch slop through reflection, e.g. a
            // slop of 8 px becomes 24 px. Any failure here is swallowed, so the pager keeps its
            // default slop.
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(viewPager) as RecyclerView

            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            val touchSlop = touchSlopField.get(recyclerView) as Int
            touchSlopField.set(recyclerView, touchSlop * 3)

        } catch (exception: Exception) {
        }

        // The adapter is set only after the slop change, so the tweak is already in place when the
        // pages are created.
        viewPager.adapter = sectionsPagerAdapter

        val tabs = binding.tabs
        tabs.tabMode = TabLayout.MODE_SCROLLABLE

        // Each tab gets the icon at its position in getIcons(). That list needs at least as many
        // entries as the adapter has pages, or the lookup throws.
        TabLayoutMediator(tabs, viewPager) { tab, position ->
            tab.setIcon(sectionsPagerAdapter.getIcons()[position])
        }.attach()
        val fab: FloatingActionButton = binding.fab
        fab.setOnClickListener {
            // A null result, i.e. no song matching the user's filter, shows a snackbar instead of
            // opening SongDetails.
            val song = appDb.songDao().loadRandomFilteredByUser()

            if (song != null) {
                val intent = Intent(this, SongDetails::class.java).apply {
                    putExtra(SONG_DETAILS, song.id)
                    // Marks the details screen as opened through the random button, as opposed to
                    // the last-song bar, which omits this extra.
                    putExtra(BY_RANDOM, true)
                }
                startActivity(intent)
            } else {
                SnackbarHelper(findViewById<View>(R.id.mainCoordLayout)).makeNoBookSnackbar()
            }
        }

        // The token check decides between the first-run branch and the notification branch; the
        // two never run on the same start.
        val user = User()
        // No API token yet: show the user setup dialog
        if (user.apiToken == DEFAULT_TOKEN_VALUE) {
            // setCancelable(false) below keeps the user from dismissing the setup dialog without
            // finishing it.
            UserSetupDialog(
                appDb,
                context,
                supportFragmentManager,
                SyncHelper(syncIcon),
                findViewById(R.id.mainCoordLayout),
                true
            ).apply {
                setCancelable(false)
                show()
            }
        } else {
            // The top/flop check runs before the channel is created, in this order, and only when
            // a token exists.
            val topFlopNotificator = TopFlopNotificator(context, appDb)
            topFlopNotificator.checkAndNotify()
            createNotificationChannel()
        }

        syncIcon.setOnClickListener {
            // Each tap builds a new UpdaterAll with its own SyncHelper. The progress bar is cast
            // as nullable, and the two lambdas show the "updating" snackbar and the "done"
            // snackbar.
            UpdaterAll(this, SyncHelper(syncIcon),
                findViewById<View>(R.id.dbUpdateProgress) as ProgressBar?,
                { SnackbarHelper(findViewById(R.id.mainCoordLayout)).makeSnackbar(getString(R.string.updating_db)) },
                { SnackbarHelper(findViewById(R.id.mainCoordLayout)).makeSnackbar(getString(R.string.updating_db_done)) }
            ).update(appDb)
        }

        cacheUploadIcon.setOnClickListener {
            // The icon is put into its uploading state before testAndUpload starts. Only the
            // success callback resets that state, hides the icon with GONE and shows a toast.
            val syncHelper = SyncHelper(cacheUploadIcon)
            syncHelper.setUploadingState(true)
            val successCallback = {
                syncHelper.setUploadingState(false)
                cacheUploadIcon.visibility = View.GONE
                Toast.makeText(this, getString(R.string.cache_uploaded), Toast.LENGTH_SHORT).show()
            }
            val uploader = UploaderSuggestions(context, appDb, successCallback)
            uploader.testAndUpload()
        }
    }

    override fun onResume() {
        super.onResume()

        // When no song has been stored the default id is 0. If findById returns null, the bar's
        // visibility is left unchanged.
        val lastSongId =
            getSharedPreferences(LAST_SONG_PREF, Context.MODE_PRIVATE).getInt(
                LAST_SONG_PREF_SONG_ID, 0
            )
        val lastSong = appDb.songDao().findById(lastSongId)
        if (lastSong != null) {
            lastSongBar.visibility = View.VISIBLE
            lastSongBar.findViewById<TextView>(R.id.last_song_title).text = lastSong.title
            lastSongBar.findViewById<TextView>(R.id.last_song_beginning).text = lastSong.beginning
            // Only the beginning text opens the song; the title view has no click listener here.
            lastSongBar.findViewById<TextView>(R.id.last_song_beginning).setOnClickListener {
                val intent = Intent(it.context, SongDetails::class.java).apply {
                    putExtra(SONG_DETAILS, lastSong.id)
                }
                it.context.startActivity(intent)
            }
        }

        // Check if user still needs to upload queued song suggestions / actions:
        val cachedSuggestion = appDb.suggestionCacheDao().getFirst()
        if (cachedSuggestion != null) {
            cacheUploadIcon.visibility = View.VISIBLE
        } else {
            cacheUploadIcon.visibility = View.INVISIBLE
        }
    }

    /**
     * Runs each time the menu is prepared, so a change to allowTopflop shows up the next time the
     * menu opens. Returning true keeps the menu displayable.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        super.onPrepareOptionsMenu(menu)
        var user = User()
        menu?.findItem(R.id.catTopflop)?.isVisible = user.allowTopflop
        menu?.findItem(R.id.songTopflop)?.isVisible = user.allowTopflop
        menu?.findItem(R.id.resetTopflop)?.isVisible = user.allowTopflop
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        return when (item.itemId) {
            R.id.catTopflop -> {
                val intent = Intent(this, CatTopFlopActivity::class.java)
                startActivity(intent)
                true
            }
            R.id.feedback -> {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(getString(R.string.git_issue_url))
                startActivity(i)
                true
            }
            R.id.help -> {
                val intent = Intent(this, HelpActivity::class.java)
                startActivity(intent)
                true
            }
            R.id.resetTopflop -> {
                // ApiTest runs first and invokes this block. Inside it, the song reset loads
                // first, and its success callback starts the category reset, whose own success
                // shows a snackbar. The two requests therefore run in sequence rather than in
                // parallel. Each URL is the base URL plus a prefix plus the reset endpoint.
                ApiTest(this).test(appDb) {
                    val topFlopCatAction = LoaderArray(
                        this,
                        appDb,
                        {},
                        { SnackbarHelper(findViewById(R.id.mainCoordLayout)).makeSnackbar(getString(R.string.success)) },
                        getString(R.string.api_base_url) + getString(R.string.endpoint_topflop_category_action_prefix) + getString(R.string.endpoint_topflop_action_reset))
                    LoaderArray(
                        this,
                        appDb,
                        {},
                        {topFlopCatAction.load()},
                        getString(R.string.api_base_url) + getString(R.string.endpoint_topflop_song_action_prefix) + getString(R.string.endpoint_topflop_action_reset)).load()


                }
                true
            }
            R.id.settings -> {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent)
                true
            }
            R.id.songTopflop -> {
                val intent = Intent(this, SongTopFlopActivity::class.java)
                startActivity(intent)
                true
            }
            R.id.visuals -> {
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(getString(R.string.api_visuals_url))
                startActivity(i)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun createNotificationChannel() {
        // NotificationChannel exists only from API 26 on; below that, nothing is created. Creating
        // a channel whose id already exists does not make a duplicate, so calling this on every
        // start with a token is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val user = User()
            // The channel is registered only for users allowed top/flop, matching the menu items
            // shown in onPrepareOptionsMenu.
            if (user.allowTopflop) {
                val name = getString(R.string.notificationChannel_topflop)
                val description =
                    getString(R.string.notificationChannel_topflop_description)
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(CHANNEL_ID_TOPFLOP_NOTIFICATION, name, importance)
                channel.description = description
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.createNotificationChannel(channel)

            }
        }
    }
}
