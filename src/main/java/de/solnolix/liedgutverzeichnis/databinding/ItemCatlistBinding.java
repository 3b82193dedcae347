/*
 * Binds R.layout.item_catlist: a RelativeLayout root with an ImageView catIcon and a TextView
 * catName beneath it. catItemRelativeLayout is the root again, taken by cast instead of lookup.
 * bind resolves catIcon first, then catName, and stops at the first absent one with a
 * NullPointerException naming it.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;

public final class ItemCatlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView catIcon;

  @NonNull
  public final RelativeLayout catItemRelativeLayout;

  @NonNull
  public final TextView catName;

  private ItemCatlistBinding(@NonNull RelativeLayout rootView, @NonNull ImageView catIcon,
      @NonNull RelativeLayout catItemRelativeLayout, @NonNull TextView catName) {
    this.rootView = rootView;
    this.catIcon = catIcon;
    this.catItemRelativeLayout = catItemRelativeLayout;
    this.catName = catName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCatlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating unattached and adding afterwards keeps the inflated root as the returned view;
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ItemCatlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_catlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCatlistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.catIcon;
      ImageView catIcon = ViewBindings.findChildViewById(rootView, id);
      if (catIcon == null) {
        break missingId;
      }

      // The cast sits between the two lookups and needs no id because the root is always present,
      // but it throws ClassCastException for a root that is not a RelativeLayout.
      RelativeLayout catItemRelativeLayout = (RelativeLayout) rootView;

      id = R.id.catName;
      TextView catName = ViewBindings.findChildViewById(rootView, id);
      if (catName == null) {
        break missingId;
      }

      return new ItemCatlistBinding((RelativeLayout) rootView, catIcon, catItemRelativeLayout,
          catName);
    }
    // With catIcon missing, id is still R.id.catIcon here and catName is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
