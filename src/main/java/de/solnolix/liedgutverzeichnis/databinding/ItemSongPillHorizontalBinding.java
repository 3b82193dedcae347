/*
 * Binds R.layout.item_song_pill_horizontal: a RelativeLayout root that must contain a SongPill
 * view with id song_pill. Both inflate overloads end in bind, which returns a binding only when
 * that view is found and throws otherwise.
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

public final class ItemSongPillHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The generic lookup in bind assigns this field, so a view with id song_pill that is not a
   * SongPill throws ClassCastException there.
   */
  @NonNull
  public final SongPill songPill;

  private ItemSongPillHorizontalBinding(@NonNull RelativeLayout rootView,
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
  public static ItemSongPillHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the root only when attachToParent is true, in which case parent
   * must be non-null.
   */
  @NonNull
  public static ItemSongPillHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_song_pill_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongPillHorizontalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.song_pill;
      SongPill songPill = ViewBindings.findChildViewById(rootView, id);
      if (songPill == null) {
        break missingId;
      }

      return new ItemSongPillHorizontalBinding((RelativeLayout) rootView, songPill);
    }
    // Only R.id.song_pill can be missing, so the message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
