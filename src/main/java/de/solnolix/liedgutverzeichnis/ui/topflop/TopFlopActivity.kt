/*
 * Shows one rating suggestion at a time and lets the user answer top, flop or skip. After the API
 * check succeeds, setup picks the endpoints from the mode and loads a suggestion array, of which
 * only the first entry is used. The ids in that entry are looked up in the local database, and the
 * pills are refreshed. Each button sends a GET built from the prefix, the current suggestionId and
 * an action segment. On success the next suggestion is loaded; a failed action request or an empty
 * list closes the activity.
 */
package de.solnolix.liedgutverzeichnis.ui.topflop

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import de.solnolix.liedgutverzeichnis.CATEGORY_ID
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.SongChooser
import de.solnolix.liedgutverzeichnis.api.ApiTest
import de.solnolix.liedgutverzeichnis.api.MySingleton
import de.solnolix.liedgutverzeichnis.api.loader.LoaderArray
import de.solnolix.liedgutverzeichnis.helpers.SnackbarHelper
import de.solnolix.liedgutverzeichnis.objects.Category
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.objects.User
import de.solnolix.liedgutverzeichnis.ui.songdetails.SongDetails
import de.solnolix.liedgutverzeichnis.ui.views.Button
import de.solnolix.liedgutverzeichnis.ui.views.CategoryPill
import de.solnolix.liedgutverzeichnis.ui.views.SongPill

import org.json.JSONArray
import org.json.JSONObject

/**
 * CATEGORY and FOLLOWING_SONGS are the only mode values setup accepts; any other value closes the
 * activity with an error toast.
 */
const val CATEGORY = 10
const val FOLLOWING_SONGS = 11
/**
 * Private action codes for handleAction, each mapped to one endpoint path segment.
 */
private const val TOP = 1
private const val FLOP = 2
private const val SKIP = 3

open class TopFlopActivity(private val mode: Int) : AppCompatActivity() {
    private val db = MainActivity.appDb
    /**
     * Its apiToken is sent as a header with every action request.
     */
    private var user = User()

    // UI Elements
    private lateinit var buttonSkip: Button
    private lateinit var buttonTop: Button
    private lateinit var buttonFlop: Button

    private lateinit var upperText: TextView
    private lateinit var lowerText: TextView

    private lateinit var songPill: SongPill
    private lateinit var followingSongPill: SongPill
    private lateinit var categoryPill: CategoryPill

    // Suggestion Data
    private var suggestionId: Int = 0

    private var song: Song? = null

    /**
     * Set only when a suggestion carries the matching optional key, so otherwise these keep their
     * earlier value.
     */
    private var followingSong: Song? = null
    private var category: Category? = null

