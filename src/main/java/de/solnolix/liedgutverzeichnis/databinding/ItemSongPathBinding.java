/*
 * Binds R.layout.item_song_path, a RelativeLayout root holding a nested RecyclerView, a
 * FrameLayout songPathChoose, a plain View songPathChooseOverlay and a TextView songPathTitle.
 * songPathItemLayout is the root itself, taken by cast between the third and fourth lookups. bind
 * checks the four children in field order and throws a NullPointerException naming the first one
 * absent, so a returned binding has all six fields non-null.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;

public final class ItemSongPathBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView pathSongRecycler;

  @NonNull
  public final FrameLayout songPathChoose;

  /**
   * Typed only as View; widget-specific calls on it need a cast.
   */
  @NonNull
  public final View songPathChooseOverlay;

  @NonNull
  public final RelativeLayout songPathItemLayout;

  @NonNull
  public final TextView songPathTitle;

  private ItemSongPathBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView pathSongRecycler, @NonNull FrameLayout songPathChoose,
      @NonNull View songPathChooseOverlay, @NonNull RelativeLayout songPathItemLayout,
      @NonNull TextView songPathTitle) {
    this.rootView = rootView;
    this.pathSongRecycler = pathSongRecycler;
    this.songPathChoose = songPathChoose;
    this.songPathChooseOverlay = songPathChooseOverlay;
    this.songPathItemLayout = songPathItemLayout;
    this.songPathTitle = songPathTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the returned view is the root itself, then adds it to parent when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static ItemSongPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_song_path, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongPathBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, so with pathSongRecycler and songPathTitle both missing, only
      // R.id.pathSongRecycler is reported.
      id = R.id.pathSongRecycler;
      RecyclerView pathSongRecycler = ViewBindings.findChildViewById(rootView, id);
      if (pathSongRecycler == null) {
        break missingId;
      }

      id = R.id.songPathChoose;
      FrameLayout songPathChoose = ViewBindings.findChildViewById(rootView, id);
      if (songPathChoose == null) {
        break missingId;
      }

      id = R.id.songPathChooseOverlay;
      View songPathChooseOverlay = ViewBindings.findChildViewById(rootView, id);
      if (songPathChooseOverlay == null) {
        break missingId;
      }

      // No lookup for the root; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout songPathItemLayout = (RelativeLayout) rootView;

      id = R.id.songPathTitle;
      TextView songPathTitle = ViewBindings.findChildViewById(rootView, id);
      if (songPathTitle == null) {
        break missingId;
      }

      return new ItemSongPathBinding((RelativeLayout) rootView, pathSongRecycler, songPathChoose,
          songPathChooseOverlay, songPathItemLayout, songPathTitle);
    }
    // Reached with id left at the lookup that failed, resolved through the resources of rootView
    // into its full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
