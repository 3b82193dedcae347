/*
 * Binds the dialog_topflop_selection layout, a RelativeLayout root with two of the app's own
 * Button views, to typed fields. The inflate overloads and bind form one path: inflate creates the
 * view tree, bind finds both buttons by id and wraps them together with the root, and getRoot
 * returns that RelativeLayout for display.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.ui.views.Button;

public final class DialogTopflopSelectionBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted dialog bindings, this root is a RelativeLayout, and bind casts
   * the root view to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogTopflopBtnCategories;

  @NonNull
  public final Button dialogTopflopBtnSongs;

  private DialogTopflopSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogTopflopBtnCategories, @NonNull Button dialogTopflopBtnSongs) {
    this.rootView = rootView;
    this.dialogTopflopBtnCategories = dialogTopflopBtnCategories;
    this.dialogTopflopBtnSongs = dialogTopflopBtnSongs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopflopSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopflopSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_topflop_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopflopSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The categories button is checked first, so when both buttons are absent the exception
      // names the categories id. The generic lookup result is assigned as the app's Button type,
      // so a view of another type under this id would throw a ClassCastException.
      id = R.id.dialog_topflop_btn_categories;
      Button dialogTopflopBtnCategories = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopflopBtnCategories == null) {
        break missingId;
      }

      id = R.id.dialog_topflop_btn_songs;
      Button dialogTopflopBtnSongs = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopflopBtnSongs == null) {
        break missingId;
      }

      return new DialogTopflopSelectionBinding((RelativeLayout) rootView, dialogTopflopBtnCategories,
          dialogTopflopBtnSongs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
