/*
 * Holds typed references into one suggestion pill view, a LinearLayout root with an icon image and
 * a label. inflate creates the views from the suggestion pill layout and forwards the root to
 * bind, which can also be used alone on an already inflated view. bind returns only when both
 * children are found and throws otherwise, so every public field is non-null; suggestionPillLayout
 * and getRoot return the same LinearLayout.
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
 * The class represents the custom pill layout
 */
public final class ItemSuggestionPillBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView suggestionPillIcon;

    @NonNull
    public final TextView suggestionPillLabel;

    @NonNull
    public final LinearLayout suggestionPillLayout;

    private ItemSuggestionPillBinding(@NonNull LinearLayout rootView,
                                      @NonNull ImageView suggestionPillIcon,
                                      @NonNull TextView suggestionPillLabel,
                                      @NonNull LinearLayout suggestionPillLayout) {
        this.rootView = rootView;
        this.suggestionPillIcon = suggestionPillIcon;
        this.suggestionPillLabel = suggestionPillLabel;
        this.suggestionPillLayout = suggestionPillLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSuggestionPillBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the inflated root gets no layout params from a
        // parent, and callers must add it to a container themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSuggestionPillBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_suggestion_pill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSuggestionPillBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives a single failure path. Any break jumps past it to the code where
        // id holds the missing child's id, and getResourceName turns that id into a readable name
        // for the NullPointerException.
        missingId: {
            id = R.id.suggestion_pill_icon;
            ImageView suggestionPillIcon = ViewBindings.findChildViewById(rootView, id);
            if (suggestionPillIcon == null) {
                break missingId;
            }

            id = R.id.suggestion_pill_label;
            TextView suggestionPillLabel = ViewBindings.findChildViewById(rootView, id);
            if (suggestionPillLabel == null) {
                break missingId;
            }

            // The root's type is not checked until here, so a root of another type throws
            // ClassCastException instead of the missing-view error.
            LinearLayout suggestionPillLayout = (LinearLayout) rootView;

            return new ItemSuggestionPillBinding((LinearLayout) rootView, suggestionPillIcon,
                    suggestionPillLabel, suggestionPillLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
