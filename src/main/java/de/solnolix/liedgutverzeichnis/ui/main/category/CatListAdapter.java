package de.solnolix.liedgutverzeichnis.ui.main.category;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.solnolix.liedgutverzeichnis.MainActivity;
import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.SongChooser;
import de.solnolix.liedgutverzeichnis.objects.Category;
import de.solnolix.liedgutverzeichnis.objects.User;
import de.solnolix.liedgutverzeichnis.roomdb.AppDb;

import java.util.List;

/**
 * Adapter for displaying {@link Category category objects} in list view
 */
public class CatListAdapter extends RecyclerView.Adapter<CatListAdapter.View_Holder> {
    /** List of displayed category-objects */
    private final List<Category> categories;

    /**
     * Constructor.
     *
     * @param categories {@link #categories}
     */
    public CatListAdapter(List<Category> categories) {
        this.categories = categories;
    }

    /**
     * Creates view and connects items with viewholder
     *
     * @param parent
     * @param viewType
     * @return View_Holder for adapted view
     */
    @NonNull
    @Override
    public View_Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View listItem = inflater.inflate(R.layout.item_catlist, parent, false);
        return new View_Holder(listItem);
    }

    /**
     * Binds view and its click action to each option in the list
     *
     * @param holder for views
     * @param position in list
     */
    @Override
    public void onBindViewHolder(@NonNull View_Holder holder, int position) {
        // The position is read from the holder rather than from the argument, and this is the
        // index the click handler later uses.
        int pos = holder.getAdapterPosition();
        Category category = categories.get(pos);
        holder.catName.setText(category.name);
        holder.relativeLayout.setOnClickListener(v -> {
            Context context = v.getContext();
            AppDb db = MainActivity.getAppDb();
            // The category is looked up again at click time through pos, so the list must not
            // change order while the view is still bound.
            int[] songs = db.songDao().loadAllByCategory(categories.get(pos).id).stream().mapToInt(song -> song.id).toArray();
            User user = db.userDao().getUser();
            // The song ids are narrowed to those allowed by the current user's settings; the user
            // must exist, or user.id throws.
            songs = db.songDao().loadAllFilteredByConfig(user.id, songs).stream().mapToInt(song -> song.id).toArray();
            Intent songChooser = new Intent(context, SongChooser.class);
            songChooser.putExtra("de.solnolix.liedgutverzeichnis.SONG_LIST", songs);
            context.startActivity(songChooser);
        });
        // category.color must be a string that Color.parseColor accepts, or binding throws
        // IllegalArgumentException.
        holder.catLabel.setColorFilter(Color.parseColor(category.color));
    }

    /**
     * Returns number of items in list.
     * @return number of items in list
     */
    @Override
    public int getItemCount() { return categories.size(); }

    /**
     * Provides a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public static class View_Holder extends RecyclerView.ViewHolder {
        /** Text field */
        public final TextView catName;
        /** Icon */
        public final ImageView catLabel;
        /** Item with click action */
        public final RelativeLayout relativeLayout;

        /**
         * Constructor
         *
         * @param listItem
         */
        public View_Holder(View listItem) {
            super(listItem);
            catName = listItem.findViewById(R.id.catName);
            catLabel = listItem.findViewById(R.id.catIcon);
            relativeLayout = listItem.findViewById(R.id.catItemRelativeLayout);
        }
    }
}
