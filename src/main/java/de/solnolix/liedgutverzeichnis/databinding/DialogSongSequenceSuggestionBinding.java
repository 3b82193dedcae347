/*
 * Binds the dialog_song_sequence_suggestion layout to typed fields: a RecyclerView and a TextView
 * title beneath a LinearLayout root. Callers get a binding either by inflating through one of the
 * inflate overloads, which both finish in bind, or by calling bind on an existing view. bind looks
 * up the recycler first and the title second, then either returns a binding with both views set or
 * throws.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;

public final class DialogSongSequenceSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView songSuggestionSequenceRecycler;

  @NonNull
  public final TextView songSuggestionSequenceTitle;

  private DialogSongSequenceSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView songSuggestionSequenceRecycler,
      @NonNull TextView songSuggestionSequenceTitle) {
    this.rootView = rootView;
    this.songSuggestionSequenceRecycler = songSuggestionSequenceRecycler;
    this.songSuggestionSequenceTitle = songSuggestionSequenceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSongSequenceSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSongSequenceSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by an explicit addView rather than by the inflater, so passing
    // true with a null parent throws a NullPointerException at that call.
    View root = inflater.inflate(R.layout.dialog_song_sequence_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSongSequenceSuggestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.song_suggestion_sequence_recycler;
      RecyclerView songSuggestionSequenceRecycler = ViewBindings.findChildViewById(rootView, id);
      if (songSuggestionSequenceRecycler == null) {
        break missingId;
      }

      // id is overwritten before the second lookup, so a missing title reports its own id. A
      // missing recycler stops before this line and reports the recycler's id.
      id = R.id.song_suggestion_sequence_title;
      TextView songSuggestionSequenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (songSuggestionSequenceTitle == null) {
        break missingId;
      }

      return new DialogSongSequenceSuggestionBinding((LinearLayout) rootView,
          songSuggestionSequenceRecycler, songSuggestionSequenceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
