/*
 * Shows a list of books in a RecyclerView, one row per Book with its name, and opens SongChooser
 * for the tapped book by passing its id under BOOK_ID. The adapter keeps the caller's list by
 * reference, so the caller must notify the adapter after changing that list.
 */
package de.solnolix.liedgutverzeichnis.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.SongChooser;
import de.solnolix.liedgutverzeichnis.objects.Book;

import java.util.List;

import static de.solnolix.liedgutverzeichnis.SongChooserKt.BOOK_ID;

public class AdapterBookList extends RecyclerView.Adapter<AdapterBookList.View_Holder>{
    /**
     * The caller's list itself; getItemCount and onBindViewHolder read it on each call, so its
     * current contents decide what is shown.
     */
    private final List<Book> dataDB;

    public AdapterBookList(List<Book> list){
        this.dataDB = list;
    }

    @Override
    public View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booklist, parent, false);
        return new View_Holder(view);
    }

    @Override
    public void onBindViewHolder(View_Holder holder, int position) {
        final Book book = dataDB.get(position);
        holder.bookName.setText(book.name);
        // Set again on each bind so that a reused holder opens the book it now shows, not the one
        // it was first bound to.
        holder.relativeLayout.setOnClickListener(view -> {
            Context context = view.getContext();
            Intent intent = new Intent(context, SongChooser.class);
            intent.putExtra(BOOK_ID, book.id);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return dataDB.size();
    }

    public static class View_Holder extends RecyclerView.ViewHolder {
        public final TextView bookName;
        public final RelativeLayout relativeLayout;

        public View_Holder(View itemView) {
            super(itemView);
            bookName = itemView.findViewById(R.id.bookName);
            relativeLayout = itemView.findViewById(R.id.bookItemRelativeLayout);
        }
    }
}
