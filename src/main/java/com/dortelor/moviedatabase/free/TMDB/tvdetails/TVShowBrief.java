package com.dortelor.moviedatabase.free.TMDB.tvdetails;

/**
 * One TV show of a list page (airing today, popular, trending, similar ...): what a poster card
 * needs and what opening its details needs (id, name, first air date).
 */
public class TVShowBrief {

    private int id;
    private String name;
    private String originalName;
    private String posterPath;
    private String backdropPath;
    private String firstAirDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public String getFirstAirDate() {
        return firstAirDate;
    }

    public void setFirstAirDate(String firstAirDate) {
        this.firstAirDate = firstAirDate;
    }
}
