/*
 * Wraps one inflated pill view, a LinearLayout holding a dot image and a text label, with typed
 * references to those children. Instances come from inflate, which builds the views from the pill
 * layout and passes the root to bind, or from bind called on an existing view. bind throws unless
 * both children are found, so every field of a returned instance is non-null, and
 * categoryPillLayout is the root itself.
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
 * The class represent the custom pill layout
 */
public final class ItemCategoryPillBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView categoryPillDot;

    @NonNull
    public final TextView categoryPillLabel;

    @NonNull
    public final LinearLayout categoryPillLayout;

    private ItemCategoryPillBinding(@NonNull LinearLayout rootView,
                                    @NonNull ImageView categoryPillDot, @NonNull TextView categoryPillLabel,
                                    @NonNull LinearLayout categoryPillLayout) {
        this.rootView = rootView;
        this.categoryPillDot = categoryPillDot;
        this.categoryPillLabel = categoryPillLabel;
        this.categoryPillLayout = categoryPillLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCategoryPillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCategoryPillBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here and attaching is done just below, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_category_pill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCategoryPillBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so breaking out of this block leaves id naming the
        // first missing child, which the exception after the block reports.
        missingId: {
            id = R.id.category_pill_dot;
            ImageView categoryPillDot = ViewBindings.findChildViewById(rootView, id);
            if (categoryPillDot == null) {
                break missingId;
            }

            id = R.id.category_pill_label;
            TextView categoryPillLabel = ViewBindings.findChildViewById(rootView, id);
            if (categoryPillLabel == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout, or this cast throws ClassCastException even
            // though both lookups succeeded.
            LinearLayout categoryPillLayout = (LinearLayout) rootView;

            return new ItemCategoryPillBinding((LinearLayout) rootView, categoryPillDot,
                    categoryPillLabel, categoryPillLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
