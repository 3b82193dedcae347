package de.solnolix.liedgutverzeichnis.helpers;

import android.content.Context;
import android.view.View;

import de.solnolix.liedgutverzeichnis.R;
import de.solnolix.liedgutverzeichnis.objects.Song;
import de.solnolix.liedgutverzeichnis.objects.User;
import de.solnolix.liedgutverzeichnis.roomdb.AppDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Searches stored songs by fuzzy trigram match on title, beginning and keywords.
 */
public class SearchHelper {
    final User user;
    private final Context context;
    private final AppDb db;

    public SearchHelper(AppDb db, Context context){
        this.context = context;
        this.db = db;
        this.user = new User();
    }

    // search for song matching a given search query
    public List<Song> search(String searchParameter, View v) {
        // Queries shorter than three characters yield no trigram, so they are turned away with a
        // hint and an empty list.
        if(searchParameter.length()<3){
            SnackbarHelper snackbarHelper = new SnackbarHelper(v);
            snackbarHelper.makeSnackbar(context.getString(R.string.errors_search_query_short));
            return new ArrayList<>();
        }
        // Without any active book there is nothing worth showing, so the user is pointed to the
        // book settings instead.
        if(db.bookSettingDao().getActiveCount()==0){
            SnackbarHelper snackbarHelper = new SnackbarHelper(v);
            snackbarHelper.makeNoBookSnackbar();
            return new ArrayList<>();
        }

        // prepare result list
        List<Song> songs = db.songDao().getAll();
        // Each song scores the highest of its three field scores, and only scores above 15 percent
        // are kept.
        List<Song> searchResult = new ArrayList<>();
        // loop over all songs
        for (int i = 0; i < songs.size(); i++) {
            // get fields, to be searched
            String title = songs.get(i).title;
            String beginning = songs.get(i).beginning;
            String keywords = songs.get(i).keywords;
            // get percentage for title, using tri-Compare
            float searchScoreTitle = triCompare(searchParameter, title);
            // get percentage for beginning, using tri-Compare
            float searchScoreBeginning = triCompare(searchParameter, beginning);
            // get percentage for keywords, using tri-Compare
            float searchScoreKeywords = triCompare(searchParameter, keywords);
            // select highest percentage for current song
            float searchScore = Math.max(searchScoreTitle, searchScoreKeywords);
            searchScore = Math.max(searchScoreBeginning, searchScore);
            // if search score is higher than 15, song gets added to the result
            int score = (int) (searchScore * 100);
            if (score > 15) {
                Song searchResultCandidate = songs.get(i);
                // The score is written onto the song object returned by the DAO, and the sort
                // below reads it.
                searchResultCandidate.score = score;
                searchResult.add(searchResultCandidate);
            }
        }
        // sort songs by search score
        searchResult.sort(Comparator.comparingDouble(s -> s.score));
        Collections.reverse(searchResult);
        // Only songs of active books count, so the filter runs before the cut to 20.
        searchResult = new ConfigFilterHelper().filterSongsByConfig(db, searchResult);

        // make list smaller to max 20 Songs
        if (searchResult.size() > 20) {
            searchResult = searchResult.subList(0, 20);
        }

        // if no match: send Snackbar
        if (searchResult.size() == 0) {
            SnackbarHelper snackbarHelper = new SnackbarHelper(v);
            snackbarHelper.makeSnackbar(context.getString(R.string.search_no_song_found));
        }

        // return found songs
        return searchResult;
    }

    // Tri-Compare-Algorithm
    // chars are divided into three-char-blocks. if data includes one of this blocks, it means,
    // that it is similar to query.
    // example: "Aufstehen" and "aufwecken" both have "auf", so they match.
    // Returning percentage of similarities
    private float triCompare(String query_org, String data_org) {
        // Null fields and fields shorter than three characters never match, not even on exact
        // equality.
        if(data_org==null) return 0;
        if(data_org.length()<3) return 0;
        float similarityScore  = 0;
        String query = query_org.toLowerCase();
        String data = data_org.toLowerCase();
        // if data equals query: return 100%
        if(data.equals(query)) return (float) 1.0;
        // split in three-char-blocks
        String[] query_blocks = new String[0];
        // A query of length n gives n-2 trigrams; callers pass at least three characters, so the
        // divisor below is never zero.
        for(int i = 0; i< query.length()-2; i++){
            String b = query.substring(i,i+3);
            query_blocks = Arrays.copyOf(query_blocks, query_blocks.length + 1);
            query_blocks[query_blocks.length-1] = b;
        }
        // check all blocks
        for (String b: query_blocks) {
            // Repeated trigrams in the query each count, and a trigram counts once however often
            // it appears in the data.
            if(data.contains(b)) similarityScore++;
        }
        // calculate percentage
        return similarityScore/query_blocks.length;
    }

}
