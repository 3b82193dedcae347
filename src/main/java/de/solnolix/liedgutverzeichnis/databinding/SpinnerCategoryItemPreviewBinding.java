/*
 * Wraps the spinner_category_item_preview layout and exposes its label image and its text view,
 * found by the app's own ids. inflate loads the layout detached, adds it to the parent only when
 * attachToParent is true, and returns the result of bind. bind resolves the label first and the
 * text second. A missing view ends the lookup at once, and the exception names it via
 * getResourceName.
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

public final class SpinnerCategoryItemPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView spinnerCategoryItemPreviewLabel;

  /**
   * This is a plain TextView, whereas the spinner_category_item binding uses a CheckedTextView for
   * its text.
   */
  @NonNull
  public final TextView spinnerCategoryItemPreviewText;

  private SpinnerCategoryItemPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView spinnerCategoryItemPreviewLabel,
      @NonNull TextView spinnerCategoryItemPreviewText) {
    this.rootView = rootView;
    this.spinnerCategoryItemPreviewLabel = spinnerCategoryItemPreviewLabel;
    this.spinnerCategoryItemPreviewText = spinnerCategoryItemPreviewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerCategoryItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerCategoryItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_category_item_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerCategoryItemPreviewBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    // Example: the label is present but the text is absent. The first check passes, id becomes
    // spinner_category_item_preview_text, and the second break leaves the block. That id's
    // resource name then goes into the thrown message.
    missingId: {
      id = R.id.spinner_category_item_preview_label;
      ImageView spinnerCategoryItemPreviewLabel = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategoryItemPreviewLabel == null) {
        break missingId;
      }

      id = R.id.spinner_category_item_preview_text;
      TextView spinnerCategoryItemPreviewText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCategoryItemPreviewText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SpinnerCategoryItemPreviewBinding((LinearLayout) rootView,
          spinnerCategoryItemPreviewLabel, spinnerCategoryItemPreviewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
