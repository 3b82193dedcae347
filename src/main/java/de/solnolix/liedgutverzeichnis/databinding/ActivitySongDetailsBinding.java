/*
 * Holds the views of the song details screen: a RelativeLayout root with a page list, icon
 * buttons, text buttons, two chip groups with their titles and layouts, and a toolbar. inflate
 * builds the tree from activity_song_details and hands its root to bind. bind fetches each child
 * by id in a fixed order and stops at the first absent one with a NullPointerException; otherwise
 * it passes all of them to the private constructor. Callers then reach the views through public
 * final fields, which stay fixed for the life of the holder.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.ui.views.Button;

public final class ActivitySongDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView detailsBookPagesRecycler;

  @NonNull
  public final ImageView detailsBtnBookmark;

  @NonNull
  public final ImageView detailsBtnFavorite;

  @NonNull
  public final ImageView detailsBtnFindPath;

  /**
   * Typed as the app's own Button from ui.views, not android.widget.Button. The view in the layout
   * must be that class or a subclass, or the lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final Button detailsBtnPdf;

  @NonNull
  public final ImageView detailsBtnRandom;

  @NonNull
  public final Button detailsBtnSuggestFromLast;

  @NonNull
  public final Button detailsBtnUpcomingInPath;

  @NonNull
  public final ChipGroup detailsCategoryChips;

  @NonNull
  public final LinearLayout detailsCategoryPillLayout;

  @NonNull
  public final TextView detailsCategoryPillTitle;

  @NonNull
  public final ChipGroup detailsSuggestionChips;

  @NonNull
  public final LinearLayout detailsSuggestionLayout;

  @NonNull
  public final TextView detailsSuggestionTitle;

  @NonNull
  public final LinearLayout songDetailActionButtons;

  @NonNull
  public final LinearLayout songDetailsButtons;

  /**
   * Refers to the same RelativeLayout object as rootView; bind takes it from the root itself
   * rather than searching for it.
   */
  @NonNull
  public final RelativeLayout songDetailsMainLayout;

  @NonNull
  public final Toolbar songDetailsToolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivitySongDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView detailsBookPagesRecycler, @NonNull ImageView detailsBtnBookmark,
      @NonNull ImageView detailsBtnFavorite, @NonNull ImageView detailsBtnFindPath,
      @NonNull Button detailsBtnPdf, @NonNull ImageView detailsBtnRandom,
      @NonNull Button detailsBtnSuggestFromLast, @NonNull Button detailsBtnUpcomingInPath,
      @NonNull ChipGroup detailsCategoryChips,
      @NonNull LinearLayout detailsCategoryPillLayout, @NonNull TextView detailsCategoryPillTitle,
      @NonNull ChipGroup detailsSuggestionChips, @NonNull LinearLayout detailsSuggestionLayout,
      @NonNull TextView detailsSuggestionTitle, @NonNull LinearLayout songDetailActionButtons,
      @NonNull LinearLayout songDetailsButtons, @NonNull RelativeLayout songDetailsMainLayout,
      @NonNull Toolbar songDetailsToolbar) {
    this.rootView = rootView;
    this.detailsBookPagesRecycler = detailsBookPagesRecycler;
    this.detailsBtnBookmark = detailsBtnBookmark;
    this.detailsBtnFavorite = detailsBtnFavorite;
    this.detailsBtnFindPath = detailsBtnFindPath;
    this.detailsBtnPdf = detailsBtnPdf;
    this.detailsBtnRandom = detailsBtnRandom;
    this.detailsBtnSuggestFromLast = detailsBtnSuggestFromLast;
    this.detailsBtnUpcomingInPath = detailsBtnUpcomingInPath;
    this.detailsCategoryChips = detailsCategoryChips;
    this.detailsCategoryPillLayout = detailsCategoryPillLayout;
    this.detailsCategoryPillTitle = detailsCategoryPillTitle;
    this.detailsSuggestionChips = detailsSuggestionChips;
    this.detailsSuggestionLayout = detailsSuggestionLayout;
    this.detailsSuggestionTitle = detailsSuggestionTitle;
    this.songDetailActionButtons = songDetailActionButtons;
    this.songDetailsButtons = songDetailsButtons;
    this.songDetailsMainLayout = songDetailsMainLayout;
    this.songDetailsToolbar = songDetailsToolbar;
  }

  /**
   * Returns RelativeLayout rather than View, so callers can use the root as that layout without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySongDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySongDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root rather than the parent, and
    // that root is what bind must receive. The parent is used only for layout params; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.activity_song_details, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose RelativeLayout root holds these ids below it, whether it came
   * from inflate or from elsewhere. A root of another type can pass the earlier lookups and then
   * fails at the cast below.
   */
  @NonNull
  public static ActivitySongDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // findChildViewById searches each child of the root and its descendants, not the root
      // itself. It returns null when nothing matches or when the root is not a ViewGroup. id is
      // set before each lookup so that the exit path knows which one failed.
      id = R.id.details_bookPages_recycler;
      // The result type is inferred from the local variable. A view of another class under this id
      // therefore throws ClassCastException here instead of the NullPointerException below.
      RecyclerView detailsBookPagesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (detailsBookPagesRecycler == null) {
        break missingId;
      }

      id = R.id.details_btn_bookmark;
      ImageView detailsBtnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (detailsBtnBookmark == null) {
        break missingId;
      }

      id = R.id.details_btn_favorite;
      ImageView detailsBtnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (detailsBtnFavorite == null) {
        break missingId;
      }

      id = R.id.details_btn_find_path;
      ImageView detailsBtnFindPath = ViewBindings.findChildViewById(rootView, id);
      if (detailsBtnFindPath == null) {
        break missingId;
      }

      id = R.id.details_btn_pdf;
      Button detailsBtnPdf = ViewBindings.findChildViewById(rootView, id);
      if (detailsBtnPdf == null) {
        break missingId;
      }

      id = R.id.details_btn_random;
      ImageView detailsBtnRandom = ViewBindings.findChildViewById(rootView, id);
      if (detailsBtnRandom == null) {
        break missingId;
      }

      id = R.id.details_btn_suggest_from_last;
      Button detailsBtnSuggestFromLast = ViewBindings.findChildViewById(rootView, id);
      if (detailsBtnSuggestFromLast == null) {
        break missingId;
      }

      id = R.id.details_btn_upcoming_in_path;
      Button detailsBtnUpcomingInPath = ViewBindings.findChildViewById(rootView, id);
      if (detailsBtnUpcomingInPath == null) {
        break missingId;
      }

      id = R.id.details_category_chips;
      ChipGroup detailsCategoryChips = ViewBindings.findChildViewById(rootView, id);
      if (detailsCategoryChips == null) {
        break missingId;
      }

      id = R.id.details_category_pill_layout;
      LinearLayout detailsCategoryPillLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsCategoryPillLayout == null) {
        break missingId;
      }

      id = R.id.details_category_pill_title;
      TextView detailsCategoryPillTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsCategoryPillTitle == null) {
        break missingId;
      }

      id = R.id.details_suggestion_chips;
      ChipGroup detailsSuggestionChips = ViewBindings.findChildViewById(rootView, id);
      if (detailsSuggestionChips == null) {
        break missingId;
      }

      id = R.id.details_suggestion_layout;
      LinearLayout detailsSuggestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsSuggestionLayout == null) {
        break missingId;
      }

      id = R.id.details_suggestion_title;
      TextView detailsSuggestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsSuggestionTitle == null) {
        break missingId;
      }

      id = R.id.songDetailActionButtons;
      LinearLayout songDetailActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (songDetailActionButtons == null) {
        break missingId;
      }

      id = R.id.songDetailsButtons;
      LinearLayout songDetailsButtons = ViewBindings.findChildViewById(rootView, id);
      if (songDetailsButtons == null) {
        break missingId;
      }

      // This field is the root itself rather than a searched child. The cast throws
      // ClassCastException if the root is not a RelativeLayout, before the toolbar is ever
      // checked.
      RelativeLayout songDetailsMainLayout = (RelativeLayout) rootView;

      id = R.id.songDetailsToolbar;
      Toolbar songDetailsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (songDetailsToolbar == null) {
        break missingId;
      }

      return new ActivitySongDetailsBinding((RelativeLayout) rootView, detailsBookPagesRecycler,
          detailsBtnBookmark, detailsBtnFavorite, detailsBtnFindPath, detailsBtnPdf,
          detailsBtnRandom, detailsBtnSuggestFromLast, detailsBtnUpcomingInPath,
          detailsCategoryChips, detailsCategoryPillLayout, detailsCategoryPillTitle,
          detailsSuggestionChips, detailsSuggestionLayout, detailsSuggestionTitle,
          songDetailActionButtons, songDetailsButtons, songDetailsMainLayout, songDetailsToolbar);
    }
    // Reached only by a break, with id still holding the first absent view in the order above.
    // getResourceName turns it into a readable name such as package:id/details_btn_pdf when only
    // the PDF button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