    /**
     * Assigned in onCreateChecked from the mode, before getSuggestion or any button press reads
     * them.
     */
    private lateinit var getAllEndpoint: CharSequence
    private lateinit var topFlopActionPrefix: CharSequence

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topflop)

        // Views and the first request are set up only in the first callback; the second callback
        // closes the activity.
        ApiTest(this).test(db, {onCreateChecked()}, {finish()})
    }

    private fun onCreateChecked() {
        setSupportActionBar(findViewById(R.id.topFlopToolbar))
        // The non-null assertion relies on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Find UI Elements
        buttonSkip = findViewById(R.id.topflop_skip)
        buttonTop = findViewById(R.id.topflop_top)
        buttonFlop = findViewById(R.id.topflop_flop)

        songPill = findViewById(R.id.topflop_song_pill)
        followingSongPill = findViewById(R.id.topflop_following_song_pill)
        categoryPill = findViewById(R.id.topflop_category_pill)

        upperText = findViewById(R.id.topflop_text_upper)
        lowerText = findViewById(R.id.topflop_text_lower)

        // Click listeners for buttons
        buttonSkip.setOnClickListener { handleAction(SKIP) }
        buttonTop.setOnClickListener { handleAction(TOP) }
        buttonFlop.setOnClickListener { handleAction(FLOP) }

        // Set endpoints depending on whether it's Category- or Song-Topflop
        when (mode) {
            CATEGORY -> {
                getAllEndpoint = getString(R.string.endpoint_topflop_category_get)
                topFlopActionPrefix = getString(R.string.endpoint_topflop_category_action_prefix)
                upperText.text = getString(R.string.topflop_category_upper_text)
                lowerText.text = getString(R.string.topflop_categroy_lower_text)
            }
            FOLLOWING_SONGS -> {
                getAllEndpoint = getString(R.string.endpoint_topflop_song_get)
                topFlopActionPrefix = getString(R.string.endpoint_topflop_song_action_prefix)
                upperText.text = getString(R.string.topflop_song_upper_text)
                lowerText.text = getString(R.string.topflop_song_lower_text)
            }
            else -> finishWithErrorMessage()
        }

        getSuggestion()
    }

    /**
     * songId and suggestionId are read with getInt, which throws if either key is missing.
     * categoryId and suggestedSongId are read only after a has check. findById results go into
     * nullable fields, and the update methods skip those that are null.
     */
    fun processJsonSuggestion(suggestion: JSONObject) {
        song = db.songDao().findById(suggestion.getInt(getString(R.string.json_key_songId)))
        suggestionId = suggestion.getInt(getString(R.string.json_key_suggestionId))

        if (suggestion.has(getString(R.string.json_key_categoryId))) {
            category = db.categoryDao().findById(suggestion.getInt(getString(R.string.json_key_categoryId)))
        }
        if (suggestion.has(getString(R.string.json_key_suggestedSongId))) {
            followingSong = db.songDao().findById(suggestion.getInt(getString(R.string.json_key_suggestedSongId)))
        }
        updatePills()
    }

    // Get a suggestion from the API
    private fun getSuggestion() {
        // The two empty lambdas leave LoaderArray's own callbacks unused, and all handling happens
        // in the overridden onResponse.
        val loader = object :
            LoaderArray(this, db, {}, {}, getString(R.string.api_base_url) + getAllEndpoint) {
            override suspend fun onResponse(response: JSONArray) {
                // An empty array means there is nothing left to rate, so the user is told and the
                // screen closes instead of showing stale pills.
                if (response.length() == 0) {
                    Toast.makeText(
                        ctx,
                        ctx.getString(R.string.topflop_no_suggestions),
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                    return
                }
                // Only the first suggestion is used; the cast fails if that element is not a JSON
                // object.
                val suggestion = response.get(0) as JSONObject
                processJsonSuggestion(suggestion)
            }
        }
        loader.load()
    }

    // Send feedback to the API
    private fun handleAction(action: Int) {
        // An action code outside TOP, FLOP and SKIP leaves this empty, so the URL ends with the
        // slash.
        var actionString = ""
        when (action) {
            TOP -> {
                actionString = getString(R.string.endpoint_topflop_action_top)
            }
            FLOP -> {
                actionString = getString(R.string.endpoint_topflop_action_flop)
            }
            SKIP -> {
                actionString = getString(R.string.endpoint_topflop_action_skip)
            }
        }
        // For example, with suggestionId 42 and TOP, the URL is the base URL, then the prefix,
        // then "42/", then the top segment.
        val url = getString(R.string.api_base_url) + topFlopActionPrefix + suggestionId + '/' + actionString

        // Send the request
        val jsonObjectRequest = object : JsonObjectRequest(
            Request.Method.GET, url, null,
            Response.Listener<JSONObject> { response ->
                val rootLayout = findViewById<View>(R.id.topflop_layout)
                // The success snackbar is anchored to the button row, and a fresh suggestion is
                // requested right after.
                val rootSnackbar = SnackbarHelper(rootLayout)
                rootSnackbar.makeSnackbar(getString(R.string.success), findViewById(R.id.topflop_button_layout))
                // Proceed with either a new suggestion or a message
                getSuggestion()
            },
            Response.ErrorListener { error ->
                error.printStackTrace()
                // Any action failure ends the screen rather than leaving the old suggestion to be
                // rated again.
                finishWithErrorMessage()
            }
        ) {
            override fun getHeaders(): MutableMap<String, String> {
                val headers = HashMap<String, String>()
                // The header name comes from resources, and its value is the user's API token.
                headers.put(getString(R.string.api_headers_token), user.apiToken)

                return headers
            }
        }
        // The request runs asynchronously on the shared queue; the listeners above handle the
        // result on completion.
        MySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest)
    }

    // Update the pills to show the new suggestion
    fun updatePills() = updateSongPill().apply { updateFollowingSongPill() }.apply { updateCategoryPill() }

    /**
     * updatePills calls this first, then the following-song and category updates through chained
     * apply calls, always in that order. A null song leaves the pill's earlier label and listener
     * in place.
     */
    private fun updateSongPill() {
            val song = song ?: return
            songPill.label.text = song.title
            // The listener captures the local val, so a click opens the song that was shown when
            // the pill was set.
            songPill.setOnClickListener {
                val intent = Intent(this, SongDetails::class.java)
                intent.putExtra(MainActivity.SONG_DETAILS, song.id)
                startActivity(intent)
            }
    }
    private fun updateFollowingSongPill() {
            val song = followingSong ?: return
            // Visibility is only ever set to VISIBLE here, so once shown the pill stays visible.
            followingSongPill.visibility = View.VISIBLE
            followingSongPill.label.text = song.title
            followingSongPill.setOnClickListener {
                val intent = Intent(this, SongDetails::class.java)
                intent.putExtra(MainActivity.SONG_DETAILS, song.id)
                startActivity(intent)
            }
    }

    private fun updateCategoryPill() {
            val category = category ?: return

            categoryPill.visibility = View.VISIBLE
            categoryPill.label.text = category.name
            categoryPill.setColor(category.color)
            categoryPill.setOnClickListener {
                // Opens the song chooser filtered to this category through the CATEGORY_ID extra.
                val intent = Intent(this, SongChooser::class.java)
                intent.putExtra(CATEGORY_ID, category.id)
                startActivity(intent)
            }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The home id is the up arrow enabled in onCreateChecked; it simply closes the screen.
        if (id == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Shared exit for an unknown mode and for a failed action request.
     */
    fun finishWithErrorMessage() {
        Toast.makeText(this, getString(R.string.message_something_went_wrong), Toast.LENGTH_SHORT).show()
        finish()
    }
}
