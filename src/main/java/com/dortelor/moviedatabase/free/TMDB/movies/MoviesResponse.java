package com.dortelor.moviedatabase.free.TMDB.movies;

import com.dortelor.moviedatabase.free.TMDB.moviedetails.MovieBrief;

import java.util.List;

/**
 * One page of a movie list: the page number, the number of pages and of results, and the movies.
 */
public class MoviesResponse {

    private int page;
    private int totalPages;
    private int totalResults;
    private List<MovieBrief> results;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public List<MovieBrief> getResults() {
        return results;
    }

    public void setResults(List<MovieBrief> results) {
        this.results = results;
    }
}
