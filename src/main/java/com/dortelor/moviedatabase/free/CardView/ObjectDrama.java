package com.dortelor.moviedatabase.free.CardView;

/**
 * One drama card. Dramas share titles across seasons and episodes, so each keeps its row id.
 */
public class ObjectDrama {

    private String id;
    private String title;
    private String year;
    private String season;
    private String episode;

    public ObjectDrama(String id, String title, String year, String season, String episode) {
        this.id = id;
        this.title = title;
        this.year = year;
        this.season = season;
        this.episode = episode;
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

    public String getSeason() {
        return season;
    }

    public String getEpisode() {
        return episode;
    }
}
