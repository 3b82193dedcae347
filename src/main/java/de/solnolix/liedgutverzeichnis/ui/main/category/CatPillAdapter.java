package de.solnolix.liedgutverzeichnis.ui.main.category;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import de.solnolix.liedgutverzeichnis.MainActivity;
import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.SongChooser;
import de.solnolix.liedgutverzeichnis.objects.Category;
import de.solnolix.liedgutverzeichnis.objects.Song;
import de.solnolix.liedgutverzeichnis.objects.User;
import de.solnolix.liedgutverzeichnis.roomdb.AppDb;
import de.solnolix.liedgutverzeichnis.ui.main.dialogs.CategorySuggestionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying {@link Category category objects} in pill view
 */
public class CatPillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** ViewHolder type for existing categories */
    public static final int CAT_NORMAL = 1;
    /** ViewHolder type for button to add new categories */
    public static final int CAT_NEW = 2;
    /** List of displayed category-objects */
    private final List<CatPillCategory> catPills;
    /** Song for which categories can be chosen */
    private final Song song;

    /**
     * Constructor.
     *
     * @param categories {@link #catPills}
     * @param song {@link #song}
     */
    public CatPillAdapter(List<Category> categories, Song song) {
        // The "new category" pill is always appended last, so it follows every existing category,
        // even when the list is empty.
        this.song = song;
        catPills = new ArrayList<>();
        for (Category category : categories) {
            catPills.add(new CatPillCategory(category));
        }
        catPills.add(new CatPillCategory(CAT_NEW));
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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        if (viewType == CAT_NORMAL) {
            View listItem = inflater.inflate(R.layout.pill_category, parent, false);
            viewHolder = new View_Holder_Normal(listItem);
        } else {
            View listItem = inflater.inflate(R.layout.pill_new_category, parent, false);
            viewHolder = new View_Holder_New(listItem);
        }
        return viewHolder;
    }

    /**
     * Binds view and its click action to each option in the list
     *
     * @param holder for views
     * @param position in list
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch uses each item's own viewType, which matches the value getItemViewType gave
        // when the holder was created.
        int pos = holder.getAdapterPosition();
        if (catPills.get(pos).viewType == CAT_NORMAL) {
            ((View_Holder_Normal)holder).bind(pos);
        } else if (catPills.get(pos).viewType == CAT_NEW) {
            ((View_Holder_New)holder).bind(pos);
        }
    }

    /**
     * Returns number of items in list.
     * @return number of items in list
     */
    @Override
    public int getItemCount() {
        return catPills.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This gives CAT_NORMAL or CAT_NEW; onCreateViewHolder treats any value other than
        // CAT_NORMAL as the "new" pill.
        return catPills.get(position).viewType;
    }

    /**
     * Provides a reference to the views for each data item
     * This holder is used for existing categories.
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    private class View_Holder_Normal extends RecyclerView.ViewHolder{
        /** Text field */
        public final TextView catName;
        /** Circle for category color */
        public final ImageView pillDot;
        /** Item with click action */
        public final LinearLayout layout;

        /**
         * Constructor
         *
         * @param listItem
         */
        public View_Holder_Normal(View listItem) {
            super(listItem);
            catName = listItem.findViewById(R.id.category_pill_label);
            pillDot = listItem.findViewById(R.id.category_pill_dot);
            layout = listItem.findViewById(R.id.category_pill_layout);
        }

        /**
         * Sets category dependend settings.
         *
         * @param position in list
         */
        public void bind(int position) {
            // This works because CatPillCategory extends Category, so the pill item supplies name,
            // id and color directly.
            Category category = catPills.get(position);
            catName.setText(category.name);
            layout.setOnClickListener(v -> {
                Context context = v.getContext();
                AppDb db = MainActivity.getAppDb();
                // Same flow as the category list: the category's songs are loaded, filtered by the
                // current user's settings, and opened in the chooser.
                int[] songs = db.songDao().loadAllByCategory(catPills.get(position).id).stream().mapToInt(song -> song.id).toArray();
                User user = db.userDao().getUser();
                songs = db.songDao().loadAllFilteredByConfig(user.id, songs).stream().mapToInt(song -> song.id).toArray();
                Intent songChooser = new Intent(context, SongChooser.class);
                songChooser.putExtra("de.solnolix.liedgutverzeichnis.SONG_LIST", songs);
                context.startActivity(songChooser);
            });
            // color must be parseable by Color.parseColor; the CAT_NEW item never reaches this
            // line, because it uses the other holder.
            pillDot.setColorFilter(Color.parseColor(category.color));
        }
    }

    /**
     * Provides a reference to the views for each data item
     * This holder is used for the button to add new categories.
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    private class View_Holder_New extends RecyclerView.ViewHolder {
        /** Text field */
        public final TextView label;
        /** Item with click action */
        public final LinearLayout layout;
        /** Context of the item view */
        public final Context context;

        /**
         * Constructor
         *
         * @param listItem
         */
        public View_Holder_New(View listItem) {
            super(listItem);
            label = listItem.findViewById(R.id.new_category_pill_label);
            // The new-category layout reuses the id category_pill_layout for its root.
            layout = listItem.findViewById(R.id.category_pill_layout);
            context = listItem.getContext();
        }

        /**
         * Sets category creation option.
         *
         * @param position in list
         */
        public void bind(int position) {
            label.setText(R.string.pill_category_new);
            layout.setOnClickListener(v -> {
                AppDb db = MainActivity.getAppDb();
                try {
                    // The dialog needs a FragmentActivity's manager; when the context is some
                    // other kind, the click only prints the stack trace and no dialog opens.
                    FragmentManager fm = ((FragmentActivity)context).getSupportFragmentManager();
                    CategorySuggestionDialog catSugg = new CategorySuggestionDialog(db, song, context);
                    catSugg.show(fm, null);
                } catch (ClassCastException ex) {
                    ex.printStackTrace();
                }
            });
        }
    }
}
