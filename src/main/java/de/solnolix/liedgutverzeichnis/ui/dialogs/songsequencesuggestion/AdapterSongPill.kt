package de.solnolix.liedgutverzeichnis.ui.dialogs.songsequencesuggestion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import de.solnolix.liedgutverzeichnis.ui.views.SongPill

/**
 * Custom Adapter class extending the default RecyclerView Adapter.
 *
 * It shows SongPill Views in a vertical or horizontal list with Arrows in between.
 *
 * Does nothing on click.
 *
 * Shows the titles of the songs in the SongPill Views.
 *
 * @param listElements  List of SongWithArrow objects which will have items created for them.
 * @param db  DB access Object
 * @param isHorizontal  Whether the RecyclerView will show a horizontal or vertical list.
 */
class AdapterSongPill : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * List of SongWithArrow objects, from which items will be created.
     */
    val listElements: List<SongWithArrow>
    private val db: AppDb
    private val isHorizontal: Boolean
    /**
     * Vertical layouts are the defaults; the constructor swaps both to horizontal ones when
     * isHorizontal is set.
     */
    private var pillResource: Int = R.layout.item_song_pill_vertical
    private var arrowResource: Int = R.layout.item_arrow_down

    /**
     * Constructor
     *
     * @param listElements List of SongWithArrow objects, each representing either a song or an arrow.
     * @param db DB Access object
     * @param isHorizontal  Whether the RecyclerView will show a horizontal or vertical list.
     */
    constructor(listElements: List<SongWithArrow>, db: AppDb, isHorizontal: Boolean = false){
        this.listElements = listElements
        this.db = db
        this.isHorizontal = isHorizontal

        // Pill and arrow layouts are switched together, so one list never mixes orientations.
        if (isHorizontal) {
            pillResource = R.layout.item_song_pill_horizontal
            arrowResource = R.layout.item_arrow_right
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        val inflater = LayoutInflater.from(parent.context)

        // The viewType comes from getItemViewType, so an ARROW element always gets an
        // ArrowViewHolder and the cast in onBindViewHolder holds.
        if (viewType == ARROW) {
            val view = inflater.inflate(arrowResource, parent, false)
            viewHolder = ArrowViewHolder(view)
        }

        else{
            val view = inflater.inflate(pillResource, parent, false)
            viewHolder = SongViewHolder(view)
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The type is re-read from listElements, which must not change without notifying the
        // adapter, or the cast can hit the wrong holder class.
        if (getItemViewType(position) == ARROW){
            (holder as ArrowViewHolder).bind(position)
        }

        else {
            (holder as SongViewHolder).bind(position)
        }
    }

    override fun getItemCount() = listElements.size

    override fun getItemViewType(position: Int): Int {
        // Only the isArrow flag decides the type; the Song inside an arrow element is never read.
        return if (listElements[position].isArrow){
            ARROW
        }else{
            SONG_PILL
        }
    }

    /**
     * Custom ViewHolder class that shows a single SongPill View.
     */
    private inner class SongViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val songPill: SongPill = itemView.findViewById(R.id.song_pill)

        fun bind (position: Int) {
            // Arrow elements never reach this bind, so the song here is always a real entry from
            // the list.
            val element: SongWithArrow = listElements[position]
            songPill.label.text = element.song.title
            // Clicks do nothing here, so the pill's ripple feedback is turned off.
            songPill.setNoRipple()
        }
    }

    /**
     * Custom ViewHolder class that shows a single Arrow View
     */
    private inner class ArrowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * An arrow has nothing per position to show; the inflated layout is the whole view.
         */
        fun bind (position: Int) {

        }
    }

    companion object {
        const val SONG_PILL = 0
        const val ARROW = 1
    }
}
