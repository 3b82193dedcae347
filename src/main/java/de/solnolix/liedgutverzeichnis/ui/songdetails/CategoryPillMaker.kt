/*
 * Builds clickable category pills as CategoryPill views created from the stored context. Regular
 * pills show a category's name and color and, by default, open SongChooser with that category's id
 * under CATEGORY_ID; callers may pass their own click action instead. The "new" pill shows the
 * pill_new text and, when tapped, shows a CategorySuggestionDialog for the given song, built with
 * the database passed to the constructor.
 */
package de.solnolix.liedgutverzeichnis.ui.songdetails

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.FragmentManager

import de.solnolix.liedgutverzeichnis.CATEGORY_ID
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.SongChooser
import de.solnolix.liedgutverzeichnis.objects.Category
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.roomdb.AppDb
import de.solnolix.liedgutverzeichnis.ui.dialogs.CategorySuggestionDialog
import de.solnolix.liedgutverzeichnis.ui.views.CategoryPill

class CategoryPillMaker internal constructor(private val context: Context, private val db: AppDb) {
    /**
     * This is the shared default action, so every pill built through the one-argument overload
     * opens the same screen.
     */
    val normalPillOnClick: (Category) -> Unit = { category: Category ->
        val intent = Intent(context, SongChooser::class.java)
        intent.putExtra(CATEGORY_ID, category.id)
        context.startActivity(intent)
    }

    fun normalPill(category: Category): View {
        return this.normalPill(category, normalPillOnClick)
    }

    fun normalPill(category: Category, onClick: (category: Category) -> Unit): View {
        val categoryPill = CategoryPill(context, null)

        categoryPill.label.text = category.name
        categoryPill.setColor(category.color)

        // The listener captures this category, so one onClick lambda can serve many pills.
        categoryPill.setOnClickListener { onClick(category) }

        return categoryPill
    }

    fun newPill(song: Song, fragmentManager: FragmentManager): View {
        val categoryPill = CategoryPill(context, null)
        categoryPill.setNew()

        categoryPill.label.setText(R.string.pill_new)

        categoryPill.setOnClickListener {
            try {
                val categoryDialog = CategorySuggestionDialog(db, song)
                categoryDialog.show(fragmentManager, null)
            } catch (e: ClassCastException) {
                e.printStackTrace()
            }
        }

        return categoryPill
    }

}
