/*
 * Asks the user for an access token in a dialog with three exits. Save passes the entered text to
 * UserManager.testToken, and register asks UserManager to register a new user. Cancel warns that
 * nothing updates without a token and closes the app's task. The database, fragment manager and
 * pending-animation view are kept only to hand to each new UserManager.
 */
package de.solnolix.liedgutverzeichnis.ui.main.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.api.UserManager;
import de.solnolix.liedgutverzeichnis.roomdb.AppDb;

public class UserSetupDialogFragment extends DialogFragment {
    final AppDb db;
    final View pendingAnimation;
    final FragmentManager supportFragmentManager;

    public UserSetupDialogFragment(AppDb db, FragmentManager supportFragmentManager, View pendingAnimation) {
        this.db = db;
        this.supportFragmentManager = supportFragmentManager;
        this.pendingAnimation = pendingAnimation;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view = inflater.inflate(R.layout.dialog_setup, null);
        EditText userToken = view.findViewById(R.id.setup_token);

        builder.setView(view);

        builder.setPositiveButton(R.string.save_token, (dialog, id) -> {
            // The text goes on exactly as typed; an empty field gives an empty string, and nothing
            // here checks it.
            String token = userToken.getText().toString();
            new UserManager(getActivity(), db, supportFragmentManager, pendingAnimation).testToken(token);

        });
        builder.setNegativeButton(R.string.cancel, ((dialog, id) -> {
            Toast.makeText(getActivity(), R.string.no_update_without_token, Toast.LENGTH_LONG).show();
            // finishAffinity ends this activity and every activity below it in the task that
            // shares its affinity, so declining leaves the app.
            getActivity().finishAffinity();
        }));

        builder.setNeutralButton(R.string.register_new_token, ((dialog, id) -> {
            new UserManager(getActivity(), db, supportFragmentManager, pendingAnimation).registerUser();

        }));

        return builder.create();
    }

}
