/*
 * Lets the user pick a category for a song from all categories in the local database and send it
 * as a suggestion. The song is stored in the arguments so that a rebuilt dialog can find it, and
 * onCreateDialog reads it back and fills a spinner. Pressing save passes afterTest as the callback
 * to ApiTest. afterTest builds a SenderSuggestion for the chosen category and song and hands it
 * afterSync, which shows a success toast.
 */
package de.solnolix.liedgutverzeichnis.ui.main.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import de.solnolix.liedgutverzeichnis.MainActivity;
import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.api.ApiTest;
import de.solnolix.liedgutverzeichnis.api.SenderSuggestion;
import de.solnolix.liedgutverzeichnis.objects.Category;
import de.solnolix.liedgutverzeichnis.objects.Song;
import de.solnolix.liedgutverzeichnis.roomdb.AppDb;

import java.util.List;

/**
 * Dialog that lets the user pick a category for a song and send it as a suggestion; the song
 * travels in the arguments, so the system can rebuild the dialog.
 */
public class CategorySuggestionDialog extends DialogFragment {

    /**
     * Argument key under which the song is stored as a Serializable; the constructor and
     * onCreateDialog must both use it.
     */
    private static final String SONG = "song";
    private final AppDb db;
    private Song song;
    private Context context;

    /**
     * Used when the system rebuilds the dialog; the song comes back from the arguments.
     */
    public CategorySuggestionDialog() {
        // With no arguments to pass the database in, it is taken from MainActivity's static
        // accessor.
        this.db = MainActivity.getAppDb();
    }

    public CategorySuggestionDialog(AppDb db, Song song, Context context) {
        this.db = db;
        this.song = song;
        this.context = context;
        Bundle arguments = new Bundle();
        arguments.putSerializable(SONG, song);
        setArguments(arguments);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reading the song and context here, instead of relying on the fields, gives the same
        // state whichever constructor made the instance.
        song = (Song) requireArguments().getSerializable(SONG);
        context = requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_category_suggestion, null);
        final Spinner sp = view.findViewById(R.id.spinner2);
        // Every stored category becomes a spinner entry, read directly here while the dialog is
        // built.
        List<Category> categories = db.categoryDao().getAll();
        //initialize adapter
        CatSpinnerAdapter adapter = new CatSpinnerAdapter(this.context, R.layout.spinner_category_item_preview, categories);
        adapter.setDropDownViewResource(R.layout.spinner_category_item);
        sp.setAdapter(adapter);

        builder.setView(view);
        builder.setPositiveButton(R.string.dialog_category_suggestion_save, ((dialog, id) -> {
            // The cast holds because the adapter is built from Category objects; with no
            // categories the spinner has no selection and this is null.
            Category selectedCat = (Category) sp.getSelectedItem();

            Runnable afterSync = () -> Toast.makeText(context, R.string.dialog_category_suggestion_success, Toast.LENGTH_SHORT).show();
            Runnable afterTest = () -> new SenderSuggestion(context, db, afterSync
                    , selectedCat, song).send();
            new ApiTest(context).test(db, afterTest);
        }));
        builder.setNegativeButton(R.string.cancel, ((dialo, i) -> {
        }));
        return builder.create();
    }
}
