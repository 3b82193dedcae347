/*
 * Binds the item_songlist row layout to typed references: a page label, a favourite star, an
 * opening line, an icon, a title text view and the row root. inflate loads the layout detached
 * from the parent, attaches it only on request, and passes the root to bind. bind looks up the
 * five children in a fixed order and stops at the first one that is absent. It then turns that
 * view's id into a resource name for the exception message.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;

public final class ItemSonglistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bookPage;

  @NonNull
  public final ImageView favStar;

  @NonNull
  public final TextView songBeginning;

  @NonNull
  public final ImageView songIcon;

  /**
   * bind does not look this view up. It fills the field with the same object as rootView, so this
   * field and getRoot refer to one view.
   */
  @NonNull
  public final RelativeLayout songItemRelativeLayout;

  @NonNull
  public final TextView songTitle;

  private ItemSonglistBinding(@NonNull RelativeLayout rootView, @NonNull TextView bookPage,
      @NonNull ImageView favStar, @NonNull TextView songBeginning, @NonNull ImageView songIcon,
      @NonNull RelativeLayout songItemRelativeLayout, @NonNull TextView songTitle) {
    this.rootView = rootView;
    this.bookPage = bookPage;
    this.favStar = favStar;
    this.songBeginning = songBeginning;
    this.songIcon = songIcon;
    this.songItemRelativeLayout = songItemRelativeLayout;
    this.songTitle = songTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSonglistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSonglistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build matching layout params without attaching
    // the view. With attachToParent true, parent must be non-null, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.item_songlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSonglistBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    // The first null lookup leaves this labelled block early through break. Only when all five
    // views are found does the return inside it run, so the code after the block runs only on
    // failure. For example, if fav_star is absent, id still holds R.id.fav_star and the message
    // names that view.
    missingId: {
      id = R.id.book_page;
      TextView bookPage = ViewBindings.findChildViewById(rootView, id);
      if (bookPage == null) {
        break missingId;
      }

      id = R.id.fav_star;
      ImageView favStar = ViewBindings.findChildViewById(rootView, id);
      if (favStar == null) {
        break missingId;
      }

      id = R.id.songBeginning;
      TextView songBeginning = ViewBindings.findChildViewById(rootView, id);
      if (songBeginning == null) {
        break missingId;
      }

      id = R.id.songIcon;
      ImageView songIcon = ViewBindings.findChildViewById(rootView, id);
      if (songIcon == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException before the title
      // is even checked.
      RelativeLayout songItemRelativeLayout = (RelativeLayout) rootView;

      id = R.id.songTitle;
      TextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      return new ItemSonglistBinding((RelativeLayout) rootView, bookPage, favStar, songBeginning,
          songIcon, songItemRelativeLayout, songTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
