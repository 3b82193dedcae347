/*
 * Shows songs in a RecyclerView with title, beginning, page and a favorite star, and supplies the
 * fast scroller's popup text. The constructor sorts the given list in place by the chosen key, and
 * sort can reorder it later. sortBy is kept so that onChange returns popup text matching the
 * current order. Favorite state lives in the database returned by MainActivity.getAppDb: each bind
 * reads it, and tapping the icon toggles it and reads it back. Row taps go to a replaceable
 * listener that by default opens SongDetails.
 */
package de.solnolix.liedgutverzeichnis.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller;

import de.solnolix.liedgutverzeichnis.MainActivity;
import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.objects.Song;
import de.solnolix.liedgutverzeichnis.roomdb.AppDb;
import de.solnolix.liedgutverzeichnis.ui.songdetails.SongDetails;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static de.solnolix.liedgutverzeichnis.SongChooserKt.BOOK_ID;
import static de.solnolix.liedgutverzeichnis.SongChooserKt.SORT_BY_BEGINNING;
import static de.solnolix.liedgutverzeichnis.SongChooserKt.SORT_BY_PAGE;
import static de.solnolix.liedgutverzeichnis.SongChooserKt.SORT_BY_TITLE;

public class AdapterSongList extends RecyclerView.Adapter<AdapterSongList.ViewHolder> implements RecyclerViewFastScroller.OnPopupTextUpdate {
    public List<Song> songs;
    public String sortBy;
    private OnClickListener onClickListener;
    private final AppDb db;
    final Comparator<Song> titleComparator = (s1, s2) -> s1.title.compareToIgnoreCase(s2.title);
    final Comparator<Song> beginningComparator = (s1, s2) -> s1.beginning.compareToIgnoreCase(s2.beginning);
    /**
     * Compares the stringValue weights rather than the raw text; for example "9" weighs 57 and
     * "12" weighs 49*10+50=540, so page 12 follows page 9 instead of preceding it as it would in
     * text order.
     */
    final Comparator<Song> pageComparator = (s1, s2) -> Long.compare(stringValue(s1.page), stringValue(s2.page));

    /**
     * @param listData list of songs used to show the list
     */
    public AdapterSongList(List<Song> listData){
        this(listData, SORT_BY_TITLE);
    }

    /**
     * The chained constructor installs the default listener first, and the assignment afterwards
     * replaces it with the caller's listener.
     */
    public AdapterSongList(List<Song> listData, OnClickListener onClickListener){
        this(listData, SORT_BY_TITLE);
        this.onClickListener = onClickListener;
    }
    public AdapterSongList(List<Song> listData, String sortBy){
        songs = listData;
        db = MainActivity.getAppDb();
        this.sortBy = sortBy;
        // Default action: opens SongDetails for the song and adds the book id only when it is not
        // 0, so SongDetails gets no BOOK_ID extra for songs without a book.
        this.onClickListener = (song, view) -> {
            Context context = view.getContext();
            Intent intent = new Intent(context, SongDetails.class);
            intent.putExtra(MainActivity.SONG_DETAILS, song.id);
            if (song.bookId != 0) {
                intent.putExtra(BOOK_ID, song.bookId);
            }
            context.startActivity(intent);
        };
        // Sorts the caller's list object itself, because songs holds the same reference.
        sort(sortBy);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_songlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Song song = songs.get(position);
        holder.songTitle.setText(song.title);
        holder.songBeginning.setText(song.beginning);
        // Read from the database on every bind, so a reused row shows the stored state of its new
        // song; INVISIBLE rather than GONE keeps the star's space so the row layout does not
        // shift.
        if (db.songDao().isFavorite(song.id)){
            holder.favStar.setVisibility(View.VISIBLE);
        } else {
            holder.favStar.setVisibility(View.INVISIBLE);
        }
        // With no page, the text is cleared, so a recycled row does not keep the previous song's page.
        if (song.page != null) {
            holder.bookPage.setText(song.page);
        } else {
            holder.bookPage.setText("");
        }

        // The field is read when the row is tapped, not when it is bound, so the listener in
        // effect at tap time handles the click.
        holder.relativeLayout.setOnClickListener(view -> this.onClickListener.onClick(song, view));

        holder.icon.setOnClickListener(view -> {
            double tsDouble = MainActivity.getTimestamp();
            // Toggles with the current timestamp and then queries the state again instead of
            // flipping the star locally, so the star shows what the database holds after the
            // toggle.
            db.songDao().toggleFavorite(song.id, tsDouble);
            if (db.songDao().isFavorite(song.id)){
                holder.favStar.setVisibility(View.VISIBLE);
            } else {
                holder.favStar.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView songTitle;
        public final TextView songBeginning;
        public final RelativeLayout relativeLayout;
        public final TextView bookPage;
        public final ImageView icon;
        public final ImageView favStar;

        public ViewHolder(View itemView) {
            super(itemView);
            songTitle = itemView.findViewById(R.id.songTitle);
            songBeginning = itemView.findViewById(R.id.songBeginning);
            relativeLayout = itemView.findViewById(R.id.songItemRelativeLayout);
            bookPage = itemView.findViewById(R.id.book_page);
            icon = itemView.findViewById(R.id.songIcon);
            favStar = itemView.findViewById(R.id.fav_star);
        }
    }

    // Weighted sum of the character codes, used to order page strings
    private long stringValue(String str)
    {
        long sum = 0;
        if (str == null) {
            return sum;
        }
        // Each character code is multiplied by 10 raised to its distance from the end, e.g. "12"
        // gives 49*10 + 50 = 540. A null page yields 0, so songs without a page sort first.
        for (int i = 0; i< str.length(); i++){
            long ch = str.charAt(i);
            long num = (long) Math.pow(10, str.length() - i - 1) * ch;
            sum = sum + num;
        }
        return sum;
    }


    public interface OnClickListener {
        void onClick(Song song, View view);
    }

    @Override
    public CharSequence onChange(int position) {
        // The popup text follows the active order: the first letter, uppercased with Locale.ROOT,
        // for beginning or title; the whole page string for page; and an empty string for any
        // other sortBy value.
        switch (sortBy) {
            case SORT_BY_BEGINNING:
                return songs.get(position).beginning.toUpperCase(Locale.ROOT).substring(0, 1);
            case SORT_BY_TITLE:
                return songs.get(position).title.toUpperCase(Locale.ROOT).substring(0, 1);
            case SORT_BY_PAGE:
                return songs.get(position).page;
        }
        return "";
    }

    public void sort(String sortBy){
        this.sortBy = sortBy;
        // A sortBy value that matches no case leaves the order unchanged, but it is still stored
        // and still triggers a full refresh.
        switch (sortBy) {
            case SORT_BY_BEGINNING:
                songs.sort(beginningComparator);
                break;
            case SORT_BY_TITLE:
                songs.sort(titleComparator);
                break;
            case SORT_BY_PAGE:
                songs.sort(pageComparator);
        }
        this.notifyDataSetChanged();
    }
}
