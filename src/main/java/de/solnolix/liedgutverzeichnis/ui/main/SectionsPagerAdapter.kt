/*
 * ViewPager2 adapter for the main screen's tabs. The icon array fixes how many pages exist and
 * their order, and createFragment builds a fresh fragment for each position.
 */
package de.solnolix.liedgutverzeichnis.ui.main

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.solnolix.liedgutverzeichnis.R

/**
 * The six tabs of the main screen: search, books, categories, favorites, bookmarks, history.
 */
class SectionsPagerAdapter(
    private val mContext: Context,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * An icon's index here must match its position in createFragment, so adding a tab means
     * changing both.
     */
    private val icons = intArrayOf(
        R.drawable.ic_tab_search,
        R.drawable.ic_tab_books,
        R.drawable.ic_tab_categories,
        R.drawable.ic_tab_favorites,
        R.drawable.ic_tab_bookmarks,
        R.drawable.ic_tab_history
    )

    fun getIcons(): IntArray {
        return icons
    }

    override fun getItemCount(): Int {
        return icons.size
    }

    /**
     * Any position from 5 up, including 5 itself, yields the history fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> FragmentSearch()
            1 -> FragmentBooks()
            2 -> FragmentCats()
            3 -> FragmentFavorites()
            4 -> FragmentBookmarks()
            else -> FragmentHistory()
        }
    }
}
