/*
 * Lets the user search for a song and record it as a suggestion for the song passed in the
 * arguments. The search results fill a song list adapter. Tapping a result stores a
 * SuggestionCache entry that pairs the two song ids, shows a toast and closes the dialog. The song
 * is read lazily from the arguments, so it is only available after the two-argument constructor
 * has set them.
 */
package de.solnolix.liedgutverzeichnis.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.helpers.SearchHelper
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.objects.SuggestionCache
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import de.solnolix.liedgutverzeichnis.ui.main.AdapterSongList

import java.util.ArrayList

class SongSuggestionDialog(private val db: AppDb = MainActivity.appDb) : DialogFragment() {
    // The song travels in the arguments, so a dialog that the system rebuilds has it too.
    constructor(db: AppDb, song: Song) : this(db) {
        arguments = bundleOf(SONG to song)
    }

    private val song: Song by lazy { requireArguments().getSerializable(SONG) as Song }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val builder = AlertDialog.Builder(ctx)
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.fragment_search, null)

        val query = view.findViewById<EditText>(R.id.searchQuery)
        val btnSubmit = view.findViewById<Button>(R.id.querySubmit)
        val recyclerView = view.findViewById<RecyclerView>(R.id.searchRecyclerView)

        // Setzen der Attribute der RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        // The click callback receives the tapped song, asserted non-null; its second parameter is
        // ignored.
        val songAdapter = AdapterSongList(ArrayList()) { songFrom, _ ->
            val suggestion = SuggestionCache()
            suggestion.songId = song.id
            suggestion.suggestedSongId = songFrom!!.id
            // The entry goes only into the local suggestion cache here, and DAOSuggestionCache
            // hands its entries out oldest first.
            db.suggestionCacheDao().insert(suggestion)
            Toast.makeText(ctx, R.string.suggestion_saved, Toast.LENGTH_SHORT).show()
            dismiss()
        }
        recyclerView.adapter = songAdapter

        // Füge eine Suchfunktion zu den Suchknopf
        btnSubmit.setOnClickListener {
            // The search reads MainActivity.appDb, not the dialog's db field. Its result replaces
            // the adapter's whole list, which is why the full dataset change is signalled.
            val search = SearchHelper(MainActivity.appDb, ctx).search(query.text.toString(), view)
            songAdapter.songs = search
            songAdapter.notifyDataSetChanged()
            val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard so that it does not cover the results list.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // Solle die "Next" oder die "Done" Taste verwendet werden, wird ein Klick auf den Suche Knopf durchgeführt
        query.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Returning true marks the action as handled, so the keyboard does not also run
                // its default next or done behavior.
                EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> {
                    btnSubmit.performClick()
                    true
                }
                else -> {
                    false
                }
            }
        }
        builder.setView(view)
        builder.setTitle(R.string.dialog_song_suggestion_title)
        builder.setNegativeButton(R.string.cancel) { _, _ ->
            dismiss()
        }
        return builder.create()
    }
}

/**
 * Argument key for the serialized song; being private to this file, it does not clash with the
 * same name in CategorySuggestionDialog.
 */
private const val SONG = "song"
