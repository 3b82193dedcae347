/*
 * Builds the search screen: a query box, a submit button and a song list that starts empty.
 * Submitting runs SearchHelper on the query, swaps the result into the shared AdapterSongList and
 * then hides the soft keyboard. Pressing Next or Done on the keyboard goes through the same button
 * click.
 */
package de.solnolix.liedgutverzeichnis.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.solnolix.liedgutverzeichnis.MainActivity;
import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.helpers.SearchHelper;
import de.solnolix.liedgutverzeichnis.objects.Song;
import de.solnolix.liedgutverzeichnis.roomdb.AppDb;

import java.util.ArrayList;
import java.util.List;

public class FragmentSearch extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        final Context context = this.getContext();
        final View root = inflater.inflate(R.layout.fragment_search, container, false);
        final EditText textBox = root.findViewById(R.id.searchQuery);
        Button btnSubmit = root.findViewById(R.id.querySubmit);
        RecyclerView recyclerView = root.findViewById(R.id.searchRecyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with an empty list and the adapter's default title order and tap action; later
        // only the songs field is replaced.
        final AdapterSongList adapter = new AdapterSongList(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        btnSubmit.setOnClickListener(view -> {
            final AppDb db = MainActivity.getAppDb();
            // Created anew on each submit, using the current database and the context captured
            // when the view was built.
            final SearchHelper searchHelper = new SearchHelper(db, context);
            final String query = String.valueOf(textBox.getText());
            final List<Song> searchResult = searchHelper.search(query, root);
            // The result replaces the list in the order search returned it, since sort is not
            // called; notifyDataSetChanged then rebinds all rows.
            adapter.songs = searchResult;
            adapter.notifyDataSetChanged();
            // The context was captured when the view was created and may be null, so the keyboard
            // is hidden only when it is present.
            if (context != null){
                InputMethodManager imm = (InputMethodManager)context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
            }
        });
        textBox.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT ||
                    actionId == EditorInfo.IME_ACTION_DONE) {
                // Reuses the submit path and consumes the action by returning true; other actions
                // return false so their default handling runs.
                btnSubmit.performClick();
                return true;
            }
            return false;
        });
        return root;
    }

    /**
     * Returns this instance rather than creating a new fragment.
     */
    public Fragment newInstance() {
        return this;
    }
}
