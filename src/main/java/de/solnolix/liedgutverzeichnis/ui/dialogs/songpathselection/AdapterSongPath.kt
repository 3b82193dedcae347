/*
 * RecyclerView adapter that shows one row for each candidate song path. Each row holds a nested
 * horizontal list of song pills with arrows between them, a title naming the path's last song, and
 * a button that reports the whole path to onPathChoose. Rows are inflated in onCreateViewHolder
 * and filled in onBindViewHolder. The database from MainActivity.appDb is handed to every pill
 * adapter.
 */
package de.solnolix.liedgutverzeichnis.ui.dialogs.songpathselection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import de.solnolix.liedgutverzeichnis.ui.dialogs.songsequencesuggestion.AdapterSongPill
import de.solnolix.liedgutverzeichnis.ui.dialogs.songsequencesuggestion.SongWithArrow

class AdapterSongPath(
    private val songPaths: List<List<Song>>,
    private val context: Context,
    private val onPathChoose: (List<Song>) -> Unit
): RecyclerView.Adapter<AdapterSongPath.ViewHolder>() {
    /**
     * Read once, when the adapter is created.
     */
    private val db = MainActivity.appDb

    /**
     * Looks up the row's views once, so binding only sets their content.
     */
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val recycler: RecyclerView = itemView.findViewById(R.id.pathSongRecycler)
        val layout: View = itemView.findViewById(R.id.songPathItemLayout)
        val title: TextView = itemView.findViewById(R.id.songPathTitle)
        val button: FrameLayout = itemView.findViewById(R.id.songPathChoose)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterSongPath.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_song_path, parent, false)
        return ViewHolder(view)
    }

    /**
     * Each path must hold at least one song, because the title uses its last element.
     */
    override fun onBindViewHolder(holder: AdapterSongPath.ViewHolder, position: Int) {
        //Auflistung der Lieder und Verbindungspfeilen
        val songWithArrows: MutableList<SongWithArrow> = mutableListOf()
        // Puts an arrow entry, carrying an empty Song(), between songs but not after the last one.
        // For example, the path A, B, C becomes A, arrow, B, arrow, C, which is five items.
        songPaths[position].forEach { song ->
            songWithArrows.add(SongWithArrow(song, false))
            if(songPaths[position].indexOf(song) != songPaths[position].size-1)
                songWithArrows.add(SongWithArrow(Song(), true))
        }
        // A new pill adapter is set on every bind, so a recycled row never keeps the previous
        // path's pills.
        holder.recycler.adapter = AdapterSongPill(songWithArrows, db, true)
        holder.recycler.setHasFixedSize(true)
        holder.recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        //Titel und Pfad-Auswählen Button
        holder.title.text = context.getString(R.string.song_path_target_title, songPaths[position].last().title)
        // The full path, including its first song, goes to the callback. SongPathSelectionDialog
        // drops that first song when it stores the path.
        holder.button.setOnClickListener {
            onPathChoose.invoke(songPaths[position])
        }
    }

    /**
     * An empty path list shows no rows.
     */
    override fun getItemCount(): Int {
        return songPaths.size
    }
}
