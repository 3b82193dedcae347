/*
 * Binds the views of the activity_topflop layout, whose root is a RelativeLayout, to typed final
 * fields. inflate builds the tree and passes the root to bind. bind checks every id in order and
 * throws a NullPointerException naming the first absent one; otherwise it builds the holder
 * through the private constructor. Several fields use the app's own view classes from ui.views, so
 * the layout must use those classes for the lookups to succeed.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.ui.views.Button;
import de.solnolix.liedgutverzeichnis.ui.views.CategoryPill;
import de.solnolix.liedgutverzeichnis.ui.views.SongPill;

public final class ActivityTopflopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar topFlopToolbar;

  @NonNull
  public final LinearLayout topflopButtonLayout;

  @NonNull
  public final CategoryPill topflopCategoryPill;

  @NonNull
  public final Button topflopFlop;

  /**
   * Both song pills share the SongPill class but are separate views, found under different ids.
   */
  @NonNull
  public final SongPill topflopFollowingSongPill;

  /**
   * Same object as rootView. bind casts the root rather than searching for it, because the child
   * search never returns the root.
   */
  @NonNull
  public final RelativeLayout topflopLayout;

  @NonNull
  public final Button topflopSkip;

  /**
   * Typed as plain View, so any view class under this id is accepted without a cast failure.
   */
  @NonNull
  public final View topflopSnackbar;

  @NonNull
  public final SongPill topflopSongPill;

  @NonNull
  public final TextView topflopTextLower;

  @NonNull
  public final TextView topflopTextUpper;

  @NonNull
  public final Button topflopTop;

  private ActivityTopflopBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar topFlopToolbar,
      @NonNull LinearLayout topflopButtonLayout, @NonNull CategoryPill topflopCategoryPill,
      @NonNull Button topflopFlop, @NonNull SongPill topflopFollowingSongPill,
      @NonNull RelativeLayout topflopLayout, @NonNull Button topflopSkip,
      @NonNull View topflopSnackbar, @NonNull SongPill topflopSongPill,
      @NonNull TextView topflopTextLower, @NonNull TextView topflopTextUpper,
      @NonNull Button topflopTop) {
    this.rootView = rootView;
    this.topFlopToolbar = topFlopToolbar;
    this.topflopButtonLayout = topflopButtonLayout;
    this.topflopCategoryPill = topflopCategoryPill;
    this.topflopFlop = topflopFlop;
    this.topflopFollowingSongPill = topflopFollowingSongPill;
    this.topflopLayout = topflopLayout;
    this.topflopSkip = topflopSkip;
    this.topflopSnackbar = topflopSnackbar;
    this.topflopSongPill = topflopSongPill;
    this.topflopTextLower = topflopTextLower;
    this.topflopTextUpper = topflopTextUpper;
    this.topflopTop = topflopTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopflopBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and never attaches, leaving the caller to add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopflopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself, which bind
    // needs. Attaching, when asked for, is done by hand on the next line and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_topflop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a ViewGroup root. For any other view every lookup returns null, so the first id,
   * topFlopToolbar, is reported as missing.
   */
  @NonNull
  public static ActivityTopflopBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.topFlopToolbar;
      Toolbar topFlopToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topFlopToolbar == null) {
        break missingId;
      }

      id = R.id.topflop_button_layout;
      LinearLayout topflopButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (topflopButtonLayout == null) {
        break missingId;
      }

      id = R.id.topflop_category_pill;
      CategoryPill topflopCategoryPill = ViewBindings.findChildViewById(rootView, id);
      if (topflopCategoryPill == null) {
        break missingId;
      }

      id = R.id.topflop_flop;
      Button topflopFlop = ViewBindings.findChildViewById(rootView, id);
      if (topflopFlop == null) {
        break missingId;
      }

      id = R.id.topflop_following_song_pill;
      SongPill topflopFollowingSongPill = ViewBindings.findChildViewById(rootView, id);
      if (topflopFollowingSongPill == null) {
        break missingId;
      }

      // This cast sits between lookups. If the root is not a RelativeLayout, it throws
      // ClassCastException even when every child id exists.
      RelativeLayout topflopLayout = (RelativeLayout) rootView;

      id = R.id.topflop_skip;
      Button topflopSkip = ViewBindings.findChildViewById(rootView, id);
      if (topflopSkip == null) {
        break missingId;
      }

      id = R.id.topflop_snackbar;
      View topflopSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (topflopSnackbar == null) {
        break missingId;
      }

      id = R.id.topflop_song_pill;
      SongPill topflopSongPill = ViewBindings.findChildViewById(rootView, id);
      if (topflopSongPill == null) {
        break missingId;
      }

      id = R.id.topflop_text_lower;
      TextView topflopTextLower = ViewBindings.findChildViewById(rootView, id);
      if (topflopTextLower == null) {
        break missingId;
      }

      id = R.id.topflop_text_upper;
      TextView topflopTextUpper = ViewBindings.findChildViewById(rootView, id);
      if (topflopTextUpper == null) {
        break missingId;
      }

      id = R.id.topflop_top;
      Button topflopTop = ViewBindings.findChildViewById(rootView, id);
      if (topflopTop == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, in which topflopLayout and rootView are the same
      // view.
      return new ActivityTopflopBinding((RelativeLayout) rootView, topFlopToolbar,
          topflopButtonLayout, topflopCategoryPill, topflopFlop, topflopFollowingSongPill,
          topflopLayout, topflopSkip, topflopSnackbar, topflopSongPill, topflopTextLower,
          topflopTextUpper, topflopTop);
    }
    // id holds the last value set before the break. For example, if topflop_skip and topflop_top
    // are both absent, checking stops at topflop_skip, and only that name, of the form
    // package:id/topflop_skip, appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
