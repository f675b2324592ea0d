package com.dortelor.moviedatabase.free.CardView;

/**
 * One song card: title, year and singer, plus the row id when the list was built by a search.
 */
public class ObjectSong {

    private String id;
    private String title;
    private String year;
    private String singer;

    public ObjectSong(String title, String year, String singer) {
        this.title = title;
        this.year = year;
        this.singer = singer;
    }

    public ObjectSong(String id, String title, String year, String singer) {
        this.id = id;
        this.title = title;
        this.year = year;
        this.singer = singer;
    }

    public String getID() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    public String getSinger() {
        return singer;
    }
}
