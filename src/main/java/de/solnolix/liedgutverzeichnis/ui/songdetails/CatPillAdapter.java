package de.solnolix.liedgutverzeichnis.ui.songdetails;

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
import de.solnolix.liedgutverzeichnis.roomdb.AppDb;
import de.solnolix.liedgutverzeichnis.ui.dialogs.CategorySuggestionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a song's categories as coloured pills plus one trailing pill for suggesting a new
 * category. Each item's viewType chooses its layout and holder. Tapping a normal pill opens
 * SongChooser with that category's songs, filtered by the user's config. Tapping the add pill
 * opens CategorySuggestionDialog for this adapter's song.
 */
public class CatPillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final Song song;
    private final List<CatPillCategory> catPills;

    /**
     * Each category is copied into a CatPillCategory with the normal view type, and exactly one
     * add entry is appended. Three categories therefore give four items, and an empty list gives
     * only the add pill.
     */
    public CatPillAdapter(List<Category> categories, Song song)
    {
        this.song = song;
        this.catPills = new ArrayList<>();

        for (Category cat : categories)
        {
            this.catPills.add(new CatPillCategory(cat));
        }
        //this adds the "add-Button" to the categories-list on the song-details screen
        this.catPills.add(new CatPillCategory(CAT_NEW));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view;

        // Any view type other than CAT_NORMAL gets the add-pill layout and holder.
        if (viewType == CAT_NORMAL)
        {
            view = inflater.inflate(R.layout.item_category_pill, parent, false);
            return new View_Holder_Normal(view);
        }
        else
        {
            view = inflater.inflate(R.layout.item_category_pill_new, parent, false);
            return new View_Holder_New(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The position is taken from the holder and passed to bind, where click handlers capture
        // it.
        int pos = holder.getAdapterPosition();
        if (catPills.get(pos).viewType == CAT_NORMAL)
        {
            ((View_Holder_Normal)holder).bind(pos);
        }
        else if (catPills.get(pos).viewType == CAT_NEW)
        {
            ((View_Holder_New)holder).bind(pos);
        }
    }

    @Override
    public int getItemCount()
    {
        return catPills.size();
    }

    @Override
    public int getItemViewType(final int position)
    {
        return catPills.get(position).viewType;
    }

    /**
     * Values stored in CatPillCategory.viewType and returned by getItemViewType to tell normal
     * pills from the add pill.
     */
    public static final int CAT_NORMAL = 0x1;
    public static final int CAT_NEW = 0x2;

    private class View_Holder_Normal extends RecyclerView.ViewHolder
    {
        public final TextView catName;
        public final ImageView pillDot;
        public final LinearLayout layout;

        public View_Holder_Normal(View itemView)
        {
            super(itemView);
            this.catName = itemView.findViewById(R.id.category_pill_label);
            this.pillDot = itemView.findViewById(R.id.category_pill_dot);
            this.layout = itemView.findViewById(R.id.category_pill_layout);
        }

        public void bind(final int position)
        {
            final Category currentCat = catPills.get(position);
            this.catName.setText(currentCat.name);
            this.layout.setOnClickListener((view) -> {
                final Context ctx = view.getContext();
                final AppDb db = MainActivity.getAppDb();
                final int[] catSongs;
                final int[] filtered_onCat;

                // The song list is loaded when the pill is tapped, not when it is bound, so it
                // reflects the database at click time.
                List<Song> songs = db.songDao().loadAllByCategory(catPills.get(position).id);
                catSongs = songs.stream().mapToInt(item -> item.id).toArray();
                // The category's song ids are narrowed by the current user's config. For example,
                // if the category holds songs 3, 5 and 9 and the filter keeps 3 and 9, SongChooser
                // receives [3, 9].
                songs = db.songDao().loadAllFilteredByConfig(db.userDao().getUser().id, catSongs);
                filtered_onCat = songs.stream().mapToInt(item -> item.id).toArray();

                Intent intent = new Intent(ctx, SongChooser.class);
                intent.putExtra("de.solnolix.liedgutverzeichnis.SONG_LIST", filtered_onCat);
                ctx.startActivity(intent);
            });

            // Color.parseColor throws IllegalArgumentException if the category's colour string
            // cannot be parsed.
            this.pillDot.setColorFilter(Color.parseColor(currentCat.color));
        }
    }

    private class View_Holder_New extends RecyclerView.ViewHolder
    {
        public final TextView label;
        public final LinearLayout layout;
        public final Context context;


        public View_Holder_New(View itemView)
        {
            super(itemView);
            this.label = itemView.findViewById(R.id.new_category_pill_label);
            this.layout = itemView.findViewById(R.id.category_pill_layout);
            this.context = itemView.getContext();
        }

        /**
         * The position is not used; this pill always shows the same label and opens the same
         * dialog.
         */
        public void bind(final int position)
        {
            this.label.setText(R.string.pill_category_new);

            this.layout.setOnClickListener((view) ->
                   {
                       AppDb db = MainActivity.getAppDb();
                       try
                       {
                           // The context comes from the item view and must be a FragmentActivity.
                           // Otherwise the cast fails, the trace is printed and no dialog is
                           // shown.
                           FragmentManager fragmentManager = ((FragmentActivity) this.context).getSupportFragmentManager();
                           // The dialog receives the song given to the adapter, so the suggestion
                           // always concerns that song.
                           CategorySuggestionDialog dialogFragment = new CategorySuggestionDialog(db, song);
                           dialogFragment.show(fragmentManager, null);
                       } catch (ClassCastException e)
                       {
                           e.printStackTrace();
                       }
                   }
            );
        }
    }
}
