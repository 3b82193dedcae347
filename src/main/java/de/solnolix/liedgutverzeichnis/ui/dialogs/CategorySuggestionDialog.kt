package de.solnolix.liedgutverzeichnis.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import de.solnolix.liedgutverzeichnis.MainActivity
import de.solnolix.liedgutverzeichnis.R
import de.solnolix.liedgutverzeichnis.objects.Category
import de.solnolix.liedgutverzeichnis.objects.Song
import de.solnolix.liedgutverzeichnis.objects.SuggestionCache
import de.solnolix.liedgutverzeichnis.roomdb.AppDb

import java.util.ArrayList

/**
 * Lets the user suggest a category that the song does not have yet. The suggestion is stored in
 * the suggestion cache and not applied directly.
 */
class CategorySuggestionDialog(
    private val db: AppDb = MainActivity.appDb,
    private val catNameComparator: Comparator<Category> = Comparator<Category> { c1, c2 -> c1.name.compareTo(c2.name, true) }
) : DialogFragment() {

    // The song travels in the arguments, so a dialog that the system rebuilds has it too.
    constructor(db: AppDb, song: Song) : this(db) {
        arguments = bundleOf(SONG to song)
    }

    private val song: Song by lazy { requireArguments().getSerializable(SONG) as Song }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val builder = AlertDialog.Builder(ctx)
        val inflater = requireActivity().layoutInflater
        val view = inflater.inflate(R.layout.dialog_category_suggestion, null)

        val spinner: Spinner = view.findViewById(R.id.spinner2)

        // Lade alle Kategorien die das Lied besitzt.
        val songCategories = db.categoryDao().findBySongId(song.id)

        // Lade alle Kategorien die das Lied nicht besitzt und setze diese in eine Liste.
        val categoryList = ArrayList<Category>()
        // Keeps only categories that the song does not have. Once songHasCategory is true it stays
        // true for the rest of the inner loop.
        db.categoryDao().getAll().forEach { category ->
            var songHasCategory = false
            songCategories.forEach {
                if (category.id == it.id || songHasCategory) songHasCategory = true
            }
            if (!songHasCategory) categoryList.add(category)
        }

        // Sortiere die Liste nach den Namen der Kategorien
        categoryList.sortWith(catNameComparator)

        // Erzeuge einen leeren Placeholder Eintrag für die Spinner Liste
        val emptyCat = Category()
        // The id -2 marks the placeholder. The save handler checks for this value, so real
        // categories must never use it.
        emptyCat.id = Category.DEFAULT_SELECTION
        emptyCat.name = getString(R.string.dialog_category_suggestion_default_selection)
        // Converts the ARGB color int to hex, so the string has eight digits with alpha first, for
        // example #ff9e9e9e.
        emptyCat.color = "#" + Integer.toHexString(ContextCompat.getColor(ctx, R.color.grey))
        categoryList.add(0, emptyCat)

        // Setze die Adaptoren für die beiden Darstellungen der Liste im Spinner
        val adapter = CatSpinnerAdapter(ctx, R.layout.spinner_category_item_preview, categoryList)
        adapter.setDropDownViewResource(R.layout.spinner_category_item)

        spinner.adapter = adapter

        builder.setView(view)
        builder.setPositiveButton(
            R.string.dialog_suggestion_save
        ) { _, _ ->
            val cat = spinner.selectedItem as Category
            // Choosing the placeholder saves nothing; the dialog closes without storing a
            // suggestion.
            if (cat.id == Category.DEFAULT_SELECTION) {
                Toast.makeText(ctx, R.string.dialog_category_suggestion_no_category, Toast.LENGTH_SHORT).show()
                return@setPositiveButton // Wenn der leere Eintrag ausgewählt ist
            }
            val categorySuggestion = SuggestionCache()
            categorySuggestion.songId = song.id
            categorySuggestion.categoryId = cat.id
            db.suggestionCacheDao().insert(categorySuggestion)
            Toast.makeText(ctx, R.string.suggestion_saved, Toast.LENGTH_SHORT).show()
        }
        builder.setNegativeButton(
            R.string.cancel
        ) { _, _ ->
            dismiss()
        }
        return builder.create()
    }
}

private const val SONG = "song"
