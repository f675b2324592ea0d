package com.dortelor.moviedatabase.free.TMDB.moviedetails;

import java.util.List;

/**
 * The "results" of a videos answer, as Trailers.
 */
public class TrailersResponse {

    private List<Trailer> trailers;

    public List<Trailer> getTrailers() {
        return trailers;
    }

    public void setTrailers(List<Trailer> trailers) {
        this.trailers = trailers;
    }
}
