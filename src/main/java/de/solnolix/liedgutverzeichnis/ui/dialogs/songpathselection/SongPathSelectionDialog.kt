/*
 * Lists candidate song paths and, when one is chosen, replaces the stored song path in the
 * database with it. It then calls onNewPathChosen and closes. The first song of the chosen path is
 * not stored, and the remaining songs are inserted with indices counting up from 0. Cancel only
 * closes the dialog.
 */
package de.solnolix.liedgutverzeichnis.ui.dialogs.songpathselection

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.objects.SongPathSong
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

class SongPathSelectionDialog(
    val db: AppDb,
    val ctx: Context,
    private val songPaths: List<List<Song>>,
    private val onNewPathChosen: () -> Unit
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(ctx)
        val inflater = this.layoutInflater
        val view = inflater.inflate(R.layout.dialog_song_path_selection, null)

        val recycler = view.findViewById<RecyclerView>(R.id.songPathRecycler)

        val pathAdapter = AdapterSongPath(songPaths, ctx) { newPath: List<Song> ->
            db.songPathDao().deleteAll()
            var index = 0
            // The first song is removed from a copy, so the list held by the adapter is unchanged.
            // For example, A, B, C is stored as (0, B) and (1, C).
            newPath.toMutableList().apply {
                removeAt(0)
            }.forEach {
                val songPathSong = SongPathSong()
                songPathSong.index = index
                songPathSong.songId = it.id
                db.songPathDao().insert(songPathSong)
                index++
            }
            // Called after all inserts, so the callback sees the new path.
            onNewPathChosen.invoke()
            this.dismiss()
        }

        recycler.layoutManager = LinearLayoutManager(ctx)
        recycler.adapter = pathAdapter

        builder.setView(view)
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .setTitle(getString(R.string.dialog_song_path_title))

        return builder.create()
    }

}
