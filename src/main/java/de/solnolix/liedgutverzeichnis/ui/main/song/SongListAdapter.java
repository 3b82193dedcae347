/*
 * Shows songs as rows with title, beginning, page and a favorite star, and can first sort the
 * given list in place by page, beginning or title. Tapping a row opens SongDetails with the song's
 * id, plus the book id when one is set. Tapping the icon calls toggleFavorite with the stored user
 * and database and shows or hides the star from its result. The page sort compares page strings
 * through stringValue, which builds a number from their character codes.
 */
package de.solnolix.liedgutverzeichnis.ui.main.song;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.solnolix.liedgutverzeichnis.MainActivity;
import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.SongDetails;
import de.solnolix.liedgutverzeichnis.objects.Song;
import de.solnolix.liedgutverzeichnis.objects.User;
import de.solnolix.liedgutverzeichnis.roomdb.AppDb;

import java.util.Comparator;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.ViewHolder> {

    private final List<Song> listData;
    private final AppDb db;
    private final User user;

    /**
     * These comparators are instance fields, initialized before any constructor body runs, so the
     * sorting constructor can already use them.
     */
    final Comparator<Song> titleComparator = (s1, s2) -> s1.title.compareToIgnoreCase(s2.title);
    final Comparator<Song> beginningComparator = (s1, s2) -> s1.beginning.compareToIgnoreCase(s2.beginning);
    /**
     * Subtracts the two long values and narrows the result to int. A null or empty page counts as
     * 0 and sorts before any non-empty page.
     */
    final Comparator<Song> pageComparator = (s1, s2) -> (int) ((stringValue(s1.page) - stringValue(s2.page)));
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public final TextView songTitle;
        public final TextView songBeginning;
        public final RelativeLayout relativeLayout;
        public final TextView bookPage;
        public final ImageView icon;
        public final ImageView favStar;

        public ViewHolder(View view){
            super(view);
            songTitle = (TextView) view.findViewById(R.id.songTitle);
            songBeginning = (TextView) view.findViewById(R.id.songBeginning);
            relativeLayout = view.findViewById(R.id.songItemRelativeLayout);
            bookPage = view.findViewById(R.id.book_page);
            icon = view.findViewById(R.id.songIcon);
            favStar = view.findViewById(R.id.fav_star);
        }
    }


    /**
     * Keeps the caller's order unchanged.
     */
    public SongListAdapter(List<Song> listData) {
        this.listData = listData;
        this.db = MainActivity.getAppDb();
        this.user = db.userDao().getUser();
    }

    public SongListAdapter(List<Song> listData, String sort){

        // Sorts the caller's own list in place, so the caller sees the new order too. An unknown
        // key leaves the order as it is, and a null key throws NullPointerException from the
        // string switch.
        switch (sort){
            case "de.solnolix.liedgutverzeichnis.SongChooser.SORT_BY_PAGE":
                listData.sort(pageComparator);
                break;
            case "de.solnolix.liedgutverzeichnis.SongChooser.SORT_BY_BEGINNING":
                listData.sort(beginningComparator);
                break;
            case "de.solnolix.liedgutverzeichnis.SongChooser.SORT_BY_TITLE":
                listData.sort(titleComparator);
                break;
        }


        this.listData = listData;
        this.db = MainActivity.getAppDb();
        this.user = db.userDao().getUser();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_songlist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position){
        int idx = holder.getAdapterPosition();
        // The listeners below capture this song, so clicks act on the song bound here.
        Song song = listData.get(position);
        holder.songTitle.setText(song.title);
        holder.songBeginning.setText(song.beginning);
        if(song.favorite) {
            holder.favStar.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the star's space in the row layout.
            holder.favStar.setVisibility(View.INVISIBLE);
        }
        // A null page clears the text that the recycled view last held.
        if(song.page != null){
            holder.bookPage.setText(song.page);
        }else{
            holder.bookPage.setText("");
        }

        holder.relativeLayout.setOnClickListener(view -> {
            Context context = view.getContext();
            Intent openSongDetails = new Intent(context, SongDetails.class);
            openSongDetails.putExtra("de.solnolix.liedgutverzeichnis.SONG_DETAILS", song.id);
            // A bookId of 0 is taken as no book, so the extra is left out and SongDetails gets
            // only the song id.
            if(song.bookId != 0){
                openSongDetails.putExtra("de.solnolix.liedgutverzeichnis.BOOK_ID", song.bookId);
            }
            context.startActivity(openSongDetails);
        });
        holder.icon.setOnClickListener(view -> {
            // The returned value, not the song.favorite read at bind time, decides whether the
            // star shows.
            if(song.toggleFavorite(user, db)){
                holder.favStar.setVisibility(View.VISIBLE);
            }else{
                holder.favStar.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public int getItemCount(){
        return listData.size();
    }

    /**
     * Weights each character's code by a power of ten for its place from the right. Example: "12"
     * gives 49*10 + 50 = 540 and "9" gives 57, so "9" sorts before "12"; longer strings mostly
     * outweigh shorter ones. Null or empty input gives 0.
     */
    private long stringValue(String num){
        if(num == null){return 0;}
        long value = 0;
        for(int i = 0; i < num.length(); i++){
            // Math.pow returns a double, which is cast to long before it multiplies the character
            // code.
            value = value + (int) num.charAt(i) * (long) Math.pow(10d, num.length()-i-1 );
        }
        return value;
    }
}
