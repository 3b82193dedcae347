/*
 * Lists favorite songs from the database and runs a favorites sync on pull-down, working like the
 * bookmarks screen except that resuming also sorts the list by title. Data goes from the song DAO
 * into an AdapterSongList created in onCreateView. Both the sync callback and onResume replace the
 * adapter's songs and then redraw it.
 */
package de.solnolix.liedgutverzeichnis.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.SORT_BY_TITLE
import de.solnolix.liedgutverzeichnis.api.syncer.SyncerFavorites
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

/**
 * A [Fragment] listing the favorite songs; pulling down syncs the favorites.
 */
class FragmentFavorites : Fragment() {
    val db: AppDb = MainActivity.appDb
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mContext = requireContext()
        val view = inflater.inflate(R.layout.fragment_favorites, container, false)
        recyclerView = view.findViewById(R.id.favoritesRecyclerView)
        val songs = db.songDao().allFavorites
        val adapter = AdapterSongList(songs)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter

        val swipeLayout: SwipeRefreshLayout = view.findViewById(R.id.favoritesRefreshLayout)
        swipeLayout.setOnRefreshListener {
            // Only the second callback does any work: it shows the toast, hides the spinner and
            // reloads the favorites without sorting, so after a pull-down the rows keep the DAO's
            // order until the next resume.
            SyncerFavorites(mContext, MainActivity.appDb, {}, {
                Toast.makeText(mContext, R.string.sync_favorite_complete, Toast.LENGTH_LONG).show()
                swipeLayout.isRefreshing = false
                adapter.songs = db.songDao().allFavorites
                adapter.notifyDataSetChanged()
            }).sync()
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // A missing adapter fails here with a NullPointerException from !!, while an adapter of
        // another type fails with a ClassCastException.
        val adapter = (recyclerView.adapter as AdapterSongList?)!!
        adapter.songs = db.songDao().allFavorites
        // The sort runs after the list is replaced and before the notify call, so the redrawn rows
        // already appear in title order.
        adapter.sort(SORT_BY_TITLE)
        adapter.notifyDataSetChanged()
    }
}
