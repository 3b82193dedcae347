/*
 * Binds the fragment_favorites layout, a SwipeRefreshLayout root around a RecyclerView with id
 * favoritesRecyclerView, to typed fields. Inflating with either overload ends in bind, which finds
 * the recycler by id and uses the root as the refresh layout, so favoritesRefreshLayout and
 * getRoot() return the same instance. A missing recycler ends in a NullPointerException naming its
 * id.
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

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView favoritesRecyclerView;

  @NonNull
  public final SwipeRefreshLayout favoritesRefreshLayout;

  private FragmentFavoritesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView favoritesRecyclerView,
      @NonNull SwipeRefreshLayout favoritesRefreshLayout) {
    this.rootView = rootView;
    this.favoritesRecyclerView = favoritesRecyclerView;
    this.favoritesRefreshLayout = favoritesRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater apply the root's layout
    // attributes against the parent, while the attach itself stays under the caller's control.
    // Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.favoritesRecyclerView;
      RecyclerView favoritesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (favoritesRecyclerView == null) {
        break missingId;
      }

      // The refresh layout is the root, so it is cast rather than searched for. A root of another
      // type throws a ClassCastException.
      SwipeRefreshLayout favoritesRefreshLayout = (SwipeRefreshLayout) rootView;

      return new FragmentFavoritesBinding((SwipeRefreshLayout) rootView, favoritesRecyclerView,
          favoritesRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
