/*
 * Runs a song search from a text box and shows the hits in a list. A button click, or the
 * keyboard's next action, asks SearchProvider for the songs that match the text. On success the
 * list is filled and the keyboard hidden. An empty result and the provider's own SearchException
 * both end in one snackbar with the error's message.
 */
package de.solnolix.liedgutverzeichnis.ui.main.search;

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

import com.google.android.material.snackbar.Snackbar;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.exceptions.SearchException;
import de.solnolix.liedgutverzeichnis.objects.Song;
import de.solnolix.liedgutverzeichnis.ui.main.song.SongListAdapter;

import java.util.List;

public class SearchFragment extends Fragment {

    public SearchFragment() {
    }

    /**
     * Returns this same instance; it sets nothing up.
     */
    public Fragment newInstance() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_search, container, false);
        EditText searchBox = v.findViewById(R.id.searchQuery);
        searchBox.setHint(getString(R.string.searchBoxHint));

        Button startByClickSearch = v.findViewById(R.id.querySubmit);
        startByClickSearch.setText(R.string.search_button_text);
        startByClickSearch.setOnClickListener(e -> {
            // A new provider on each click reads the current user again every time.
            SearchProvider provider = new SearchProvider(getContext());
            try {
                List<Song> songs = provider.search(String.valueOf(searchBox.getText()));

                // An empty result is turned into a SearchException so that it takes the same
                // snackbar path as a query that is too short.
                if (songs.size() == 0) {
                    throw new SearchException(getString(R.string.search_no_song_found));
                }


                RecyclerView recyclerView = v.findViewById(R.id.searchRecyclerView);
                SongListAdapter list = new SongListAdapter(songs);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(list);
                // The keyboard is hidden only on success, so after an error it stays open for a
                // new query.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            } catch (SearchException e1) {

                Snackbar.make(v, e1.getMessage(), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();


            }
        });

        // Only IME_ACTION_NEXT starts a search; returning false for any other action leaves it to
        // the default handling.
        searchBox.setOnEditorActionListener((v1, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                startByClickSearch.performClick();
                return true;
            }

            return false;
        });


        return v;


    }
}
