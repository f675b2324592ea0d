package com.dortelor.moviedatabase.free.TMDB.moviedetails;

import java.util.List;

/**
 * The "cast" of a movie's credits answer.
 */
public class CastsResponse {

    private List<CastsBrief> casts;

    public List<CastsBrief> getCasts() {
        return casts;
    }

    public void setCasts(List<CastsBrief> casts) {
        this.casts = casts;
    }
}
