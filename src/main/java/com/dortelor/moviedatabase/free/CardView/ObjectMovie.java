package com.dortelor.moviedatabase.free.CardView;

/**
 * One movie card: title and year, plus the row id when the list was built by a search.
 */
public class ObjectMovie {

    private String id;
    private String title;
    private String year;

    public ObjectMovie(String title, String year) {
        this.title = title;
        this.year = year;
    }

    public ObjectMovie(String id, String title, String year) {
        this.id = id;
        this.title = title;
        this.year = year;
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
}
