/*
 * Inflates or wraps the item_song_pill_vertical layout and exposes its single SongPill child
 * through a typed field. inflate loads the layout detached, adds it to the parent only when asked,
 * and then hands the root to bind. bind looks up the child by id and builds the holder, or throws
 * an exception that names the id it could not find.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.ui.views.SongPill;

public final class ItemSongPillVerticalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SongPill songPill;

  private ItemSongPillVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull SongPill songPill) {
    this.rootView = rootView;
    this.songPill = songPill;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongPillVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongPillVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToParent is passed as false.
    // Attaching happens separately below, so a true flag needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_song_pill_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongPillVerticalBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.song_pill;
      SongPill songPill = ViewBindings.findChildViewById(rootView, id);
      if (songPill == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout. Any other root type makes this cast throw
      // ClassCastException instead of the NullPointerException below.
      return new ItemSongPillVerticalBinding((RelativeLayout) rootView, songPill);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
