/*
 * Asks for an existing token and passes it to UserManager.testToken, or opens UserRegisterDialog
 * so a new one can be registered. Cancelling only shows a toast. showHelpSnackbar is mutable state
 * that onDestroy reads. The register button clears it before handing the snackbar duty to the
 * register dialog, so the help snackbar appears after registration instead of when this dialog
 * closes.
 */
package de.solnolix.liedgutverzeichnis.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.api.UserManager
import de.solnolix.liedgutverzeichnis.helpers.SnackbarHelper
import de.solnolix.liedgutverzeichnis.helpers.SyncHelper
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

class UserSetupDialog(
    val db: AppDb,
    val ctx: Context,
    private val supportFragmentManager: FragmentManager,
    private val syncHelper: SyncHelper,
    private val snackbarView: View? = null,
    private var showHelpSnackbar: Boolean = false
): DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(ctx)
        val inflater = requireActivity().layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_setup, null)

        val token = dialogView.findViewById<EditText>(R.id.setup_token)

        builder.setView(dialogView)
            .setPositiveButton(R.string.save_token) { _, _ ->
                val providedToken = token.text.toString()
                // The token is passed exactly as typed, even when it is empty. Unlike the name in
                // the register dialog, its length is not checked here.
                UserManager(ctx, db, supportFragmentManager, syncHelper).testToken(providedToken)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                Toast.makeText(ctx, R.string.no_update_without_token, Toast.LENGTH_LONG).show()
            }
            .setNeutralButton(R.string.register_new_token) { _, _ ->
                showHelpSnackbar = false
                // Passing true makes the register dialog show the help snackbar in its own
                // onDestroy. The flag above is cleared first, so this dialog's onDestroy then
                // skips it.
                UserRegisterDialog(db, ctx, supportFragmentManager, syncHelper, snackbarView, true).show()
            }

        return  builder.create()
    }

    fun show() {
        super.show(supportFragmentManager, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // With the default false, or after the register button cleared it, no snackbar is shown
        // here.
        if(snackbarView != null && showHelpSnackbar) {
            SnackbarHelper(snackbarView).makeHelpSnackbar()
        }
    }
}
