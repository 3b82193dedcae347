/*
 * Shows one row per book with a checkbox, and keeps each book's active flag in the book settings
 * table of the shared Room database. Binding a row checks whether any stored setting is active for
 * that book's id. Checking the box or tapping the row updates the book's existing setting, or
 * inserts a new one, stamped with the current timestamp. invertSelection flips all stored
 * settings, adds active settings for books that have none, and then refreshes each row.
 */
package de.solnolix.liedgutverzeichnis.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.objects.Book
import de.solnolix.liedgutverzeichnis.objects.BookSetting
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

class ActiveBooksAdapter(private val books: List<Book>) :
    RecyclerView.Adapter<ActiveBooksAdapter.ViewHolder>() {
    private val db: AppDb = MainActivity.appDb

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.item_settings, parent, false)
        return ViewHolder(layout)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Clearing the old listener first stops the isChecked assignment below from triggering a
        // recycled row's previous listener and writing to the database.
        holder.bookSwitch.setOnCheckedChangeListener(null)

        holder.bookName.text = books[position].name

        val dbBook = books[position]
        // Reads every stored setting on each bind; a book with no setting row counts as inactive.
        val isActive = db.bookSettingDao().getAll().stream()
            .anyMatch { bs: BookSetting -> bs.active && dbBook.id == bs.bookId }

        holder.bookSwitch.isChecked = isActive

        holder.bookSwitch.setOnCheckedChangeListener { _, isChecked ->
            val updated = MainActivity.timestamp
            if (db.bookSettingDao().exists(dbBook.id)) {
                db.bookSettingDao().update(isChecked, updated, dbBook.id)
            } else {
                val setting = BookSetting().apply {
                    active = isChecked
                    bookId = dbBook.id
                    this.updated = updated
                }
                db.bookSettingDao().insert(setting)
            }
        }
        // toggle changes isChecked and so fires the listener above, meaning a row tap is saved
        // just like a checkbox tap.
        holder.relativeLayout.setOnClickListener { holder.bookSwitch.toggle() }
    }

    fun invertSelection() {
        val updated = MainActivity.timestamp
        // invertAll flips every existing row once, before the loop.
        db.bookSettingDao().invertAll(updated)
        for (b: Book in books) {
            // A book without a row was shown as inactive, so inverting it means inserting a row
            // with active set to true.
            if (!db.bookSettingDao().exists(b.id)) {
                val setting = BookSetting()
                setting.active = true
                setting.bookId = b.id
                setting.updated = updated
                db.bookSettingDao().insert(setting)
            }
            notifyItemChanged(books.indexOf(b))
        }
    }

    override fun getItemCount(): Int {
        return books.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bookName: TextView = itemView.findViewById(R.id.settings_bookName)
        val bookSwitch: CheckBox = itemView.findViewById(R.id.bookActive_switch)
        val relativeLayout: RelativeLayout = itemView.findViewById(R.id.songItemRelativeLayout)
    }
}
