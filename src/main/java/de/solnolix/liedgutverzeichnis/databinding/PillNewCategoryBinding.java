/*
 * Gives typed access to the views of the pill that offers adding a new category: an image, a label
 * and the root LinearLayout. The inflate overloads build the layout without attaching it first,
 * then pass its root to bind. bind resolves the two children by id and throws a
 * NullPointerException naming the first missing one. The root is stored twice, as rootView and as
 * categoryPillLayout.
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
 * A view binding for the pill to add a new category
 */
public final class PillNewCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout categoryPillLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView newCategoryPillLabel;

  private PillNewCategoryBinding(@NonNull LinearLayout rootView,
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
  public static PillNewCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated pill gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PillNewCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the pill's own root for bind. Attaching, when requested,
    // happens in the next step.
    View root = inflater.inflate(R.layout.pill_new_category, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PillNewCategoryBinding bind(@NonNull View rootView) {
    // Remembers the id of the last looked-up view to name it if it is missing
    int id;
    missingId: {
      // This cast runs before any child lookup, so a root of another type fails with
      // ClassCastException before a missing child is ever detected.
      LinearLayout categoryPillLayout = (LinearLayout) rootView;

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        // The exit skips the constructor and leaves id set to the image's id.
        break missingId;
      }

      id = R.id.new_category_pill_label;
      TextView newCategoryPillLabel = ViewBindings.findChildViewById(rootView, id);
      if (newCategoryPillLabel == null) {
        // Here id names the label, since the image lookup already succeeded.
        break missingId;
      }

      return new PillNewCategoryBinding((LinearLayout) rootView, categoryPillLayout, imageView2,
          newCategoryPillLabel);
    }
    // The resource name is resolved only on this failure path, using the id of the last lookup
    // attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
