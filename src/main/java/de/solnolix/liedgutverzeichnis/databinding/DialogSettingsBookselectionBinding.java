/*
 * Binds the dialog_settings_bookselection layout to typed fields: one of the app's own Button
 * views, a RecyclerView and a SwipeRefreshLayout under a LinearLayout root. Both inflate overloads
 * funnel into bind, which looks each view up once by id and keeps the references for the binding's
 * lifetime. Callers then reach the views through the public fields instead of repeated lookups.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.ui.views.Button;

public final class DialogSettingsBookselectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bookSelectionBtnInvert;

  @NonNull
  public final RecyclerView settingsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout settingsRefreshLayout;

  private DialogSettingsBookselectionBinding(@NonNull LinearLayout rootView,
      @NonNull Button bookSelectionBtnInvert, @NonNull RecyclerView settingsRecyclerView,
      @NonNull SwipeRefreshLayout settingsRefreshLayout) {
    this.rootView = rootView;
    this.bookSelectionBtnInvert = bookSelectionBtnInvert;
    this.settingsRecyclerView = settingsRecyclerView;
    this.settingsRefreshLayout = settingsRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingsBookselectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingsBookselectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the inflater derive layout params from
    // it. The attach happens next, only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_settings_bookselection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingsBookselectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is reassigned before each one, so on a break it still
      // holds the id of the first view that was not found. If both the button and the recycler
      // were missing, only the button's id would be reported.
      id = R.id.bookSelection_btn_invert;
      Button bookSelectionBtnInvert = ViewBindings.findChildViewById(rootView, id);
      if (bookSelectionBtnInvert == null) {
        break missingId;
      }

      id = R.id.settingsRecyclerView;
      RecyclerView settingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (settingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.settingsRefreshLayout;
      SwipeRefreshLayout settingsRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsRefreshLayout == null) {
        break missingId;
      }

      return new DialogSettingsBookselectionBinding((LinearLayout) rootView, bookSelectionBtnInvert,
          settingsRecyclerView, settingsRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
