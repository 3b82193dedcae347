/*
 * Binds the fragment_bookmarks layout, whose root is itself a SwipeRefreshLayout wrapping a
 * RecyclerView, to typed fields. Both inflate overloads end in bind, which looks up only the
 * recycler by id. The refresh layout needs no lookup because it is the root, so getRoot and
 * bookmarksRefreshLayout return the same object.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;

public final class FragmentBookmarksBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView bookmarksRecyclerView;

  @NonNull
  public final SwipeRefreshLayout bookmarksRefreshLayout;

  private FragmentBookmarksBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView bookmarksRecyclerView,
      @NonNull SwipeRefreshLayout bookmarksRefreshLayout) {
    this.rootView = rootView;
    this.bookmarksRecyclerView = bookmarksRecyclerView;
    this.bookmarksRefreshLayout = bookmarksRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The recycler is the only view searched for, so the exception below can only ever name the
      // bookmarksRecyclerView id.
      id = R.id.bookmarksRecyclerView;
      RecyclerView bookmarksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksRecyclerView == null) {
        break missingId;
      }

      // The root is reused as the refresh layout instead of being looked up, because the root is
      // the refresh layout itself. A root of another type throws a ClassCastException here.
      SwipeRefreshLayout bookmarksRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentBookmarksBinding((SwipeRefreshLayout) rootView, bookmarksRecyclerView,
          bookmarksRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
