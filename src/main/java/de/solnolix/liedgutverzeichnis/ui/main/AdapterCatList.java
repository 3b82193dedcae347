/*
 * Shows categories in a RecyclerView, each row with the category name and an icon tinted in the
 * category's color, and opens SongChooser for the tapped category by passing its id under
 * CATEGORY_ID. Apart from the tint it works like the book list: the list is kept by reference and
 * each bind replaces the row's click listener.
 */
package de.solnolix.liedgutverzeichnis.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.SongChooser;
import de.solnolix.liedgutverzeichnis.objects.Category;

import java.util.List;

import static de.solnolix.liedgutverzeichnis.SongChooserKt.CATEGORY_ID;

public class AdapterCatList extends RecyclerView.Adapter<AdapterCatList.View_Holder> {
    private final List<Category> dataDB;


    public AdapterCatList(List<Category> list){
        this.dataDB = list;
    }

    @Override
    public AdapterCatList.View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catlist, parent, false);
        return new View_Holder(view);
    }

    @Override
    public void onBindViewHolder(View_Holder holder, int position) {
        final Category category = dataDB.get(position);
        holder.catName.setText(category.name);
        // Reattached on every bind so that a reused row opens the category it now shows.
        holder.relativeLayout.setOnClickListener(view -> {
            Context context = view.getContext();
            Intent intent = new Intent(context, SongChooser.class);
            intent.putExtra(CATEGORY_ID, category.id);
            context.startActivity(intent);
        });
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // category.color must hold a form such as #RRGGBB or a known color name. The filter is set
        // on every bind, which overwrites the tint a reused row kept from its previous category.
        holder.catLabel.setColorFilter(Color.parseColor(category.color));
    }

    @Override
    public int getItemCount() {
        return dataDB.size();
    }

    public static class View_Holder extends RecyclerView.ViewHolder {
        public final TextView catName;
        public final ImageView catLabel;
        public final RelativeLayout relativeLayout;

        public View_Holder(View itemView) {
            super(itemView);
            catName = itemView.findViewById(R.id.catName);
            catLabel = itemView.findViewById(R.id.catIcon);
            relativeLayout = itemView.findViewById(R.id.catItemRelativeLayout);
        }
    }
}
