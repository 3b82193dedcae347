/*
 * Binds the fragment_cats layout, a ConstraintLayout root holding a RecyclerView with id catList,
 * to typed fields. The inflate overloads create the view tree and pass it to bind. bind finds
 * catList by id, throws a NullPointerException naming that id if it is absent, and stores the root
 * under both getRoot() and constraintLayout2.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;

public final class FragmentCatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView catList;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  private FragmentCatsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView catList,
      @NonNull ConstraintLayout constraintLayout2) {
    this.rootView = rootView;
    this.catList = catList;
    this.constraintLayout2 = constraintLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root has no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.catList;
      RecyclerView catList = ViewBindings.findChildViewById(rootView, id);
      if (catList == null) {
        break missingId;
      }

      // constraintLayout2 is the root view itself rather than a child, so it is taken by cast and
      // cannot be missing. Only catList can trigger the exception below.
      ConstraintLayout constraintLayout2 = (ConstraintLayout) rootView;

      return new FragmentCatsBinding((ConstraintLayout) rootView, catList, constraintLayout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
