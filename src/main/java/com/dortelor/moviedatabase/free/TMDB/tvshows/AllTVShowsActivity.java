/*
 * Shows a growing three-column grid of TMDB TV shows for the list type passed in the starting
 * intent, and fetches further pages as the user scrolls near the end. onCreate wires the toolbar,
 * the adapter over a shared list, a scroll listener, a progress dialog and a banner, then asks for
 * the first page. loadTVShows runs loadInBackground on a new thread, which builds a URL from
 * tvType and presentPage, parses the JSON and keeps only fully filled shows. The result is posted
 * back to the UI thread, which appends the shows, refreshes the grid and advances presentPage or
 * sets pagesOver. The loading flag and previousTotal, shared by the scroll listener and that
 * callback, hold back new requests until a pending page's result has come in.
 */
package com.dortelor.moviedatabase.free.TMDB.tvshows;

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
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.Constants;
import com.dortelor.moviedatabase.free.R;
import com.dortelor.moviedatabase.free.TMDB.tvdetails.TVShowBrief;
import com.dortelor.moviedatabase.free.TMDB.tvdetails.TVShowBriefsSmallAdapter;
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

public class AllTVShowsActivity extends AppCompatActivity {

    private RelativeLayout adViewContainer;

    private BannerView bannerView;
    /**
     * Created in onCreate on the main thread, so runnables posted to it from the worker thread run
     * where views may be touched.
     */
    private Handler handler;

    private TextView message;

    private RecyclerView recyclerView;
    private TVShowBriefsSmallAdapter tvShowsAdapter;

    /**
     * The same list object the adapter was built with; pages are appended to it in place, so the
     * adapter must be notified after each change.
     */
    private List<TVShowBrief> tvShows;

    /**
     * 1 to 4 select TMDB category lists, 5 and 6 the weekly and daily trending lists.
     */
    private int tvType;
    private String tvTypeTitle;

    private ProgressDialog progressDialog;

