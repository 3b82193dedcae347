/*
 * Wraps one inflated view of the new-category pill layout, a LinearLayout holding an image and a
 * text label, with typed references to them. inflate builds the views and hands the root to bind,
 * and bind can also be called on a view inflated elsewhere. A returned instance always has both
 * children, since bind throws otherwise, and categoryPillLayout is the same object as the root.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;

/**
 * The class represents the custom pill layout for new category pills.
 */
public final class ItemCategoryPillNewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout categoryPillLayout;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final TextView newCategoryPillLabel;

    private ItemCategoryPillNewBinding(@NonNull LinearLayout rootView,
                                       @NonNull LinearLayout categoryPillLayout, @NonNull ImageView imageView2,
                                       @NonNull TextView newCategoryPillLabel) {
        this.rootView = rootView;
        this.categoryPillLayout = categoryPillLayout;
        this.imageView2 = imageView2;
        this.newCategoryPillLabel = newCategoryPillLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryPillNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryPillNewBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout params without adding
        // the view to it; the manual addView then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_category_pill_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryPillNewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Unlike the other bindings, this cast runs first, so a root that is not a
            // LinearLayout throws ClassCastException before any child id is checked.
            LinearLayout categoryPillLayout = (LinearLayout) rootView;

            // id is updated before each search so that a break leaves it holding the id of the
            // child that was not found.
            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.new_category_pill_label;
            TextView newCategoryPillLabel = ViewBindings.findChildViewById(rootView, id);
            if (newCategoryPillLabel == null) {
                break missingId;
            }

            return new ItemCategoryPillNewBinding((LinearLayout) rootView, categoryPillLayout,
                    imageView2, newCategoryPillLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
