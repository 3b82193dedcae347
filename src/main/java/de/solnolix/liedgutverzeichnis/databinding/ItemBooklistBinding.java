/*
 * Binds R.layout.item_booklist, a RelativeLayout root holding a TextView bookName and an ImageView
 * imageView. The root is exposed twice, through getRoot and as bookItemRelativeLayout, both
 * pointing at the same object. bind checks bookName and then imageView, throwing on the first one
 * missing.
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

public final class ItemBooklistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; assigned from a cast of the root in bind rather than found by a
   * lookup.
   */
  @NonNull
  public final RelativeLayout bookItemRelativeLayout;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final ImageView imageView;

  private ItemBooklistBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bookItemRelativeLayout, @NonNull TextView bookName,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.bookItemRelativeLayout = bookItemRelativeLayout;
    this.bookName = bookName;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBooklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, supplies layout params during inflation; it must be non-null if
   * attachToParent is true because addView is called on it.
   */
  @NonNull
  public static ItemBooklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_booklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBooklistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // No id is set before this cast, so a root that is not a RelativeLayout throws
      // ClassCastException rather than reaching the missing-view message.
      RelativeLayout bookItemRelativeLayout = (RelativeLayout) rootView;

      id = R.id.bookName;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ItemBooklistBinding((RelativeLayout) rootView, bookItemRelativeLayout, bookName,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
