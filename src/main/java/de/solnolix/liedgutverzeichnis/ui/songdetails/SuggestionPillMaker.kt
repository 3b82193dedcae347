/*
 * Builds SongPill views for song suggestions using the context given at construction. Normal pills
 * show the song title and run a click lambda, by default opening SongDetails with the song id. The
 * new pill shows a fixed label and opens a SongSuggestionDialog for the song, using the db and a
 * caller-supplied FragmentManager.
 */
package de.solnolix.liedgutverzeichnis.ui.songdetails

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.FragmentManager

import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import de.solnolix.liedgutverzeichnis.ui.dialogs.SongSuggestionDialog
import de.solnolix.liedgutverzeichnis.ui.views.SongPill

/**
 * Creates Pills-Views and handles clicks
 **/
class SuggestionPillMaker(private val context: Context, private val db: AppDb) {
    val normalPillOnClick: (Song) -> Unit = { song ->
        val intent = Intent(context, SongDetails::class.java)
        intent.putExtra(MainActivity.SONG_DETAILS, song.id)
        context.startActivity(intent)
    }

    fun normalPill(song: Song): View {
        return normalPill(song, normalPillOnClick)
    }

    /**
     * Creates a Simple Pill for the song which acts as a button with a label by linking its click to a lambda function
     */
    fun normalPill(song: Song, onClick: (Song) -> Unit): View {
        val pill = SongPill(context, null)
        pill.label.text = song.title
        // The listener captures song, so each pill passes its own song to onClick.
        pill.setOnClickListener {
            onClick(song)
        }
        return pill
    }

    fun newPill(song: Song, fragmentManager: FragmentManager): View {
        val pill = SongPill(context, null)
        pill.setNew()
        pill.label.setText(R.string.pill_new)
        // A fresh dialog is built on each click, and a ClassCastException is only printed, so that
        // click then does nothing.
        pill.setOnClickListener {
            try {
                SongSuggestionDialog(db, song)
                    .show(fragmentManager, null)
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }
        return pill
    }
}
