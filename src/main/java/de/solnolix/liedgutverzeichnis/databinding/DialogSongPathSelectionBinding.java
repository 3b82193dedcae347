/*
 * Binds the dialog_song_path_selection layout, whose LinearLayout root holds a single RecyclerView
 * with id songPathRecycler, to typed fields. Inflating through either inflate overload ends in
 * bind, which resolves the RecyclerView once and stores it alongside the root.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;

public final class DialogSongPathSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView songPathRecycler;

  private DialogSongPathSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView songPathRecycler) {
    this.rootView = rootView;
    this.songPathRecycler = songPathRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSongPathSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so layout
    // attributes on the layout's root element are not applied and the view is left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSongPathSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_song_path_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSongPathSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.songPathRecycler;
      RecyclerView songPathRecycler = ViewBindings.findChildViewById(rootView, id);
      if (songPathRecycler == null) {
        break missingId;
      }

      return new DialogSongPathSelectionBinding((LinearLayout) rootView, songPathRecycler);
    }
    // This line is reached only through the break above. getResourceName turns the numeric id into
    // its package-qualified resource name, so the exception message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
