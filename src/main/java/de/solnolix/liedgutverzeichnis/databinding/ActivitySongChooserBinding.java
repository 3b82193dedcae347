/*
 * Binds the song chooser layout, a LinearLayout root that holds a fast scroller, a RecyclerView
 * and a toolbar. inflate creates the view tree from activity_song_chooser and passes its root to
 * bind. bind checks that all three children exist before it builds the holder, so every public
 * field is non-null once an instance exists.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;

import de.solnolix.liedgutverzeichnis.R;

public final class ActivitySongChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerViewFastScroller fastscroller;

  @NonNull
  public final RecyclerView songChooseRecyclerView;

  @NonNull
  public final Toolbar songChooseToolbar;

  private ActivitySongChooserBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerViewFastScroller fastscroller,
      @NonNull RecyclerView songChooseRecyclerView, @NonNull Toolbar songChooseToolbar) {
    this.rootView = rootView;
    this.fastscroller = fastscroller;
    this.songChooseRecyclerView = songChooseRecyclerView;
    this.songChooseToolbar = songChooseToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySongChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the layout attributes on the root element, and the view
    // is returned without being attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySongChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_song_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySongChooserBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The lookups run in field order. If several views are absent, only the first one missing is
    // named, starting with fastscroller.
    missingId: {
      id = R.id.fastscroller;
      RecyclerViewFastScroller fastscroller = ViewBindings.findChildViewById(rootView, id);
      if (fastscroller == null) {
        break missingId;
      }

      id = R.id.songChooseRecyclerView;
      RecyclerView songChooseRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (songChooseRecyclerView == null) {
        break missingId;
      }

      id = R.id.songChooseToolbar;
      Toolbar songChooseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (songChooseToolbar == null) {
        break missingId;
      }

      return new ActivitySongChooserBinding((LinearLayout) rootView, fastscroller,
          songChooseRecyclerView, songChooseToolbar);
    }
    // getResourceName gives a full name of the form package:id/songChooseToolbar when only the
    // toolbar is absent. That name is appended to the message text below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
