/*
 * Shows a dialog asking the user for an API token and hands their choice to UserManager. Save
 * passes the typed token to testToken, Register starts registerUser, and Cancel only shows a toast
 * saying no update happens without a token. The database, fragment manager and pending animation
 * view given to the constructor are not used by the dialog itself; they are passed unchanged to a
 * new UserManager created on each button press.
 */
package de.solnolix.liedgutverzeichnis.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.api.UserManager;
import de.solnolix.liedgutverzeichnis.roomdb.AppDb;

public class UserSetupDialogFragment extends DialogFragment {

    final FragmentManager supportFragmentManager;
    final AppDb db;
    final View pendingAnimation;
    final Context context;

    public UserSetupDialogFragment(AppDb db, Context ctx, FragmentManager fragmentManager, View pendingAnimation) {
        super();
        this.db = db;
        this.supportFragmentManager = fragmentManager;
        this.pendingAnimation = pendingAnimation;
        this.context = ctx;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // No parent view exists yet when the dialog's content is inflated, so null is passed and
        // the AlertDialog becomes the parent through setView.
        View dialog_view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_setup, null);
        final EditText editToken = dialog_view.findViewById(R.id.setup_token);

        builder.setView(dialog_view);

        builder.setPositiveButton(R.string.save_token, (dialog, which) -> {
            // The text is read when the button is pressed, so it holds the final input, and an
            // empty field is passed to testToken unchanged.
            String token = editToken.getText().toString();
            UserManager userManager = new UserManager(context, db, supportFragmentManager, pendingAnimation);
            userManager.testToken(token);
        });

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            Toast.makeText(context, R.string.no_update_without_token, Toast.LENGTH_LONG).show();
        });

        builder.setNeutralButton(R.string.register_new_token, (dialog, which) -> {
            UserManager userManager = new UserManager(context, db, supportFragmentManager, pendingAnimation);
            userManager.registerUser();
        });
        return builder.create();
    }
}
