/*
 * Shows bookmarked songs from the Room database in a vertical list, and a pull-down gesture runs a
 * bookmark sync after which the list is reloaded from the database. The adapter is built once in
 * onCreateView and gets a fresh query each time the fragment resumes, so changes made on other
 * screens appear on return.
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
import de.solnolix.liedgutverzeichnis.api.syncer.SyncerBookmarks
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

/**
 * A [Fragment] listing the bookmarked songs; pulling down syncs the bookmarks.
 */
class FragmentBookmarks : Fragment() {
    private lateinit var recyclerView: RecyclerView
    /**
     * Read from MainActivity.appDb when the fragment is constructed, so that value must already be
     * set before any instance is created.
     */
    val db: AppDb = MainActivity.appDb

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mContext = requireContext()
        val v = inflater.inflate(R.layout.fragment_bookmarks, container, false)
        recyclerView = v.findViewById(R.id.bookmarksRecyclerView)
        val songs = db.songDao().allBookmarks
        val adapter = AdapterSongList(songs)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter

        val swipeLayout: SwipeRefreshLayout = v.findViewById(R.id.bookmarksRefreshLayout)
        swipeLayout.setOnRefreshListener {
            // The first callback is empty; the second shows the completion toast, stops the
            // spinner, re-queries the bookmarks and redraws every row.
            SyncerBookmarks(mContext, MainActivity.appDb, {}, {
                Toast.makeText(mContext, R.string.sync_bookmark_complete, Toast.LENGTH_LONG).show()
                swipeLayout.isRefreshing = false
                adapter.songs = db.songDao().allBookmarks
                adapter.notifyDataSetChanged()
            }).sync()
        }

        return v
    }

    override fun onResume() {
        super.onResume()
        // The cast relies on onCreateView having installed an AdapterSongList, which the lifecycle
        // guarantees runs before onResume.
        val adapter = recyclerView.adapter as AdapterSongList
        adapter.songs = db.songDao().allBookmarks
        adapter.notifyDataSetChanged()
    }
}
