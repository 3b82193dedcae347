/*
 * Shows each book of the given list as a row whose check box mirrors, and writes back, whether the
 * stored user has that book active in the database. Binding reads the user's active books and
 * matches them by name, while a changed box calls activate or deactivate with the book's id. After
 * each bind and each row click, the shared toggleAll box is recomputed from the database. setAll
 * passes the user's id to activateAll or deactivateAll.
 */
package de.solnolix.liedgutverzeichnis.ui.main.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.solnolix.liedgutverzeichnis.MainActivity;
import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.objects.Book;
import de.solnolix.liedgutverzeichnis.objects.User;
import de.solnolix.liedgutverzeichnis.roomdb.AppDb;

import java.util.List;

public class ActiveBooksAdapter extends RecyclerView.Adapter<ActiveBooksAdapter.ViewHolder> {

    private final List<Book> books;
    private final AppDb db;
    /**
     * Read once at construction; every database call in this adapter uses its id, so a stored user
     * must exist.
     */
    private final User user;

    /**
     * Owned by the caller; this adapter only ever sets its checked state, in checkIfAllEqual.
     */
    private final CheckBox toggleAll;

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public final TextView bookName;
        public final CheckBox bookSwitch;
        public final RelativeLayout relativeLayout;

        public ViewHolder(View view){
            super(view);
            bookName = view.findViewById(R.id.settings_bookName);
            bookSwitch = view.findViewById(R.id.bookActive_switch);
            relativeLayout = view.findViewById(R.id.songItemRelativeLayout);
        }
    }


    public ActiveBooksAdapter(List<Book> books, CheckBox toggleAll) {
        this.books = books;
        this.db = MainActivity.getAppDb();
        this.user = db.userDao().getUser();
        this.toggleAll = toggleAll;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_settings, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position){
        // set single state
        holder.bookSwitch.setOnCheckedChangeListener(null);
        holder.bookName.setText(books.get(position).name);
        // A book counts as active when any of the user's books has the same name, so ids are not
        // compared here, unlike in the activate and deactivate calls below.
        boolean isActive = db.bookDao().loadAllByUser(user.id)
                .stream().anyMatch(book -> book.name.equals(books.get(position).name));
        // The listener was cleared just above, so restoring the stored state of a recycled row
        // writes nothing to the database.
        holder.bookSwitch.setChecked(isActive);

        // on check - update
        holder.bookSwitch.setOnCheckedChangeListener((checkBox, isChecked) -> {
            if(isChecked){
                // The position captured at bind time picks the book, and the change goes straight
                // to the database.
                db.bookDao().activate(books.get(position).id, user.id);
            }else{
                db.bookDao().deactivate(books.get(position).id, user.id);
            }
        });

        // on click - update
        holder.relativeLayout.setOnClickListener(view -> {
            // toggle fires the change listener, which writes to the database first, so the
            // following check already sees the new state.
            holder.bookSwitch.toggle();
            checkIfAllEqual();
        });
        // Runs on every bind, adding one query per row shown.
        checkIfAllEqual();
    }

    public void setAll(boolean value){
        if(value){
            db.bookDao().activateAll(user.id);
        }else{
            db.bookDao().deactivateAll(user.id);
        }
    }

    /**
     * Checks toggleAll only if every listed book is active, since a single inactive book sets
     * isSame to false. Example: books A and B with only A active gives false. An empty list leaves
     * isSame true, so the box is checked.
     */
    public void checkIfAllEqual(){
        List<Book> activeBooks = db.bookDao().loadAllByUser(user.id);
        boolean isSame = true;
        for(Book book: books){
            boolean isAcitve = activeBooks.stream().anyMatch(b -> b.name.equals(book.name));
            if(!(isSame && isAcitve)){
                isSame = false;
            }
        }
        this.toggleAll.setChecked(isSame);
    }

    @Override
    public int getItemCount(){
        return books.size();
    }

}
