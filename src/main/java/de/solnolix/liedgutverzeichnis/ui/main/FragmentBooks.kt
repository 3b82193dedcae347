package de.solnolix.liedgutverzeichnis.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.databinding.FragmentBooksBinding

/**
 * A [Fragment] listing the user's active books; a tap opens the book's songs.
 */
class FragmentBooks : Fragment() {
    /**
     * Set in onCreateView. Every later !! assumes the view has been created.
     */
    private var binding: FragmentBooksBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBooksBinding.inflate(inflater, container, false)
        // The layout manager is set once per view. The adapter is replaced on each resume.
        binding!!.bookList.layoutManager = LinearLayoutManager(requireContext())
        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Read again on every resume, so books chosen in the settings show up.
        binding!!.bookList.adapter = AdapterBookList(MainActivity.appDb.bookDao().loadAllByUser())
    }
}