    /**
     * Number of the next page to request; it is raised only after a page that is not the last one
     * arrives.
     */
    private int presentPage = 1;
    /**
     * Adapter item count recorded when the scroll listener last saw the list grow.
     */
    private int previousTotal = 0;
    /**
     * How many items from the end the first visible item may come before the next page is
     * requested; with three columns this is under two rows.
     */
    private int visibleThreshold = 5;
    /**
     * Starts true so scrolling cannot request a page before the first one started from onCreate
     * has been handled.
     */
    private boolean loading = true;
    /**
     * Once set, loadTVShows returns at once and no more pages are fetched.
     */
    private boolean pagesOver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_tvshows);

        Toolbar toolbar = findViewById(R.id.toolbar_all_tvshows);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        tvType = intent.getIntExtra("tv_type", -1);   // tv_type goes from 1-6
        tvTypeTitle = intent.getStringExtra("tv_type_title");
        if(tvType == -1){
            finish(); // exiting activity if 'tv_type' was not properly supplied from starting intent.
        }

        setTitle(tvTypeTitle);

        // Registered with this activity as lifecycle owner, so the callback is active only while
        // the activity is.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        adViewContainer = findViewById(R.id.adViewAllTvshows);

        handler = new Handler();

        message = findViewById(R.id.message_all_tvshows);

        recyclerView = findViewById(R.id.recycler_all_tvshows);

        tvShows = new ArrayList<>();
        tvShowsAdapter = new TVShowBriefsSmallAdapter(this, tvShows);

        recyclerView.setAdapter(tvShowsAdapter);
        // Three shows per row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // getChildCount counts the item views currently laid out, while getItemCount is
                // the full adapter size.
                int visibleItemCount = gridLayoutManager.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();
                int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

                // A request is treated as finished once the adapter holds more items than at the
                // last check. A page that adds no items clears the flag in the result callback.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Example: 40 items, 12 laid out, first visible at 29 gives 28 <= 34, so the next
                // page is requested.
                if (!loading && (totalItemCount - visibleItemCount)
                        <= (firstVisibleItem + visibleThreshold)) {
                    loadTVShows();
                    // Set after the call is safe, because the result is posted to this same UI
                    // thread and cannot run before this listener returns.
                    loading = true;
                }

            }
        });

        // Spinner shown until the first page's result, or a failure, is handled.
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setTitle(getResources().getString(R.string.Loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(tvTypeTitle);
        progressDialog.show();

        bannerView = new BannerView(this, getResources().getString(R.string.BANNER_5_DOCUMENTARIES_ALL_STAT), UnityBannerSize.getDynamicSize(getApplicationContext()));
        // The container is emptied first so it holds only this banner view.
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerView);
        new UnityBanner(this).loadUnityBanner(bannerView, adViewContainer, 1114);

        loadTVShows();

    }

    /**
     * Starts one page fetch in the background and updates the grid when it completes; does nothing
     * once the last page has been reached.
     */
    private void loadTVShows(){

        if(pagesOver){
            return;
        }

        // A new thread per request keeps the network call off the UI thread.
        new Thread(){
            public void run(){

                final TVShowsResponse nowResponse = loadInBackground();

                // Every view and list change below happens on the UI thread through the handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Null covers a malformed URL, a network or JSON error and a non-200
                        // response alike.
                        if(nowResponse == null){
                            message.setText(getResources().getString(R.string.Unknown_error_occured));
                            message.setVisibility(View.VISIBLE);
                            if(progressDialog != null && progressDialog.isShowing()){
                                try {
                                    progressDialog.dismiss();
                                } catch (RuntimeException e) {
                                    StringWriter errors = new StringWriter();
                                    e.printStackTrace(new PrintWriter(errors));
                                }
                            }
                        }else{
                            // An empty list is not null, so it takes the else branch, adds nothing
                            // and leaves the grid as it was.
                            List<TVShowBrief> gotTVShowsBrief = nowResponse.getResults();
                            if(gotTVShowsBrief== null){
                                message.setText(getResources().getString(R.string.No_results_found));
                                message.setVisibility(View.VISIBLE);
                                if(progressDialog != null && progressDialog.isShowing()){
                                    try {
                                        progressDialog.dismiss();
                                    } catch (RuntimeException e) {
                                        StringWriter errors = new StringWriter();
                                        e.printStackTrace(new PrintWriter(errors));
                                    }
                                }
                            }else{
                                for(TVShowBrief tvShowBrief: nowResponse.getResults()){
                                    tvShows.add(tvShowBrief);
                                }
                                // Rebinds the whole grid rather than only the newly added range.
                                tvShowsAdapter.notifyDataSetChanged();

                                if(tvShows != null){
                                    message.setVisibility(View.GONE);
                                }

                                // Example: page 3 with total_pages 3 sets pagesOver; page 2 of 3
                                // makes the next request ask for page 3.
                                if(nowResponse.getPage() == nowResponse.getTotalPages()){
                                    pagesOver = true;
                                }else{
                                    presentPage++;
                                }

                                // A RuntimeException from dismiss is caught so the rest of the
                                // callback, including the loading check below, still runs.
                                if(progressDialog != null && progressDialog.isShowing()){
                                    try {
                                        progressDialog.dismiss();
                                    } catch (RuntimeException e) {
                                        StringWriter errors = new StringWriter();
                                        e.printStackTrace(new PrintWriter(errors));
                                    }
                                }

                            }
                        }
                        // A failed page, or one whose shows were all left out, does not grow the
                        // count the scroll listener waits for, so the next scroll may ask again.
                        if(tvShows.size() == previousTotal){
                            loading = false;
                        }
                    }
                });

            }
        }.start();

    }

    /**
     * Runs on the worker thread and reads tvType and presentPage as they are when called; returns
     * a parsed page or null.
     */
    public TVShowsResponse loadInBackground() {

        String allTvs = "";
        // Types 5 and 6 need no path word here, as their URLs are built separately below.
        if(tvType == 1)
            allTvs = "airing_today";
        else if(tvType == 2)
            allTvs = "on_the_air";
        else if(tvType == 3)
            allTvs = "popular";
        else if(tvType == 4)
            allTvs = "top_rated";

        String url = "";

        try {

            // Type 5 requests the weekly trending list, type 6 the daily one. Any type outside 1 to 6
            // leaves url empty, so new URL throws MalformedURLException and the method returns null.
            if(tvType > 0 && tvType < 5)
                url = Constants.TMDB_BASE_URL + "3/tv/" + allTvs + "?api_key=" + Constants.TMDB + "&page=" + String.valueOf(presentPage) + "&region=us";
            else if(tvType == 5)
                url = Constants.TMDB_BASE_URL + "3/trending/tv/week?api_key=" + Constants.TMDB + "&page=" + String.valueOf(presentPage);
            else if(tvType == 6)
                url = Constants.TMDB_BASE_URL + "3/trending/tv/day?api_key=" + Constants.TMDB + "&page=" + String.valueOf(presentPage);

            URL urlRequest = new URL(url);
            HttpURLConnection httpURLConnection = (HttpURLConnection) urlRequest.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();

            // Any status other than 200 skips parsing and ends in the final return null.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                InputStream inputStream = httpURLConnection.getInputStream();
                String result = "";
                // Lines are joined without separators, which leaves the JSON text parseable.
                Scanner scanner = new Scanner(inputStream);
                while (scanner.hasNext()) {
                    result += scanner.nextLine();
                }
                scanner.close();
                httpURLConnection.disconnect();

                JSONObject mainObject = new JSONObject(result);

                TVShowsResponse nowResponse = new TVShowsResponse();
                // A missing page or total_pages throws JSONException, so the whole response
                // becomes null.
                nowResponse.setPage(mainObject.getInt("page"));
                nowResponse.setTotalPages(mainObject.getInt("total_pages"));

                JSONArray jsonArray = mainObject.getJSONArray("results");

                List<TVShowBrief> gotTVShowsBriefs = new ArrayList<>();

                // Each field is read in its own try, so a missing field keeps its default instead
                // of dropping the whole page.
                int i = 0;
                while(i < jsonArray.length()){
                    JSONObject jsonObject =(JSONObject) jsonArray.get(i);
                    int id = -1;
                    try {
                        id = jsonObject.getInt("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String title = "";
                    try {
                        title = jsonObject.getString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String poster_path = "";
                    try {
                        // A JSON null poster becomes empty, which makes the check below skip the
                        // show.
                        poster_path = jsonObject.isNull("poster_path") ? "" : jsonObject.getString("poster_path");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String backdrop_path = "";
                    try {
                        backdrop_path = jsonObject.getString("backdrop_path");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String first_air_date = "";
                    try {
                        first_air_date = jsonObject.getString("first_air_date");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String originalName = "";
                    try {
                        originalName = jsonObject.getString("original_name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Only shows with a non-blank name, poster, backdrop and first air date are
                    // kept; id and original name are not checked, so id may stay -1.
                    if(title != null && !title.trim().isEmpty() && poster_path != null && !poster_path.trim().isEmpty()
                            && backdrop_path != null && !backdrop_path.trim().isEmpty() && first_air_date != null
                            && !first_air_date.trim().isEmpty()){
                        TVShowBrief tvShowBrief = new TVShowBrief();
                        tvShowBrief.setId(id);
                        tvShowBrief.setName(title);
                        tvShowBrief.setPosterPath(poster_path);
                        tvShowBrief.setBackdropPath(backdrop_path);
                        tvShowBrief.setFirstAirDate(first_air_date);
                        tvShowBrief.setOriginalName(originalName);
                        gotTVShowsBriefs.add(tvShowBrief);
                    }

                    i++;
                }

                // May be empty when every show on the page was filtered out.
                nowResponse.setResults(gotTVShowsBriefs);

                return nowResponse;

            }
            httpURLConnection.disconnect();

        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Each failure path dismisses the dialog and returns null, which the UI callback
            // reports as an unknown error.
            if(progressDialog != null)
                progressDialog.dismiss();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            if(progressDialog != null)
                progressDialog.dismiss();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            if(progressDialog != null)
                progressDialog.dismiss();
            return null;
        } catch (Exception e){
            e.printStackTrace();
            if(progressDialog != null)
                progressDialog.dismiss();
            return null;
        }

        // Reached only after a non-200 response.
        return null;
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

    /**
     * Enabled from the start; back always finishes with result code 1114 and an empty intent.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            Intent data = new Intent();
            setResult(1114, data);
            finish();
        }
    };

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's Up button ends the activity the same way as back, with result code 1114.
        if(item.getItemId() == android.R.id.home){
            Intent data = new Intent();
            setResult(1114, data);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
