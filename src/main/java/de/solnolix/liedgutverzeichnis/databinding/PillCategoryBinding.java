/*
 * Gives typed access to the views of the category pill layout: the colour dot, the label and the
 * root LinearLayout. Both inflate overloads inflate the layout unattached and then hand the root
 * to bind. bind looks up each required child by id and throws a NullPointerException naming the
 * first id it cannot find. categoryPillLayout and rootView refer to the same object, because the
 * pill's root is itself that layout.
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
 * A view binding for the category pill for songs
 */
public final class PillCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryPillDot;

  @NonNull
  public final TextView categoryPillLabel;

  @NonNull
  public final LinearLayout categoryPillLayout;

  private PillCategoryBinding(@NonNull LinearLayout rootView,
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
  public static PillCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload yields a binding whose root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PillCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the pill root rather than the parent, which bind needs.
    // The parent still supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.pill_category, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PillCategoryBinding bind(@NonNull View rootView) {
    // Remembers the id of the last looked-up view to name it if it is missing
    int id;
    missingId: {
      id = R.id.category_pill_dot;
      // Lookups run in a fixed order (dot, then label), so when both are absent the error names
      // the dot.
      ImageView categoryPillDot = ViewBindings.findChildViewById(rootView, id);
      if (categoryPillDot == null) {
        break missingId;
      }

      id = R.id.category_pill_label;
      TextView categoryPillLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryPillLabel == null) {
        break missingId;
      }

      // This is not looked up. The root is cast instead, so a root that is not a LinearLayout
      // fails with ClassCastException rather than the missing-view error.
      LinearLayout categoryPillLayout = (LinearLayout) rootView;

      return new PillCategoryBinding((LinearLayout) rootView, categoryPillDot, categoryPillLabel,
          categoryPillLayout);
    }
    // This is only reached through a break, so id still holds the lookup that failed. If the dot
    // exists but the label does not, the label's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
