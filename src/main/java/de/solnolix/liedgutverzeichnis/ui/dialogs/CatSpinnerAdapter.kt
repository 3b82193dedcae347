/*
 * Array adapter that draws categories in a spinner, tinting an icon with each category's colour
 * string and showing its name. The closed spinner and the open list use two different layouts but
 * fill them the same way.
 */
package de.solnolix.liedgutverzeichnis.ui.dialogs

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import de.solnolix.liedgutverzeichnis.databinding.SpinnerCategoryItemBinding
import de.solnolix.liedgutverzeichnis.databinding.SpinnerCategoryItemPreviewBinding
import de.solnolix.liedgutverzeichnis.objects.Category

/**
 * Spinner of categories: the closed spinner and each drop-down row show the category's colour dot
 * and its name.
 */
class CatSpinnerAdapter(ctx: Context, resource: Int, categories: List<Category>) :
    ArrayAdapter<Category>(ctx, resource, categories) {

    /**
     * A new view is inflated on every call, and convertView is ignored.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = SpinnerCategoryItemPreviewBinding.inflate(LayoutInflater.from(context), parent, false)
        val category = getItem(position)!!
        // Color.parseColor needs a form such as #RRGGBB or #AARRGGBB; any other string throws
        // IllegalArgumentException.
        binding.spinnerCategoryItemPreviewLabel.setColorFilter(Color.parseColor(category.color))
        binding.spinnerCategoryItemPreviewText.text = category.name
        return binding.root
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = SpinnerCategoryItemBinding.inflate(LayoutInflater.from(context), parent, false)
        val category = getItem(position)!!
        binding.spinnerCategoryItemLabel.setColorFilter(Color.parseColor(category.color))
        binding.spinnerCategoryItemText.text = category.name
        return binding.root
    }
}
