/*
 * Binds the fragment_history layout, whose only view is a RecyclerView root, to typed fields. Both
 * inflate overloads end in bind, which needs no id lookups and stores the root under both
 * getRoot() and historyRecyclerView.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.solnolix.liedgutverzeichnis.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView historyRecyclerView;

  private FragmentHistoryBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView historyRecyclerView) {
    this.rootView = rootView;
    this.historyRecyclerView = historyRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this explicit check is what rejects a null view.
    // Without it the cast below would pass, and a binding holding null would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView historyRecyclerView = (RecyclerView) rootView;

    return new FragmentHistoryBinding((RecyclerView) rootView, historyRecyclerView);
  }
}
