package de.solnolix.liedgutverzeichnis.ui.main.search;

import android.content.Context;

import androidx.annotation.NonNull;

import de.solnolix.liedgutverzeichnis.MainActivity;
import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.exceptions.SearchException;
import de.solnolix.liedgutverzeichnis.objects.Song;
import de.solnolix.liedgutverzeichnis.objects.User;
import de.solnolix.liedgutverzeichnis.roomdb.AppDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class SearchProvider {
    private final Context myContext;
    final User user;

    public SearchProvider(Context context) {
        this.myContext = context;
        user = MainActivity.getAppDb().userDao().getUser();
    }

    /**
     * Scores every song by its best trigram match over title, beginning and keywords, keeps those
     * above 15 percent, and returns the best 10 of those that pass the user's config.
     */
    public List<Song> search(@NonNull String searchQuery) throws SearchException {
        AppDb db = MainActivity.getAppDb();
        List<Song> songs = db.songDao().getAll();
        List<Song> top10SongsWithScore = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++) {
            float songTitle = triCompare(searchQuery, songs.get(i).title);
            float songBeginning = triCompare(searchQuery, songs.get(i).beginning);
            float songKeywords = triCompare(searchQuery, songs.get(i).keywords);
            // The best of the three fields counts, scaled to 0..100 and cut to an int, so 0.666
            // gives 66.
            int scoreTemp = (int) (Math.max(songTitle, Math.max(songKeywords, songBeginning)) * 100);

            // Threshold: with a 10-trigram query, 2 hits (20) pass and 1 hit (10) does not.
            if (scoreTemp > 15) {
                Song s = songs.get(i);
                s.score = scoreTemp;
                top10SongsWithScore.add(s);
            }
        }
        //sort
        top10SongsWithScore.sort(Comparator.comparingDouble(a -> a.score));
        // Sorting ascending and then reversing gives the highest score first.
        Collections.reverse(top10SongsWithScore);
        //get ids
        int[] ids = top10SongsWithScore.stream().mapToInt(song -> song.id).toArray();
        // The user's config filters every match before the cut, so songs of disabled books take
        // no place among the first 10; the ranking above is kept.
        List<Integer> allowedIds = db.songDao().loadAllFilteredByConfig(user.id, ids).stream()
                .map(song -> song.id).collect(Collectors.toList());
        top10SongsWithScore.removeIf(song -> !allowedIds.contains(song.id));
        //get first 10 objects from list
        List<Song> top10SongsWithScoreTemp;
        if (top10SongsWithScore.size() > 10) {
            top10SongsWithScoreTemp = top10SongsWithScore.subList(0, 10);
        } else {
            top10SongsWithScoreTemp = top10SongsWithScore;
        }
        return top10SongsWithScoreTemp;
    }


    // Returns the share of the query's trigrams that occur in the data (0..1)
    private float triCompare(@NonNull String query, String data) throws SearchException {
        // Empty or very short fields score 0 before the query length is checked, so a song list
        // with no field of 3 or more chars never throws.
        if (data == null) {
            return 0;
        }
        if (data.length() < 3) {
            return 0;
        }
        if (query.length() < 3) {
            // throw error if query is too short
            throw new SearchException(this.myContext.getString(R.string.errors_search_query_short));

        }

        String queryLc = query.toLowerCase();
        String dataLc = data.toLowerCase();
        // An exact match, ignoring case, scores 1 even if it is shorter than data would allow.
        if (dataLc.equals(queryLc)) {
            return 1;
        }
        float score = 0.0f;
        String[] triSearch = new String[]{};
        // A query of n chars gives n-2 overlapping trigrams, so "liebe" gives "lie", "ieb", "ebe".
        for (int d = 0; d < queryLc.length() - 2; d++) {
            String searchTerm = queryLc.substring(d, d + 3);
            triSearch = Arrays.copyOf(triSearch, triSearch.length + 1);
            triSearch[triSearch.length - 1] = searchTerm;
        }

        for (String s : triSearch) {
            // Repeated trigrams in the query each count, and a match is anywhere in the data, not
            // at a set position.
            if (dataLc.contains(s)) {
                score++;
            }
        }

        return score / triSearch.length;
    }
}
