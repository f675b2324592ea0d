package com.dortelor.moviedatabase.free.TMDB.tvdetails;

import java.util.List;

/**
 * The "cast" of a TV show's credits answer.
 */
public class TVShowCastsResponse {

    private List<TVShowCasts> casts;

    public List<TVShowCasts> getCasts() {
        return casts;
    }

    public void setCasts(List<TVShowCasts> casts) {
        this.casts = casts;
    }
}
