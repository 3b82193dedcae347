/*
 * Asks for a user name and, if it has at least five characters, passes it to
 * UserManager.registerUser; a shorter name only shows a toast. The dialog is built from an
 * inflated layout in onCreateDialog and opened through show() on the stored fragment manager.
 * Cancelling only shows a toast. When the fragment is destroyed it can show a help snackbar on the
 * given view.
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

class UserRegisterDialog(
    val db: AppDb,
    val ctx: Context,
    private val supportFragmentManager: FragmentManager,
    private val syncHelper: SyncHelper,
    private val snackbarView: View? = null,
    private val showHelpSnackbar: Boolean = false
): DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(ctx)
        val inflater = requireActivity().layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_register, null)

        val username = dialogView.findViewById<EditText>(R.id.user_name)

        builder.setView(dialogView)
            .setPositiveButton(R.string.register) { _, _ ->
                val name = username.text.toString()
                // A name of 0 to 4 characters, such as "abcd", only shows the too-short toast and
                // registers nothing, while "abcde" is passed on. In both cases the button click
                // also closes the dialog.
                if(name.length < 5) Toast.makeText(ctx, R.string.username_too_short, Toast.LENGTH_LONG).show()
                 else UserManager(ctx, db, supportFragmentManager, syncHelper).registerUser(name)
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                Toast.makeText(ctx, R.string.no_update_without_token, Toast.LENGTH_LONG).show()
            }

        return  builder.create()
    }

    /**
     * Uses the fragment manager given at construction and no tag, so callers only need to call
     * show().
     */
    fun show() {
        super.show(supportFragmentManager, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The help snackbar needs both a view and the flag. UserSetupDialog sets the flag to true
        // when it opens this dialog.
        if(snackbarView != null && showHelpSnackbar) {
            SnackbarHelper(snackbarView).makeHelpSnackbar()
        }
    }
}
