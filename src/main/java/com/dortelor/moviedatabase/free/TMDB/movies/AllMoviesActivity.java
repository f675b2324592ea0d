/*
 * Shows a three-column grid of one category of TMDB movies and loads further pages as the user
 * nears the end of the list. onCreate reads the category number and title from the launching
 * intent, builds the grid and banner, shows a spinner dialog and asks for the first page.
 * loadMovies runs loadInBackground on a new thread, which builds the request URL from moviesType
 * and presentPage, downloads and parses the JSON, and posts the result to the main thread through
 * handler. There the movies are appended to the shared list, presentPage advances or pagesOver is
 * set, and the loading flag that the scroll listener checks is updated. Both back and the
 * toolbar's up arrow finish with result code 1113.
 */
package com.dortelor.moviedatabase.free.TMDB.movies;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.Constants;
import com.dortelor.moviedatabase.free.R;
import com.dortelor.moviedatabase.free.TMDB.moviedetails.MovieBrief;
import com.dortelor.moviedatabase.free.TMDB.moviedetails.MovieBriefsSmallAdapter;
import com.dortelor.moviedatabase.free.UnityBanner;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllMoviesActivity extends AppCompatActivity {

    /**
     * Category number taken from the intent: 1 to 4 pick a TMDB movie list, 5 and 6 weekly and
     * daily trending; any other value leaves the URL empty, so new URL throws and loadInBackground
     * returns null.
     */
    private int moviesType;
    private String moviesTypeTitle;
    /**
     * Next page to request; it starts at 1 and rises only after a page that is not the last one
     * has arrived.
     */
    private int presentPage = 1;
    private TextView error;

    private RecyclerView recyclerView;
    private List<MovieBrief> movies;
    private MovieBriefsSmallAdapter moviesAdapter;
    private ProgressDialog progressDialog;

    /**
     * Item count seen when the scroll listener last cleared loading; a later load counts as
     * finished only once the adapter holds more items than this.
     */
    private int previousTotal = 0;
    /**
     * Number of items left below the visible ones that starts the next page load early.
     */
    private int visibleThreshold = 5;
    /**
     * Starts true so that scrolling during the first request, started from onCreate, cannot start
     * a second one.
     */
    private boolean loading = true;
    /**
     * Set once the last page has arrived, after which loadMovies does nothing.
     */
    private boolean pagesOver = false;

    private RelativeLayout adViewContainer;
    private BannerView bannerView;
    /**
     * Created on the main thread in onCreate, so runnables posted from the worker thread run where
     * views may be touched.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_movies);

        setSupportActionBar(findViewById(R.id.toolbar_all_movies));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // The -1 default marks a missing extra.
        moviesType = intent.getIntExtra("movies_type", -1);
        moviesTypeTitle = intent.getStringExtra("movies_type_title");
        if (moviesType == -1) finish();

        setTitle(moviesTypeTitle);
        // The enabled callback replaces the default back handling so the result code is set before
        // finishing.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        adViewContainer = findViewById(R.id.adViewAllMovies);
        handler = new Handler();

        error = findViewById(R.id.message_all_movies);

        recyclerView = findViewById(R.id.recycler_all_movies);
        movies = new ArrayList<>();
        // The adapter shares the list that loadMovies appends to, so each page only needs
        // notifyDataSetChanged rather than a new adapter.
        moviesAdapter = new MovieBriefsSmallAdapter(AllMoviesActivity.this, movies);
        recyclerView.setAdapter(moviesAdapter);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final @NonNull RecyclerView recyclerView, final int dx, final int dy) {
                //ITEMS ON THE SCREEN
                int visibleItem = gridLayoutManager.getChildCount();
                int totalItem = gridLayoutManager.getItemCount();
                int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

                // The flag clears once the item count has grown past the count when the last load
                // began, so one scroll burst fires one request. A page that adds no items clears it
                // in the result callback instead.
                if (loading) {
                    if (totalItem > previousTotal) {
                        loading = false;
                        previousTotal = totalItem;
                    }
                }
                // Example: 60 items, 12 on screen and the first visible at 44 gives 60 - 12 = 48,
                // which is at most 44 + 5 = 49, so the next page is requested.
                if (!loading && (totalItem - visibleItem) <= (firstVisibleItem + visibleThreshold)) {
                    loadMovies();
                    // Set right after starting the request so later scroll events wait until the
                    // item count grows.
                    loading = true;
                }
            }
        });

        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setTitle(getResources().getString(R.string.Loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(moviesTypeTitle);
        // Shown before the first load; each branch of the posted result dismisses it.
        progressDialog.show();

        initUnityBanner();

        loadMovies();
    }
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            Intent intent = new Intent();
            // Same result code the up arrow sets and that the banner loader receives.
            setResult(1113, intent);
            finish();
        }
    };

    /**
     * Starts one worker thread per call, because network calls are not allowed on the main thread.
     */
    private void loadMovies() {
        if (pagesOver) return;
        new Thread() {
            public void run() {
                final MoviesResponse nowResponse = loadInBackground();
                // The result is handled on the main thread, since the error text, list and dialog
                // are views or feed views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Null covers a non-200 reply, a network failure and unparsable JSON; all
                        // are reported as an unknown error.
                        if (nowResponse == null) {
                            error.setText(getResources().getString(R.string.Unknown_error_occured));
                            error.setVisibility(View.VISIBLE);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                try {
                                    progressDialog.dismiss();
                                } catch (RuntimeException e) {
                                    StringWriter sw = new StringWriter();
                                    e.printStackTrace(new PrintWriter(sw));
                                }
                            }
                        } else if (nowResponse.getResults() == null) {
                            error.setText(getResources().getString(R.string.No_results_found));
                            error.setVisibility(View.VISIBLE);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                try {
                                    progressDialog.dismiss();
                                } catch (RuntimeException e) {
                                    StringWriter sw = new StringWriter();
                                    e.printStackTrace(new PrintWriter(sw));
                                }
                            }
                        } else {
                            // Appending keeps earlier pages; a page whose movies were all filtered
                            // out adds nothing here.
                            for (MovieBrief brief : nowResponse.getResults())
                                movies.add(brief);
                            moviesAdapter.notifyDataSetChanged();

                            if (movies != null) {
                                error.setVisibility(View.GONE);
                            }
                            // Example: page 3 of 3 sets pagesOver, while page 2 of 3 moves
                            // presentPage to 3 for the next request.
                            if (nowResponse.getPage() == nowResponse.getTotalPages())
                                pagesOver = true;
                            else
                                presentPage++;

                            if (progressDialog != null && progressDialog.isShowing()) {
                                try {
                                    progressDialog.dismiss();
                                } catch (RuntimeException e) {
                                    StringWriter sw = new StringWriter();
                                    e.printStackTrace(new PrintWriter(sw));
                                }
                            }
                        }
                        // A failed page, or one whose movies were all left out, does not grow the
                        // count the scroll listener waits for, so the next scroll may ask again.
                        if (movies.size() == previousTotal)
                            loading = false;
                    }
                });
            }
        }.start();
    }

    /**
     * Runs on the worker thread and reads moviesType and presentPage as they stand when the thread
     * starts; it returns null on any failure, otherwise a response holding the filtered movies of
     * one page.
     */
    public @Nullable MoviesResponse loadInBackground() {
        URL url;
        String url_description = "";
        String api_key = Constants.TMDB;
        String api_version = "3";
        // The trending URLs end with "&page=" so only the page number has to be appended.
        String trending_weekly = Constants.TMDB_BASE_URL + api_version + "/trending/movie/week?api_key=" + api_key + "&page=";
        String trending_daily = Constants.TMDB_BASE_URL + api_version + "/trending/movie/day?api_key=" + api_key + "&page=";

        try {

            // Types 1 to 4 share one URL form under /movie/ and differ only in the list name
            // chosen by the switch.
            if (moviesType > 0 && moviesType < 5) {
                String type = "";
                switch (moviesType) {
                    case 1:
                        type = "now_playing";
                        break;
                    case 2:
                        type = "popular";
                        break;
                    case 3:
                        type = "upcoming";
                        break;
                    case 4:
                        type = "top_rated";
                        break;
                }
                url_description = Constants.TMDB_BASE_URL + api_version + "/movie/" + type + "?api_key=" + api_key + "&page=" + String.valueOf(presentPage);
            } else if (moviesType == 5)
                url_description = trending_weekly + String.valueOf(presentPage);
            else if (moviesType == 6)
                url_description = trending_daily + String.valueOf(presentPage);

            url = new URL(url_description);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            int responseCode = urlConnection.getResponseCode();

            // Any status other than 200 gives up on this page without reading the body.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                urlConnection.disconnect();
                return null;
            }
            InputStream inputStream = urlConnection.getInputStream();
            Scanner scanner = new Scanner(inputStream);
            String response = "";
            // Lines are joined with no separator; JSON treats line breaks between tokens as
            // whitespace, so parsing is not affected.
            while (scanner.hasNext()) {
                response += scanner.nextLine();
            }
            scanner.close();
            urlConnection.disconnect();

            JSONObject jsonResponse = new JSONObject(response);
            MoviesResponse moviesResponse = new MoviesResponse();
            // A missing page, total_pages or results field throws JSONException, which discards
            // the whole page rather than one movie.
            moviesResponse.setPage(jsonResponse.getInt("page"));
            moviesResponse.setTotalPages(jsonResponse.getInt("total_pages"));
            JSONArray resultsArray = jsonResponse.getJSONArray("results");
            List<MovieBrief> results = new ArrayList<>();

            for (int i = 0; i < resultsArray.length(); i++) {
                JSONObject movieObj = (JSONObject) resultsArray.get(i);
                MovieBrief brief = new MovieBrief();
                int id;
                // Each field of a movie is read on its own, so one missing field falls back to a
                // default instead of dropping the page.
                try {
                    id = movieObj.getInt("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                    id = -1;
                }
                String title;
                try {
                    title = movieObj.getString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                    title = "";
                }
                String poster;
                try {
                    // A JSON null poster becomes an empty string so the filter below skips the
                    // movie.
                    poster = movieObj.isNull("poster_path") ? "" : movieObj.getString("poster_path");
                } catch (JSONException e) {
                    e.printStackTrace();
                    poster = "";
                }
                String backdrop;
                try {
                    backdrop = movieObj.getString("backdrop_path");
                } catch (JSONException e) {
                    e.printStackTrace();
                    backdrop = "";
                }
                String releaseDate;
                try {
                    releaseDate = movieObj.getString("release_date");
                } catch (JSONException e) {
                    e.printStackTrace();
                    releaseDate = "";
                }
                String originalTitle;
                try {
                    originalTitle = movieObj.getString("original_title");
                } catch (JSONException e) {
                    e.printStackTrace();
                    originalTitle = "";
                }

                // Only movies with a non-blank title, poster, backdrop and release date are kept;
                // a missing id (-1) or an empty original title still passes. Example: a movie with
                // a poster but no backdrop_path gets backdrop "" and is left out.
                if (title != null && !title.trim().isEmpty() &&
                        poster != null && !poster.trim().isEmpty() &&
                        backdrop != null && !backdrop.trim().isEmpty() &&
                        releaseDate != null && !releaseDate.trim().isEmpty()) {
                    brief.setId(id);
                    brief.setTitle(title);
                    brief.setPosterPath(poster);
                    brief.setBackdropPath(backdrop);
                    brief.setReleaseDate(releaseDate);
                    brief.setOriginalTitle(originalTitle);
                    results.add(brief);
                }
            }

            moviesResponse.setResults(results);
            return moviesResponse;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (progressDialog != null)
                progressDialog.dismiss();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            if (progressDialog != null)
                progressDialog.dismiss();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            if (progressDialog != null)
                progressDialog.dismiss();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null)
                progressDialog.dismiss();
            return null;
        }
    }

    //UnityBanner
    private void initUnityBanner() {
        // The banner gets a size computed from the device; the container is cleared first so it
        // holds only this one banner.
        bannerView = new BannerView(this, getResources().getString(R.string.BANNER_5_DOCUMENTARIES_ALL_STAT), UnityBannerSize.getDynamicSize(getApplicationContext()));
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerView);

        UnityBanner unityBanner = new UnityBanner(this);
        // The banner loader gets the container and the same 1113 code the activity returns.
        unityBanner.loadUnityBanner(bannerView, adViewContainer, 1113);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home item is the up arrow enabled in onCreate; it finishes with the same result as
        // back.
        if (item.getItemId() == android.R.id.home) {
            setResult(1113, new Intent());
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
