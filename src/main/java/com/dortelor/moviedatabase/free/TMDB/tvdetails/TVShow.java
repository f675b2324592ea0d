/*
 * Holds the details of one TV show as plain fields with getters and setters, filled and read by
 * code elsewhere. Seasons, episodes and vote average use wrapper types and read null until set, so
 * "not known" differs from 0. Genres share the Genre type of the movie details, so one genre
 * display can serve both.
 */
package com.dortelor.moviedatabase.free.TMDB.tvdetails;

import com.dortelor.moviedatabase.free.TMDB.moviedetails.Genre;

import java.util.List;

/**
 * The details of one TV show. The numbers of seasons and episodes are nullable Integers and the
 * vote average a nullable Double, so that a fresh TVShow reports them as not known.
 */
public class TVShow {

    /**
     * Written only through setId; this class has no getter for it.
     */
    private int id;
    private String name;
    private String originalName;
    private String originalLanguage;
    private String overview;
    private String posterPath;
    private String backdropPath;
    /**
     * The first and last air dates are kept as the text they were given; nothing here parses or
     * compares them.
     */
    private String firstAirDate;
    private String lastAirDate;
    private String status;
    /**
     * Written only through setType; no getter here reads it back.
     */
    private String type;
    /**
     * A caller unboxing getNumberOfSeasons() or getNumberOfEpisodes() into an int must check for
     * null first, or it throws NullPointerException.
     */
    private Integer numberOfSeasons;
    private Integer numberOfEpisodes;
    /**
     * Null until set; a caller formatting it as a number has to handle null itself.
     */
    private Double voteAverage;
    /**
     * Null until setGenres is called; getGenres returns the same list object, not a copy.
     */
    private List<Genre> genres;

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

    public String getFirstAirDate() {
        return firstAirDate;
    }

    public void setFirstAirDate(String firstAirDate) {
        this.firstAirDate = firstAirDate;
    }

    public String getLastAirDate() {
        return lastAirDate;
    }

    public void setLastAirDate(String lastAirDate) {
        this.lastAirDate = lastAirDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getNumberOfSeasons() {
        return numberOfSeasons;
    }

    public void setNumberOfSeasons(Integer numberOfSeasons) {
        this.numberOfSeasons = numberOfSeasons;
    }

    public Integer getNumberOfEpisodes() {
        return numberOfEpisodes;
    }

    public void setNumberOfEpisodes(Integer numberOfEpisodes) {
        this.numberOfEpisodes = numberOfEpisodes;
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
