/*
 * Binds R.layout.item_settings: a RelativeLayout root holding a CheckBox bookActive_switch and a
 * TextView settings_bookName, with songItemRelativeLayout being the root itself. bind looks up the
 * CheckBox and then the TextView and throws a NullPointerException naming whichever is absent
 * first.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;

public final class ItemSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup in bind is generic, so if the view with id bookActive_switch is not a CheckBox the
   * assignment there throws ClassCastException.
   */
  @NonNull
  public final CheckBox bookActiveSwitch;

  @NonNull
  public final TextView settingsBookName;

  @NonNull
  public final RelativeLayout songItemRelativeLayout;

  private ItemSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox bookActiveSwitch, @NonNull TextView settingsBookName,
      @NonNull RelativeLayout songItemRelativeLayout) {
    this.rootView = rootView;
    this.bookActiveSwitch = bookActiveSwitch;
    this.settingsBookName = settingsBookName;
    this.songItemRelativeLayout = songItemRelativeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params during inflation; the root is attached by addView when
   * attachToParent is true, which needs parent to be non-null.
   */
  @NonNull
  public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bookActive_switch;
      CheckBox bookActiveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bookActiveSwitch == null) {
        break missingId;
      }

      id = R.id.settings_bookName;
      TextView settingsBookName = ViewBindings.findChildViewById(rootView, id);
      if (settingsBookName == null) {
        break missingId;
      }

      // Taken from the root by cast after both lookups succeed; a root that is not a
      // RelativeLayout throws ClassCastException.
      RelativeLayout songItemRelativeLayout = (RelativeLayout) rootView;

      return new ItemSettingsBinding((RelativeLayout) rootView, bookActiveSwitch, settingsBookName,
          songItemRelativeLayout);
    }
    // If bookActive_switch is absent, id is still R.id.bookActive_switch and settings_bookName is
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
