package de.solnolix.liedgutverzeichnis.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.databinding.FragmentCatsBinding

/**
 * A [Fragment] listing all categories; a tap opens the category's songs.
 */
class FragmentCats : Fragment() {
    /**
     * Set in onCreateView. Every later !! assumes the view has been created.
     */
    private var binding: FragmentCatsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCatsBinding.inflate(inflater, container, false)
        // The layout manager is set once per view. The adapter is replaced on each resume.
        binding!!.catList.layoutManager = LinearLayoutManager(requireContext())
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume, so categories of a full update show up.
        binding!!.catList.adapter = AdapterCatList(MainActivity.appDb.categoryDao().getAll())
    }
}
