package com.dortelor.moviedatabase.free.TMDB.search;

import java.util.List;

/**
 * One page of search results: the page number, the number of pages and of results, and the hits.
 */
public class SearchResponse {

    private int page;
    private int totalPages;
    private int totalResults;
    private List<SearchResult> results;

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

    public List<SearchResult> getResults() {
        return results;
    }

    public void setResults(List<SearchResult> results) {
        this.results = results;
    }
}
