/*
 * Shows a dialog that lists all books through an adapter that sets which books are active, with an
 * invert button and swipe-to-refresh syncing of the book settings. The book list is loaded from
 * the database once, when the dialog is built. After that, the sync's onComplete callback tells
 * the adapter to redraw and ends the refresh indicator.
 */
package de.solnolix.liedgutverzeichnis.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.syncer.SyncerBookSettings
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import de.solnolix.liedgutverzeichnis.ui.settings.ActiveBooksAdapter
import de.solnolix.liedgutverzeichnis.ui.views.Button

/**
 * The database defaults to the activity's shared instance; passing another AppDb makes the dialog
 * read from that one.
 */
class BookSelectionDialog(val db: AppDb = MainActivity.appDb) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val builder = AlertDialog.Builder(ctx)
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.dialog_settings_bookselection, null)

        val recyclerView: RecyclerView = view.findViewById(R.id.settingsRecyclerView)
        val btnInvert: Button = view.findViewById(R.id.bookSelection_btn_invert)
        val swipeRefreshLayout: SwipeRefreshLayout = view.findViewById(R.id.settingsRefreshLayout)

        // Hole alle Liederbücher die in der Liste vorhanden sind.
        val books = db.bookDao().getAll()

        val adapter = ActiveBooksAdapter(books)

        // Setzen der Attribute der RecyclerView
        recyclerView.apply {
            layoutManager = LinearLayoutManager(ctx)
            this.adapter = adapter
        }

        builder.setView(view)
        // The done button has an empty handler, because AlertDialog already closes the dialog on a
        // button click.
        builder.setPositiveButton(
            R.string.dialog_bookSelection_button_done
        ) { _, _ -> }

        swipeRefreshLayout.setOnRefreshListener {
            val syncer = SyncerBookSettings(
                ctx,
                db,
                onResponse = { /* Leerer Lambda da das SwipeRefreshLayout keinen Ladebalken benutzt, sondern Swipe symbol */ },
                onComplete = {
                    // Zeige dem Nutzer eine Toast Nachricht wenn Synchronisation erfolgreich
                    Toast.makeText(ctx, R.string.sync_booksettings_complete, Toast.LENGTH_LONG).show()

                    // Informiere den Adapter darüber das sich Objekte in ihm referenziert wurden
                    adapter.notifyDataSetChanged()
                    swipeRefreshLayout.isRefreshing = false
                }
            )
            // isRefreshing is reset only in onComplete, so the swipe indicator keeps spinning
            // until the sync reports that it has finished.
            syncer.sync()
        }

        btnInvert.setOnClickListener {
            // The adapter performs the inversion, and the dialog keeps no selection state of its
            // own.
            adapter.invertSelection()
        }

        return builder.create()
    }
}
