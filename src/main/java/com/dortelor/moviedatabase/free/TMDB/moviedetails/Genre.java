package com.dortelor.moviedatabase.free.TMDB.moviedetails;

/**
 * A genre of a movie or TV show: its id and its name.
 */
public class Genre {

    private int id;
    private String genreName;

    public void setId(int id) {
        this.id = id;
    }

    public String getGenreName() {
        return genreName;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }
}
