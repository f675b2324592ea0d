/*
 * Runs one search request built from the type, query and page given to the constructor, then turns
 * the JSON reply into a SearchResponse holding the paging numbers and a list of SearchResult. The
 * whole body is read into one string before parsing. Only the types "movie" and "tv" produce
 * entries; any other type that still parses returns the paging numbers with an empty list. An
 * entry is kept only when it has a non-empty release date (movie) or first air date (tv). Every
 * failure is printed and ends in a null return, so callers must check for null.
 */
package com.dortelor.moviedatabase.free.TMDB.search;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.dortelor.moviedatabase.free.Constants;

public class SearchManually {

    /**
     * Kept as raw strings for a single request; page goes into the URL unchanged, and type is used
     * both as the path segment and to choose how each entry is read.
     */
    private String query;
    private String page;
    private String type;

    /**
     * Nothing is fetched here; all work waits for loadInBackground. A null query or type later
     * ends in a null result through the catch blocks.
     */
    public SearchManually(String query, String page, String type) {
        this.query = query;
        this.page = page;
        this.type = type;
    }

    /**
     * Network I/O and parsing run on the calling thread, and one call makes exactly one request.
     * Entries keep the order of the reply's results array, minus the skipped ones.
     */
    public SearchResponse loadInBackground() {

        try {
            URL url;
            HttpURLConnection connection;
            // Type becomes the path segment, the query goes in URL-encoded and page verbatim. For
            // example, type "tv" and page "2" give .../search/tv?...&page=2.
            url = new URL(Constants.TMDB_BASE_URL + "3/search/" + type + "?api_key=YOUR_API_KEY&query=" + URLEncoder.encode(query, "UTF-8") + "&page=" + page);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();

            // Any status other than 200 returns null without reading the body, so a caller sees
            // the same null for an HTTP error as for a network or parse failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return null;
            }

            InputStream stream = connection.getInputStream();

            String data = "";

            // Lines are joined with no separator, which keeps the JSON valid because raw line
            // breaks can only sit between tokens, never inside a string value.
            Scanner scanner = new Scanner(stream);
            while (scanner.hasNext())
                data += scanner.nextLine();
            scanner.close();
            connection.disconnect();

            JSONObject jsonObject = new JSONObject(data);

            SearchResponse searchResponse = new SearchResponse();
            // A missing page, total_pages or total_results key throws JSONException, which the
            // outer catch turns into a null result for the whole call.
            searchResponse.setPage(jsonObject.getInt("page"));
            searchResponse.setTotalPages(jsonObject.getInt("total_pages"));
            searchResponse.setTotalResults(jsonObject.getInt("total_results"));

            JSONArray results = jsonObject.getJSONArray("results");
            List<SearchResult> searchResults = new ArrayList<>();

            for (int i = 0; i < results.length(); i++) {
                // An element that is not an object makes this cast throw, and the final catch then
                // discards the whole response, not just this entry.
                JSONObject resultObject = (JSONObject) results.get(i);

                SearchResult searchResult = new SearchResult();

                // The type is compared here without regard to case, so "Movie" parses as a movie
                // even though the URL kept the original spelling.
                if (type.equalsIgnoreCase("movie")) {
                    String releaseDate;
                    try {
                        releaseDate = resultObject.getString("release_date");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        releaseDate = null;
                    }

                    // The date acts as a filter: an entry with "release_date": "" or no such key
                    // is left out, so the list can be shorter than the results on the page and
                    // than total_results.
                    if (!(releaseDate == null || releaseDate.equals(""))) {
                        searchResult.setMediaType("movie");

                        // A missing id leaves -1 in the result instead of dropping the entry.
                        int id = -1;
                        try {
                            id = resultObject.getInt("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String title;
                        try {
                            title = resultObject.getString("title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            title = "";
                        }

                        String overview;
                        try {
                            overview = resultObject.getString("overview");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            overview = "";
                        }

                        // Missing text fields fall back to "", so only the id can hold a sentinel
                        // value.
                        String posterPath;
                        try {
                            posterPath = resultObject.getString("poster_path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            posterPath = "";
                        }

                        try {
                            releaseDate = resultObject.getString("release_date");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            releaseDate = "";
                        }

                        searchResult.setId(id);
                        searchResult.setName(title);
                        searchResult.setOverview(overview);
                        searchResult.setPosterPath(posterPath);
                        searchResult.setReleaseDate(releaseDate);

                        searchResults.add(searchResult);
                    }
                } else if (type.equalsIgnoreCase("tv")) {
                    String firstAirDate;
                    try {
                        firstAirDate = resultObject.getString("first_air_date");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        firstAirDate = null;
                    }

                    // Same filter as for movies, using first_air_date.
                    if (!(firstAirDate == null || firstAirDate.equals(""))) {
                        searchResult.setMediaType("tv");

                        int id = -1;
                        try {
                            id = resultObject.getInt("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String name;
                        try {
                            name = resultObject.getString("name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            name = "";
                        }

                        String overview;
                        try {
                            overview = resultObject.getString("overview");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            overview = "";
                        }

                        String posterPath;
                        try {
                            posterPath = resultObject.getString("poster_path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            posterPath = "";
                        }

                        try {
                            firstAirDate = resultObject.getString("first_air_date");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            firstAirDate = "";
                        }

                        searchResult.setId(id);
                        searchResult.setName(name);
                        searchResult.setOverview(overview);
                        searchResult.setPosterPath(posterPath);
                        // The first air date goes into the release-date field, so movie and TV
                        // results expose their date through one setter.
                        searchResult.setReleaseDate(firstAirDate);

                        searchResults.add(searchResult);
                    }
                }
            }

            searchResponse.setResults(searchResults);
            return searchResponse;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
