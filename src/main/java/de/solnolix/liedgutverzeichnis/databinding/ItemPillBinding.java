/*
 * Binds R.layout.item_pill, whose root is a LinearLayout rather than a RelativeLayout, so getRoot
 * and the root casts use LinearLayout. The root holds an ImageView pill_icon and a TextView
 * pill_label, and pillLayout is the root again. bind checks the icon, then the label, and throws
 * on the first one missing.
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

public final class ItemPillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView pillIcon;

  @NonNull
  public final TextView pillLabel;

  @NonNull
  public final LinearLayout pillLayout;

  private ItemPillBinding(@NonNull LinearLayout rootView, @NonNull ImageView pillIcon,
      @NonNull TextView pillLabel, @NonNull LinearLayout pillLayout) {
    this.rootView = rootView;
    this.pillIcon = pillIcon;
    this.pillLabel = pillLabel;
    this.pillLayout = pillLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root on request; parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static ItemPillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPillBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The ids use underscores while the fields use camel case, so R.id.pill_icon feeds pillIcon
      // and R.id.pill_label feeds pillLabel.
      id = R.id.pill_icon;
      ImageView pillIcon = ViewBindings.findChildViewById(rootView, id);
      if (pillIcon == null) {
        break missingId;
      }

      id = R.id.pill_label;
      TextView pillLabel = ViewBindings.findChildViewById(rootView, id);
      if (pillLabel == null) {
        break missingId;
      }

      // Cast after both lookups, so a wrong root type is only detected once the children are
      // found; it then throws ClassCastException.
      LinearLayout pillLayout = (LinearLayout) rootView;

      return new ItemPillBinding((LinearLayout) rootView, pillIcon, pillLabel, pillLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
