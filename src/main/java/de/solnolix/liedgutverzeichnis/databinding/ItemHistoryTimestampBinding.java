/*
 * Binds R.layout.item_history_timestamp, whose RelativeLayout root must contain a TextView
 * historyTimestampText. Both inflate overloads call bind, which yields a binding with both fields
 * non-null or throws when that TextView is absent.
 */
package de.solnolix.liedgutverzeichnis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.solnolix.liedgutverzeichnis.R;

public final class ItemHistoryTimestampBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView historyTimestampText;

  private ItemHistoryTimestampBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView historyTimestampText) {
    this.rootView = rootView;
    this.historyTimestampText = historyTimestampText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryTimestampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The single-argument inflate passes a null parent and false, so the root comes back detached; a
   * true attachToParent needs a non-null parent for addView.
   */
  @NonNull
  public static ItemHistoryTimestampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history_timestamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryTimestampBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.historyTimestampText;
      TextView historyTimestampText = ViewBindings.findChildViewById(rootView, id);
      if (historyTimestampText == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated or supplied root is not a RelativeLayout.
      return new ItemHistoryTimestampBinding((RelativeLayout) rootView, historyTimestampText);
    }
    // The only id that can be missing is R.id.historyTimestampText, so that is the name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
