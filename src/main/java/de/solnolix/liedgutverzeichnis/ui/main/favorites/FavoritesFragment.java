/*
 * Shows the enabled favorites of the stored user as a song list. setElements reads them from the
 * database and installs a fresh SongListAdapter. It runs when the view is made, on each resume and
 * after a pull to refresh. A refresh also starts SyncerFavorites with a callback that shows a
 * completion toast.
 */
package de.solnolix.liedgutverzeichnis.ui.main.favorites;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.solnolix.liedgutverzeichnis.MainActivity;
import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.api.SyncerFavorites;
import de.solnolix.liedgutverzeichnis.objects.Song;
import de.solnolix.liedgutverzeichnis.objects.User;
import de.solnolix.liedgutverzeichnis.roomdb.AppDb;
import de.solnolix.liedgutverzeichnis.ui.main.song.SongListAdapter;

import java.util.List;

public class FavoritesFragment extends Fragment {

    private View fragmentView;
    private Context mContext;

    public FavoritesFragment() {
        // Required empty public constructor
    }

    /**
     * Returns this same instance after storing the context; onCreateView sets it again from the
     * fragment itself, so a fragment that the system rebuilds has it too.
     */
    public FavoritesFragment newInstance(Context mContext) {
        this.mContext = mContext;
        return this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = requireContext();
        // Inflate the layout for this fragment
        fragmentView = inflater.inflate(R.layout.fragment_favorites, container, false);

        setElements(fragmentView);

        // Lookup the swipe container view
        final SwipeRefreshLayout swipeContainer = fragmentView.findViewById(R.id.favoritesRefreshLayout);
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(() -> {
            // The spinner is stopped at once; the toast reports completion instead of the refresh
            // indicator.
            swipeContainer.setRefreshing(false);
            Context context = this.mContext;
            AppDb db = MainActivity.getAppDb();
            final Toast toast = Toast.makeText(this.mContext, R.string.sync_favorite_complete, Toast.LENGTH_LONG);
            Runnable afterSync = toast::show;

            new SyncerFavorites(context, db, afterSync).sync();
            // Runs right after sync() returns, so it shows whatever the database holds at that
            // moment; changes written later appear on the next resume or refresh.
            setElements(fragmentView);
        });

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up favorites that changed while the fragment was not in front.
        setElements(fragmentView);
    }


    private void setElements(View v) {
        AppDb db = MainActivity.getAppDb();
        // Needs a stored user; its id selects whose favorites are read.
        User u = db.userDao().getUser();
        List<Song> songs = db.favoriteDao().getAllEnabledAsSong(u.id);
        RecyclerView recyclerView = v.findViewById(R.id.favoritesRecyclerView);
        // A new adapter is built on each call instead of updating the old one, so every call
        // rebinds the whole list.
        SongListAdapter list = new SongListAdapter(songs);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(list);
    }



}
