package de.solnolix.liedgutverzeichnis.ui.main

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.solnolix.liedgutverzeichnis.BOOK_ID
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.objects.HistorySong
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import de.solnolix.liedgutverzeichnis.ui.songdetails.SongDetails
import java.text.DateFormat
import java.util.Date
import kotlin.math.roundToInt

/**
 * Threshold for displaying:
 * - just now
 * - hours ago
 */
const val THRESHOLD_DISPLAY_HOURS = 1

/**
 * Threshold for displaying:
 * - hours ago
 * - day ago
 */
const val THRESHOLD_DISPLAY_DAYS = 24

/**
 * Threshold for displaying:
 * - days ago
 * - date
 */
const val THRESHOLD_DISPLAY_DATE = 7 * THRESHOLD_DISPLAY_DAYS

/**
 * Custom Adapter class extending the default RecyclerView Adapter.
 *
 * @param listElements List of HistorySong objects which will have items created for them.
 * This is inside a history timeline.
 *
 * Shows the last songs opened by order of recency.
 */
class AdapterHistoryList : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    var listElements: MutableList<HistorySongWithDelta>
    private val db: AppDb

    /**
     * Constructor
     *
     * @param listElements List of HistorySong objects which will have items created for them.
     */
    constructor(listElements: List<HistorySong>) {
        this.listElements = ArrayList()
        this.db = MainActivity.appDb
        updateData(listElements)
    }

    /**
     * The list is rebuilt from scratch, so a header appears before the first song whose age passes
     * the current threshold. With input newest first, the songs after a header share its bucket.
     */
    fun updateData(listElements: List<HistorySong>) {
        this.listElements = ArrayList()
        var currThreshold = -1
        for (h in listElements) {
            // MainActivity.timestamp and h.timestamp are in seconds, so diff / 3600 gives hours.
            val diff = MainActivity.timestamp - h.timestamp
            // Rounding is to the nearest hour. For example, 5400 s is 1.5 h, which becomes 2.
            // deltaDays then floors that, so 50 h gives 2 days.
            val deltaHours = (diff / 3600.0).roundToInt()
            val deltaDays = deltaHours / THRESHOLD_DISPLAY_DAYS
            // Starting below 0, a song opened within the last half hour (0 h) gets the "just now"
            // header.
            if (deltaHours > currThreshold) {
                if (deltaDays >= 1) {
                    // Once a day bucket is reached, the next header needs a full further day. For
                    // example, 2 days sets the threshold to 71 h, so 72 h starts the next.
                    currThreshold = (deltaDays+1) * THRESHOLD_DISPLAY_DAYS - 1
                    val timestampContainer = HistorySongWithDelta(HistorySong())
                    // This stores seconds for whole days. For example, 2 days gives 2 * 1 * 3600 *
                    // 24 = 172800. TimestampViewHolder divides this back into hours.
                    timestampContainer.timeDelta =  deltaDays * THRESHOLD_DISPLAY_HOURS * 3600.0 * THRESHOLD_DISPLAY_DAYS
                    this.listElements.add(timestampContainer)
                }
                else {
                    // Under a day, every new whole hour starts a new header.
                    currThreshold = deltaHours
                    val timestampContainer = HistorySongWithDelta(HistorySong())
                    timestampContainer.timeDelta = deltaHours * 3600.0
                    this.listElements.add(timestampContainer)
                }
            }
            this.listElements.add(HistorySongWithDelta(h))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context: Context = parent.context
        val inflater = LayoutInflater.from(context)

        return if (viewType == TIMESTAMP_ELEMENT) {
            val view = inflater.inflate(R.layout.item_history_timestamp, parent, false)
            TimestampViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_songlist, parent, false)
            SongViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == TIMESTAMP_ELEMENT) {
            (holder as TimestampViewHolder).bind(position)
        } else {
            (holder as SongViewHolder).bind(position)
        }
    }

    override fun getItemCount(): Int {
        return listElements.size
    }

    override fun getItemViewType(position: Int): Int {
        // A header carries an empty song (id 0), as "just now" has a timeDelta of zero.
        return if (listElements[position].song.id == 0) {
            TIMESTAMP_ELEMENT
        } else {
            SONG_ELEMENT
        }
    }

    /**
     * Custom ViewHolder class that shows a single HistorySongWithDelta View.
     */
    private inner class SongViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val songTitle: TextView = itemView.findViewById(R.id.songTitle)
        val songBeginning: TextView = itemView.findViewById(R.id.songBeginning)
        val bookPage: TextView = itemView.findViewById(R.id.book_page)
        val icon: ImageView = itemView.findViewById(R.id.songIcon)
        val favStar: ImageView = itemView.findViewById(R.id.fav_star)
        val relativeLayout: RelativeLayout = itemView.findViewById(R.id.songItemRelativeLayout)

        fun bind(position: Int) {
            val context = itemView.context
            val song: HistorySongWithDelta = listElements[position]
            // set item texts
            songTitle.text = song.song.title
            songBeginning.text = song.song.beginning

            // set/unset favorstar view
            if (db.songDao().isFavorite(song.song.id)) {
                favStar.visibility = View.VISIBLE
            } else {
                favStar.visibility = View.INVISIBLE
            }

            if (song.song.page != null) {
                bookPage.text = song.song.page
            } else {
                bookPage.text = ""
            }

            // handlers
            relativeLayout.setOnClickListener { v ->
                val detailsIntent = Intent(context, SongDetails::class.java)
                detailsIntent.putExtra(MainActivity.SONG_DETAILS, song.song.id)
                // A bookId of 0 is treated as "no book", and then the extra is left out.
                if (song.song.bookId != 0) {
                    detailsIntent.putExtra(BOOK_ID, song.song.bookId)
                }
                context.startActivity(detailsIntent)
            }

            // favorite button
            icon.setOnClickListener { v ->
                val ts = MainActivity.timestamp
                // The current timestamp is passed along with the toggle. The star is then re-read
                // from the db rather than flipped locally.
                db.songDao().toggleFavorite(song.song.id, ts)

                // update favorites star view
                if (db.songDao().isFavorite(song.song.id)) {
                    favStar.visibility = View.VISIBLE
                } else {
                    favStar.visibility = View.INVISIBLE
                }
            }
        }
    }


    /**
     * Custom ViewHolder class to show a Timestamp View before the list of views
     * that were last opened at a certain time.
     */
    private inner class TimestampViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.historyTimestampText)

        fun bind(position: Int) {
            // timeDelta holds whole hours in seconds, so dividing and truncating gives the exact
            // hour count.
            val diff = listElements[position].timeDelta / 3600.0
            text.text = getTimeString(diff.toInt())
        }

        /**
         * Function to generate a String representation of a time difference relative to now.
         *
         * If it is smaller than [THRESHOLD_DISPLAY_HOURS].
         * it will show "Just now"
         *
         * If it is smaller than [THRESHOLD_DISPLAY_DAYS], it will
         * be displayed as "x hours ago"
         * or
         * "1 hour ago", if only one.
         *
         * If it is smaller than [THRESHOLD_DISPLAY_DATE], it will
         * be displayed as
         * "x days ago"
         * or
         * "1 day ago", if only one.
         *
         * If it is larger than the above, a Date object is created,
         * assuming the passed time delta has been previously calculated using hours as the time measurement unit.
         * That Date will store a date in its count of milliseconds since 01.01.1970.
         *
         * @param hours  Time difference to current Timestamp in hours.
         *
         * @return String representing a given hour difference.
         */
        fun getTimeString(hours: Int): String {
            // Just now
            if (hours < THRESHOLD_DISPLAY_HOURS) {
                return itemView.context.getString(R.string.history_time_just_now)
            }

            // x hours ago
            else if (hours < THRESHOLD_DISPLAY_DAYS) {
                // THRESHOLD_DISPLAY_HOURS is 1, so this equals hours.
                val hoursFloor = hours / THRESHOLD_DISPLAY_HOURS
                return if (hoursFloor == 1) {
                    itemView.context.getString(R.string.history_time_hours_single)
                } else {
                    String.format(itemView.context.getString(R.string.history_time_hours), hoursFloor)
                }
            }

            // x days ago
            else if (hours < THRESHOLD_DISPLAY_DATE) {
                // This floors to whole days. For example, 47 h gives 1 day.
                val daysFloor = hours / THRESHOLD_DISPLAY_DAYS
                return if (daysFloor == 1) {
                    itemView.context.getString(R.string.history_time_days_single)
                } else {
                    String.format(itemView.context.getString(R.string.history_time_days), daysFloor)
                }
            }

            // date
            else {
                // The timestamp is in seconds and converted to milliseconds. Subtracting the hours
                // gives the absolute time the bucket refers to.
                val date = Date((MainActivity.timestamp * 1000).toLong() - hours * 3600L * 1000)
                return DateFormat.getDateInstance().format(date)
            }

        }
    }

    companion object {
        const val SONG_ELEMENT = 0
        const val TIMESTAMP_ELEMENT = 1
    }
}
