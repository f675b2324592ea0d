/*
 * A mutable holder for one row's details. It is made with the empty constructor and filled through
 * setters, and each getter returns whatever was last set, or null.
 */
package com.dortelor.moviedatabase.free.CardView;

/**
 * Every field a row of any list can have, filled by PerformActions.getDetails for the details
 * dialog. Fields that the row's list lacks stay null.
 */
public class ObjectAll {

    /**
     * Getters hand back the stored value with no trimming and no default.
     */
    private String title;
    private String year;
    private String date;
    private String time;
    private String list;
    private String singer;
    private String season;
    private String episode;

    /**
     * Every field starts null until its setter runs, so the details dialog sees null for any value
     * the row never set.
     */
    public ObjectAll() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }
}
