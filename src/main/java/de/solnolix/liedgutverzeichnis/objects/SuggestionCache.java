/*
 * Room entity for the suggestionCaches table: each row holds a song id plus a category id and a
 * suggested song id, and Room reads and writes the private fields through these getters and
 * setters.
 */
package de.solnolix.liedgutverzeichnis.objects;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Suggestion made offline and waiting for upload: a following song (suggestedSongId) or a category
 * (categoryId) for songId; the field not used stays 0.
 */
@Entity(tableName = "suggestionCaches")
public class SuggestionCache {

    /**
     * With autoGenerate, a key of 0 tells Room to let SQLite assign a new key on insert, so new
     * rows leave it unset.
     */
    @PrimaryKey(autoGenerate = true)
    private int key;

    @ColumnInfo(name="songId")
    private int songId;

    @ColumnInfo(name="categoryId")
    private int categoryId;

    @ColumnInfo(name="suggestedSongId")
    private int suggestedSongId;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getSongId() {
        return songId;
    }

    public void setSongId(int songId) {
        this.songId = songId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getSuggestedSongId() {
        return suggestedSongId;
    }

    public void setSuggestedSongId(int suggestedSongId) {
        this.suggestedSongId = suggestedSongId;
    }
}
