/*
 * Binds the category suggestion dialog layout, a LinearLayout root with a Spinner and a title
 * TextView. inflate builds the views from dialog_category_suggestion and passes the root to bind.
 * bind returns a holder only once both children are found; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;

public final class DialogCategorySuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spinner2;

  @NonNull
  public final TextView suggestedCategoryTitle;

  private DialogCategorySuggestionBinding(@NonNull LinearLayout rootView, @NonNull Spinner spinner2,
      @NonNull TextView suggestedCategoryTitle) {
    this.rootView = rootView;
    this.spinner2 = spinner2;
    this.suggestedCategoryTitle = suggestedCategoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCategorySuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater does not apply the root's layout attributes, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCategorySuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_category_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCategorySuggestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Checked first, so if both views are absent the message names spinner2 only.
      id = R.id.spinner2;
      Spinner spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.suggested_category_title;
      TextView suggestedCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (suggestedCategoryTitle == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root. Another ViewGroup that holds both ids passes the
      // lookups and then fails here with ClassCastException.
      return new DialogCategorySuggestionBinding((LinearLayout) rootView, spinner2,
          suggestedCategoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
