/*
 * Shows snackbars on the given view. Two of them have fixed texts and an action that opens the
 * settings or help screen through the view's context. The other two show a passed message, one of
 * them positioned at an anchor view.
 */
package de.solnolix.liedgutverzeichnis.helpers

import android.content.Intent
import android.view.View

import com.google.android.material.snackbar.Snackbar

import de.solnolix.liedgutverzeichnis.HelpActivity
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.ui.settings.SettingsActivity

class SnackbarHelper(val view: View) {

    fun makeNoBookSnackbar() {
        Snackbar.make(
            view,
            R.string.snackbar_no_book_notifivation,
            Snackbar.LENGTH_LONG
        ).setAction(R.string.activity_settings_title) {
            val intent = Intent(view.context, SettingsActivity::class.java)
            view.context.startActivity(intent)
        }.show()
    }

    fun makeHelpSnackbar() {
        // The duration 10000 is a custom length in milliseconds, so this stays for about ten
        // seconds, longer than LENGTH_LONG.
        Snackbar.make(
            view,
            R.string.snackbar_open_help,
            10000
        ).setAction(R.string.open_help) {
            val intent = Intent(view.context, HelpActivity::class.java)
            view.context.startActivity(intent)
        }.show()
    }

    fun makeSnackbar(message: String) {
        Snackbar.make(
            view,
            message,
            Snackbar.LENGTH_LONG
        ).show()
    }

    fun makeSnackbar(message: String, anchor: View) {
        val snackbar = Snackbar.make(
            view,
            message,
            Snackbar.LENGTH_LONG
        )
        // Setting anchorView places the snackbar above the anchor instead of at the bottom.
        snackbar.anchorView = anchor
        snackbar.show()
    }
}
