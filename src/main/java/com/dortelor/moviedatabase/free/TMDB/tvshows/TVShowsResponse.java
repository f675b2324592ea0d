package com.dortelor.moviedatabase.free.TMDB.tvshows;

import com.dortelor.moviedatabase.free.TMDB.tvdetails.TVShowBrief;

import java.util.List;

/**
 * One page of a TV show list: the page number, the number of pages and of results, and the shows.
 */
public class TVShowsResponse {

    private int page;
    private int totalPages;
    private int totalResults;
    private List<TVShowBrief> results;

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

    public List<TVShowBrief> getResults() {
        return results;
    }

    public void setResults(List<TVShowBrief> results) {
        this.results = results;
    }
}
