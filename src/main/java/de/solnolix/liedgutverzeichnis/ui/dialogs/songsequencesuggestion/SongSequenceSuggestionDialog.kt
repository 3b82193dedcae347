package de.solnolix.liedgutverzeichnis.ui.dialogs.songsequencesuggestion

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.objects.SuggestionCache
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

/**
 * Dialog to display, modify and save a SuggestionCache Suggestion.
 *
 * It shows the songs and the arrows between them.
 * @param db  DB access object
 * @param songs  List of Songs which make up a song sequence suggestion.
 */
class SongSequenceSuggestionDialog
(
    private val db: AppDb = MainActivity.appDb
) :
    DialogFragment() {
    /**
     * Constructor
     * @param db  DB access object
     * @param songs  List of Songs which make up a song sequence suggestion. They travel in the
     * arguments, so a dialog that the system rebuilds shows them again.
     */
    constructor(db: AppDb, songs: List<Song>) : this(db) {
        arguments = bundleOf(SONGS to ArrayList(songs))
    }

    @Suppress("UNCHECKED_CAST")
    private val songs: List<Song> by lazy { requireArguments().getSerializable(SONGS) as List<Song> }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val builder = AlertDialog.Builder(ctx)
        val inflater = requireActivity().layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_song_sequence_suggestion, null)

        val suggestionRecycler: RecyclerView = dialogView.findViewById(R.id.song_suggestion_sequence_recycler)

        // prepare song List with arrows in between
        val songsWithArrows = mutableListOf<SongWithArrow>()
        // Arrows go only between songs, so n songs give 2n - 1 elements, for example 3 songs give
        // 5 elements. An empty list gives no elements.
        for (song in songs) {
            songsWithArrows.add(SongWithArrow(song, false))
            if (songs.indexOf(song) != songs.size - 1) {
                // An empty Song fills the element because the arrow never reads it.
                songsWithArrows.add(SongWithArrow(Song(), true))
            }
        }

        // setup RecyclerView
        val adapterSongPill = AdapterSongPill(listElements = songsWithArrows, db = db)
        // The dialog's list does not change after creation, so a fixed size is declared.
        suggestionRecycler.setHasFixedSize(true)
        suggestionRecycler.layoutManager = LinearLayoutManager(ctx)
        suggestionRecycler.adapter = adapterSongPill

        builder.setView(dialogView)
        builder.setPositiveButton(R.string.dialog_suggestion_save){ _, _ ->
            // save suggestion to db
            for (song in songs) {
                // Each song except the last is stored with the song after it as its suggestion, so
                // n songs give n - 1 rows. A single song saves nothing.
                if (songs.indexOf(song) != songs.size - 1) {
                    val suggestionCache = SuggestionCache()
                    suggestionCache.setSongId(song.id)
                    suggestionCache.setSuggestedSongId(songs[songs.indexOf(song) + 1].id)
                    db.suggestionCacheDao().insert(suggestionCache)
                }
            }
            Toast.makeText(ctx, R.string.suggestion_saved, Toast.LENGTH_SHORT).show()
            dismiss()
        }
        builder.setNegativeButton(R.string.cancel){ _, _ ->
            dismiss()
        }
        return builder.create()
    }
}

private const val SONGS = "songs"
