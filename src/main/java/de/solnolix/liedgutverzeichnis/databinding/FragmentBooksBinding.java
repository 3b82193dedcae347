/*
 * Binds the fragment_books layout, a ConstraintLayout root containing a RecyclerView with id
 * bookList, to typed fields. Either inflate overload ends in bind, which looks up the list by id
 * and exposes the root twice: through getRoot() and through constraintLayout3, which is filled
 * from the root itself.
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

public final class FragmentBooksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  private FragmentBooksBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView bookList,
      @NonNull ConstraintLayout constraintLayout3) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.constraintLayout3 = constraintLayout3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is a separate step guarded by
    // attachToParent, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBooksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bookList;
      RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      // No lookup is made for this field. It is the same ConstraintLayout as the root, so changes
      // made through either reference affect one view.
      ConstraintLayout constraintLayout3 = (ConstraintLayout) rootView;

      return new FragmentBooksBinding((ConstraintLayout) rootView, bookList, constraintLayout3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
