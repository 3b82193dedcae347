/*
 * Wraps the spinner_category_item layout and exposes an ImageView and a CheckedTextView found by
 * the app's own ids. The two inflate overloads load the layout without attaching it, attach it
 * only when asked, and route the root through bind. bind finds the label image first and the text
 * second. On the first absent view it throws a NullPointerException that names that view's
 * resource.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;

public final class SpinnerCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView spinnerCategoryItemLabel;

  /**
   * This text view is a CheckedTextView, so it carries a checked state. The preview binding uses a
   * plain TextView for its text instead.
   */
  @NonNull
  public final CheckedTextView spinnerCategoryItemText;

  private SpinnerCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView spinnerCategoryItemLabel,
      @NonNull CheckedTextView spinnerCategoryItemText) {
    this.rootView = rootView;
    this.spinnerCategoryItemLabel = spinnerCategoryItemLabel;
    this.spinnerCategoryItemText = spinnerCategoryItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and false, so the root gets no parent-derived layout
    // params and is never added to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerCategoryItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.spinner_category_item_label;
      ImageView spinnerCategoryItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategoryItemLabel == null) {
        break missingId;
      }

      id = R.id.spinner_category_item_text;
      CheckedTextView spinnerCategoryItemText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategoryItemText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SpinnerCategoryItemBinding((LinearLayout) rootView, spinnerCategoryItemLabel,
          spinnerCategoryItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
