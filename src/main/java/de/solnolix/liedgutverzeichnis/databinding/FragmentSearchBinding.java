/*
 * Holds typed references to the views of R.layout.fragment_search: the RelativeLayout root and a
 * LinearLayout, Button, EditText and RecyclerView found beneath it by id. Both inflate overloads
 * end in bind, which checks the four children in a fixed order and throws on the first one absent,
 * so any instance has every field set.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button querySubmit;

  @NonNull
  public final EditText searchQuery;

  @NonNull
  public final RecyclerView searchRecyclerView;

  private FragmentSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull Button querySubmit,
      @NonNull EditText searchQuery, @NonNull RecyclerView searchRecyclerView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.querySubmit = querySubmit;
    this.searchQuery = searchQuery;
    this.searchRecyclerView = searchRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false and adds the root afterwards, so the parent still shapes
   * the root's layout params while the returned view is the root, not the parent; parent must be
   * non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.querySubmit;
      Button querySubmit = ViewBindings.findChildViewById(rootView, id);
      if (querySubmit == null) {
        break missingId;
      }

      id = R.id.searchQuery;
      EditText searchQuery = ViewBindings.findChildViewById(rootView, id);
      if (searchQuery == null) {
        break missingId;
      }

      id = R.id.searchRecyclerView;
      RecyclerView searchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSearchBinding((RelativeLayout) rootView, linearLayout, querySubmit,
          searchQuery, searchRecyclerView);
    }
    // Only reached through a break, with id holding the first lookup that failed: if querySubmit
    // is absent, the message names R.id.querySubmit and the last two views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
