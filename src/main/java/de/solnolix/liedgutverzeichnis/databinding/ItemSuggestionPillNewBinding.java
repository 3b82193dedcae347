/*
 * Keeps typed references into one new-suggestion pill view, a LinearLayout root containing an
 * image and a label. inflate builds the views from the matching layout and passes the root to
 * bind, and bind may also wrap a view inflated elsewhere. Both children must be present or bind
 * throws, so each field of a returned instance is non-null, and suggestionPillLayout is the root
 * itself.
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
 * The class represent the custom pill layout for new suggestion pills
 */
public final class ItemSuggestionPillNewBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final TextView newSuggestionPillLabel;

    @NonNull
    public final LinearLayout suggestionPillLayout;

    private ItemSuggestionPillNewBinding(@NonNull LinearLayout rootView,
                                         @NonNull ImageView imageView2, @NonNull TextView newSuggestionPillLabel,
                                         @NonNull LinearLayout suggestionPillLayout) {
        this.rootView = rootView;
        this.imageView2 = imageView2;
        this.newSuggestionPillLabel = newSuggestionPillLabel;
        this.suggestionPillLayout = suggestionPillLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSuggestionPillNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSuggestionPillNewBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed on to the inflater. The parent only shapes the layout
        // params and the view is added afterwards, so attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_suggestion_pill_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSuggestionPillNewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order, image first and then label. When both are missing, the exception
        // names only the image id, because the first break ends the search.
        missingId: {
            id = R.id.imageView2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.new_suggestion_pill_label;
            TextView newSuggestionPillLabel = ViewBindings.findChildViewById(rootView, id);
            if (newSuggestionPillLabel == null) {
                break missingId;
            }

            LinearLayout suggestionPillLayout = (LinearLayout) rootView;

            return new ItemSuggestionPillNewBinding((LinearLayout) rootView, imageView2,
                    newSuggestionPillLabel, suggestionPillLayout);
        }
        // getResourceName gives the full package:type/entry form of the id, so when only the label
        // is missing, the message names the label.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
