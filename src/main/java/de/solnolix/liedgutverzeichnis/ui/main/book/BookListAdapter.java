package de.solnolix.liedgutverzeichnis.ui.main.book;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.solnolix.liedgutverzeichnis.MainActivity;
import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.SongChooser;
import de.solnolix.liedgutverzeichnis.objects.Book;
import de.solnolix.liedgutverzeichnis.roomdb.AppDb;

import java.util.List;

/**
 * Adapter for displaying {@link Book book objects} in list view
 */
public class BookListAdapter extends RecyclerView.Adapter<BookListAdapter.View_Holder> {
    /** List of displayed book-objects */
    private final List<Book> books;

    /**
     * Constructor.
     *
     * @param books {@link #books}
     */
    public BookListAdapter(List<Book> books) {
        this.books = books;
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
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booklist, parent, false);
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
        Book book = books.get(position);
        holder.bookName.setText(book.name);
        // The song ids are read from the database only on tap, so the list shows songs that were
        // present at that moment.
        holder.relativeLayout.setOnClickListener(v -> {
            Context context = v.getContext();
            AppDb db = MainActivity.getAppDb();
            // Unlike the category lists, this list is not filtered by the user's book settings;
            // the book id is also passed on to the chooser.
            int[] songs = db.songDao().loadAllByBook_id(book.id).stream().mapToInt(i -> i).toArray();
            Intent songChooser = new Intent(context, SongChooser.class);
            songChooser.putExtra("de.solnolix.liedgutverzeichnis.SONG_LIST", songs);
            songChooser.putExtra("de.solnolix.liedgutverzeichnis.BOOK_ID", book.id);
            context.startActivity(songChooser);
        });
    }

    /**
     * Returns number of items in list.
     * @return number of items in list
     */
    @Override
    public int getItemCount() { return books.size(); }

    /**
     * Provides a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public static class View_Holder extends RecyclerView.ViewHolder {
        /** Text field */
        public final TextView bookName;
        /** Item with click action */
        public final RelativeLayout relativeLayout;

        /**
         * Constructor
         *
         * @param listItem
         */
        public View_Holder(View listItem) {
            super(listItem);
            bookName = listItem.findViewById(R.id.bookName);
            relativeLayout = listItem.findViewById(R.id.bookItemRelativeLayout);
        }
    }
}
