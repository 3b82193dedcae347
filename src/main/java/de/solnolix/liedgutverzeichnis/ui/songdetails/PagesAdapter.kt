/*
 * Shows book pages in a RecyclerView, one item_pages row per BookPage with its book name and page
 * text. The list is fixed at construction and read by position on each bind, so the item count is
 * always its size.
 */
package de.solnolix.liedgutverzeichnis.ui.songdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.solnolix.liedgutverzeichnis.R

class PagesAdapter internal constructor(private val pages: List<BookPage>) :
    RecyclerView.Adapter<PagesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_pages, parent, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val curPage = pages[position]
        holder.bookName.text = curPage.bookName
        holder.page.text =  curPage.page
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    /**
     * Looks up both text views once per inflated row, so rebinding only sets their text.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bookName: TextView
        val page: TextView

        init {
            bookName = itemView.findViewById(R.id.pageItemBookName)
            page = itemView.findViewById(R.id.pageItemPage)
        }
    }
}
