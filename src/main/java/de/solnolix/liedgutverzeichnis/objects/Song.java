package de.solnolix.liedgutverzeichnis.objects;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import java.io.Serializable;

/**
 * Song row; favorite and bookmark state live directly on it together with their update timestamps.
 */
@Entity(tableName = "songs")
public class Song implements Serializable {
    @androidx.room.PrimaryKey
    @ColumnInfo(name = "songId")
    public int id;

    @ColumnInfo(name = "pdfId")
    public int pdfId;


    @ColumnInfo(name = "bookId")
    public int bookId;

    /**
     * Page is text, the same as in BookRelation.
     */
    @ColumnInfo(name = "page")
    public String page;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "beginning")
    public String beginning;

    @ColumnInfo(name = "keywords")
    public String keywords;

    @ColumnInfo(name = "text")
    public String text;

    @ColumnInfo(name = "calls")
    public int calls;

    @ColumnInfo(name = "favoriteUpdateTimestamp")
    public double favoriteUpdateTimestamp;

    @ColumnInfo(name = "favorite")
    public boolean favorite;

    @ColumnInfo(name = "bookmarkUpdateTimestamp")
    public double bookmarkUpdateTimestamp;

    @ColumnInfo(name = "bookmark")
    public boolean bookmark;

    /**
     * Search score in whole percent, set on the loaded songs by a search; the stored column stays
     * 0, so it is 0 for songs that were not searched.
     */
    @ColumnInfo(name = "score")
    public int score = 0;

}
