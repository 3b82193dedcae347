/*
 * Shows the song history in a vertical list. onCreateView installs an AdapterHistoryList over an
 * empty list, and every onResume reads all entries from the history DAO and passes them to the
 * adapter. Because the load happens in onResume, the list is re-read each time the screen comes
 * back into view.
 */
package de.solnolix.liedgutverzeichnis.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.objects.HistorySong
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

/**
 * A [Fragment] listing the song history; the list is loaded in [onResume].
 */
class FragmentHistory : Fragment() {
    private val db: AppDb = MainActivity.appDb
    private lateinit var recyclerView: RecyclerView


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mContext = requireContext()
        val view = inflater.inflate(R.layout.fragment_history, container, false)
        recyclerView = view.findViewById(R.id.historyRecyclerView)
        // Starts empty because onResume always follows onCreateView, so the first state the user
        // sees is filled from the database there.
        val songs = mutableListOf<HistorySong>()
        val adapter = AdapterHistoryList(songs)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        return view
    }

    override fun onResume() {
        super.onResume()
        val adapter = recyclerView.adapter as AdapterHistoryList
        val songs = db.historyDao().allAsHistorySong
        adapter.updateData(songs)
        adapter.notifyDataSetChanged()
    }
}
