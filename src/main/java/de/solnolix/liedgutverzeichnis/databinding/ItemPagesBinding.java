/*
 * Binds R.layout.item_pages: a RelativeLayout root holding two TextViews, pageItemBookName and
 * pageItemPage, and a plain View with id view. pageItemLayout is the root itself, so the binding
 * refers to four distinct views of which three are looked up. bind checks them in field order and
 * throws on the first absent one.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;

public final class ItemPagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView pageItemBookName;

  @NonNull
  public final RelativeLayout pageItemLayout;

  @NonNull
  public final TextView pageItemPage;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View view;

  private ItemPagesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView pageItemBookName, @NonNull RelativeLayout pageItemLayout,
      @NonNull TextView pageItemPage, @NonNull View view) {
    this.rootView = rootView;
    this.pageItemBookName = pageItemBookName;
    this.pageItemLayout = pageItemLayout;
    this.pageItemPage = pageItemPage;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds to parent only when asked, so the root gets parent-based layout
   * params but is returned itself; attachToParent true requires parent to be non-null.
   */
  @NonNull
  public static ItemPagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.pageItemBookName;
      TextView pageItemBookName = ViewBindings.findChildViewById(rootView, id);
      if (pageItemBookName == null) {
        break missingId;
      }

      // Cast only, with no lookup; a root other than RelativeLayout throws ClassCastException
      // here.
      RelativeLayout pageItemLayout = (RelativeLayout) rootView;

      id = R.id.pageItemPage;
      TextView pageItemPage = ViewBindings.findChildViewById(rootView, id);
      if (pageItemPage == null) {
        break missingId;
      }

      // Looked up last: if both pageItemPage and view were absent, only pageItemPage would appear
      // in the message.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ItemPagesBinding((RelativeLayout) rootView, pageItemBookName, pageItemLayout,
          pageItemPage, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
