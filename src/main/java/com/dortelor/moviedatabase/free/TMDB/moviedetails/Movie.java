/*
 * Holds the details of one movie as plain fields with getters and setters, filled and read by code
 * elsewhere. Budget, run time and vote average use wrapper types, so a fresh Movie reports them as
 * null, while revenue is a primitive long and reads 0 until set. Genres reuse the Genre type that
 * TVShow also uses.
 */
package com.dortelor.moviedatabase.free.TMDB.moviedetails;

import java.util.List;

/**
 * The details of one movie. The budget is a nullable Long, so that an absent budget (null) differs
 * from a real 0; the vote average is a Double.
 */
public class Movie {

    /**
     * Written only through setId; this class has no getter for it.
     */
    private int id;
    private String title;
    private String originalTitle;
    private String originalLanguage;
    private String overview;
    private String posterPath;
    private String backdropPath;
    /**
     * Kept as the text it was given; nothing here parses or checks the date.
     */
    private String releaseDate;
    private String status;
    /**
     * A caller that unboxes getBudget() into a long must test for null first, or the unboxing
     * throws NullPointerException.
     */
    private Long budget;
    /**
     * Unlike budget, a primitive: an unset revenue and a real 0 both read as 0.
     */
    private long revenue;
    /**
     * Null until set; unboxing a null getRunTime() into an int throws NullPointerException.
     */
    private Integer runTime;
    /**
     * Written only through setVideo; no getter here reads it back.
     */
    private boolean video;
    private Double voteAverage;
    /**
     * Null until setGenres is called; getGenres returns the very list it was given, so a change
     * through either reference shows in both.
     */
    private List<Genre> genres;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public void setOriginalLanguage(String originalLanguage) {
        this.originalLanguage = originalLanguage;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getBudget() {
        return budget;
    }

    public void setBudget(Long budget) {
        this.budget = budget;
    }

    public long getRevenue() {
        return revenue;
    }

    public void setRevenue(long revenue) {
        this.revenue = revenue;
    }

    public Integer getRunTime() {
        return runTime;
    }

    public void setRunTime(Integer runTime) {
        this.runTime = runTime;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public Double getVoteAverage() {
        return voteAverage;
    }

    public void setVoteAverage(Double voteAverage) {
        this.voteAverage = voteAverage;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public void setGenres(List<Genre> genres) {
        this.genres = genres;
    }
}
