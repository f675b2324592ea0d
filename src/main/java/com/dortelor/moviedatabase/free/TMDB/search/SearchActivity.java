/*
 * Shows a paged list of online movie or TV search results, picked by the intent extra type. A
 * search starts either when the toolbar search view submits a query while a network connection
 * exists, or at creation when the code extra is 1. Each start resets the paging fields, increments
 * searchNumber, shows a progress dialog and calls loadSearchResults. That method fetches one page
 * on a worker thread through SearchManually and appends it on the main thread via handler. The
 * scroll listener then requests each further page as the user nears the end of the list, and back
 * or home finishes with result code 1115.
 */
package com.dortelor.moviedatabase.free.TMDB.search;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.NetworkConnection;
import com.dortelor.moviedatabase.free.R;
import com.dortelor.moviedatabase.free.UnityBanner;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchActivity extends AppCompatActivity {
    /**
     * Read from the intent extra code, which is -1 when missing. A value of -1 shows the prompt
     * message, 1 starts a search at once from the query extra, and other values do neither.
     */
    private int code = 0;
    /**
     * Intent extra compared case-insensitively with movie and tv to pick the title, prompt, hint
     * and kind of search passed to SearchManually; onCreate and onCreateOptionsMenu call
     * equalsIgnoreCase on it, so the caller must supply it.
     */
    private String type;
    /**
     * The same instance is handed to searchResultsAdapter and is only cleared and appended in
     * place, so the adapter always sees the current rows.
     */
    private List<SearchResult> searchResults;
    private TextView search, message;
    /**
     * presentPage is the next page to request, starting at 1; previousTotal is the item count the
     * scroll listener last saw grow. Every new search sets them back to 1 and 0.
     */
    private int presentPage = 1, previousTotal = 0;
    /**
     * Counts the searches started, a submitted query or the saved title of code 1. A page that
     * arrives for an earlier search than the current one is dropped.
     */
    private int searchNumber = 0;
    /**
     * Number of rows from the end at which the first visible row triggers a request for the next
     * page.
     */
    private final int visibleThreshold = 5;
    private String query;
    /**
     * Set once a response reports its page equal to its total pages; loadSearchResults then
     * returns at once until a new search clears it.
     */
    private boolean pagesOver = false;
    private SearchAdapter searchResultsAdapter;
    private RecyclerView searchResultsRecyclerView;
    private ProgressDialog progressDialog;
    /**
     * Built on the main thread in onCreate, so runnables posted from the fetch thread run on the
     * main thread, where views and the list may be touched.
     */
    private Handler handler;
    /**
     * Starts true, so the scroll listener asks for nothing until the item count first grows above
     * previousTotal.
     */
    private boolean loading = true;
    private RelativeLayout adViewContainer;
    private BannerView bannerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_online);
        Toolbar toolbar = findViewById(R.id.toolbar_search_online);
        setSupportActionBar(toolbar);
        // requireNonNull makes a missing action bar fail here rather than at a later call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        //get data from intent
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        code = intent.getIntExtra("code", -1);

        if (type.equalsIgnoreCase("movie"))
            setTitle(R.string.Search_Movies);
        else if (type.equalsIgnoreCase("tv"))
            setTitle(R.string.Search_TV);

        search = findViewById(R.id.search_online);
        message = findViewById(R.id.message_search_online);

        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        if (type.equalsIgnoreCase("movie"))
            message.setText(getResources().getString(R.string.Enter_query_to_search_in) + " " + getResources().getString(R.string.Movies));
        else if (type.equalsIgnoreCase("tv"))
            message.setText(getResources().getString(R.string.Enter_query_to_search_in) + " " + getResources().getString(R.string.Dramas));

        // Only a launch without a code shows the prompt; with code 1 the search below sets and
        // shows the message itself when results arrive.
        if (code == -1)
            message.setVisibility(View.VISIBLE);

        // Load banner ad.
        adViewContainer = findViewById(R.id.adViewSearchOnline);
        bannerView = new BannerView(this, getResources().getString(R.string.BANNER_3_SONGS_SEARCH_STAT), UnityBannerSize.getDynamicSize(this.getApplicationContext()));
        // Emptying the container first keeps only the banner created above inside it.
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerView);
        new UnityBanner(SearchActivity.this).loadUnityBanner(bannerView, adViewContainer, 1115);

        searchResultsRecyclerView = findViewById(R.id.recycler_view_search_online);
        searchResults = new ArrayList<>();
        searchResultsAdapter = new SearchAdapter(SearchActivity.this, searchResults);
        searchResultsRecyclerView.setAdapter(searchResultsAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        searchResultsRecyclerView.setLayoutManager(linearLayoutManager);
        searchResultsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // A load counts as finished once the adapter holds more items than before it
                // started, or when its page added none (see loadSearchResults). Only then may
                // another page be requested.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Example: with 20 items, 6 visible and the first visible at position 10, 20 - 6 =
                // 14 is at most 10 + 5 = 15, so the next page is requested.
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached so load more results
                    loadSearchResults();
                    // Set after the request starts so no further page is asked for until the item
                    // count grows or the response handler clears the flag.
                    loading = true;
                }
            }
        });

        handler = new Handler();

        if (code == 1) {
            query = intent.getStringExtra("query");
            search.setText(getResources().getString(R.string.Search) + ": \"" + query + "\"");
            search.setVisibility(View.VISIBLE);
            searchResults.clear();
            // Removes the old rows at once, before the first page of the new search arrives.
            searchResultsRecyclerView.removeAllViewsInLayout();
            pagesOver = false;
            presentPage = 1;
            previousTotal = 0;
            // Any page still in flight from an earlier search no longer matches searchNumber and
            // is dropped when it arrives.
            searchNumber++;
            progressDialog = new ProgressDialog(SearchActivity.this, R.style.MyAlertDialogStyle);
            progressDialog.setTitle(getResources().getString(R.string.Searching));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getResources().getString(R.string.Looking_for) + ": \"" + query + "\"");
            // The dialog stays up until the first response is applied, which dismisses it in every
            // branch.
            progressDialog.show();
            loadSearchResults();
        }
    }

    /**
     * Fetches page presentPage of query for type on a new thread, then applies the result on the
     * main thread through handler, unless another search has started meanwhile. Returns at once
     * after the last page has arrived.
     */
    private void loadSearchResults() {

        if (pagesOver)
            return;

        // Remembers which search this request belongs to; the runnable compares it with
        // searchNumber when the page comes back.
        final int search = searchNumber;
        new Thread() {
            public void run() {
                final SearchResponse searchResponse;
                // A blocking call on this worker thread; presentPage and query are read here,
                // while every write to them happens on the main thread.
                searchResponse = new SearchManually(query, String.valueOf(presentPage), type).loadInBackground();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer search has cleared the list since this page was asked for.
                        if (search != searchNumber)
                            return;

                        // A null response shows the error message and leaves presentPage and
                        // pagesOver unchanged, so the same page is asked for again on the next
                        // qualifying scroll.
                        if (searchResponse == null) {
                            message.setText(R.string.Unknown_error_occured);
                            message.setVisibility(View.VISIBLE);
                            if ((progressDialog != null) && progressDialog.isShowing()) {
                                // Any RuntimeException from dismiss is caught; its trace is
                                // written only to a local StringWriter, so nothing is logged or
                                // shown.
                                try {
                                    progressDialog.dismiss();
                                } catch (final RuntimeException e) {
                                    final StringWriter errors = new StringWriter();
                                    e.printStackTrace(new PrintWriter(errors));
                                }
                            }
                        } else {

                            // A response without a results list shows the no-results message; rows
                            // from earlier pages stay in the list.
                            if (searchResponse.getResults() == null) {
                                message.setText(R.string.No_results_found);
                                message.setVisibility(View.VISIBLE);
                                if ((progressDialog != null) && progressDialog.isShowing()) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (final RuntimeException e) {
                                        final StringWriter errors = new StringWriter();
                                        e.printStackTrace(new PrintWriter(errors));
                                    }
                                }
                            } else {
                                //add in the list
                                for (SearchResult searchResult : searchResponse.getResults()) {
                                    // Null entries are skipped, so a page may add fewer rows than
                                    // it returned, or none.
                                    if (searchResult == null) {
                                        continue;
                                    }
                                    searchResults.add(searchResult);
                                }
                                // Redraws the whole list; the larger item count is what the scroll
                                // listener later compares with previousTotal.
                                searchResultsAdapter.notifyDataSetChanged();

                                // Empty only when the first page added no rows, because a search
                                // clears the list and later pages only add to it.
                                if (searchResults.isEmpty()) {
                                    message.setText(R.string.No_results_found);
                                    message.setVisibility(View.VISIBLE);
                                } else
                                    message.setVisibility(View.GONE);

                                // Example: page 3 of 3 ends paging for this search, while page 2
                                // of 3 moves presentPage to 3 for the next scroll.
                                if (searchResponse.getPage() == searchResponse.getTotalPages())
                                    pagesOver = true;
                                else
                                    presentPage++;

                                if ((progressDialog != null) && progressDialog.isShowing()) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (final RuntimeException e) {
                                        final StringWriter errors = new StringWriter();
                                        e.printStackTrace(new PrintWriter(errors));
                                    }
                                }
                            }
                        }
                        // A failed page, or one whose results were all left out, does not grow the
                        // count the scroll listener waits for, so the next scroll may ask again.
                        if (searchResults.size() == previousTotal)
                            loading = false;
                    }
                });
            }
        }.start();
    }

    /**
     * Back returns result code 1115 with an empty intent and finishes, the same as the home button
     * in onOptionsItemSelected.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            //send activity result code back to the caller
            Intent data = new Intent();
            setResult(1115, data);
            finish();
        }
    };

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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the search menu, whose action_search item holds the SearchView wired up below.
        getMenuInflater().inflate(R.menu.search, menu);

        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();

        // Reaches the SearchView's inner text field through the appcompat id to restyle it and set
        // a hint that matches type.
        EditText editText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        editText.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        editText.setBackgroundResource(R.drawable.search_edit_rounded);
        editText.setTextSize(16);
        editText.setHintTextColor(Color.GRAY);
        if (type.equalsIgnoreCase("movie"))
            editText.setHint(getResources().getString(R.string.search_movies_here) + " ...");
        else if (type.equalsIgnoreCase("tv"))
            editText.setHint(getResources().getString(R.string.search_tv_shows_here) + " ...");


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // Without a connection nothing is reset: the old query and results stay and only
                // the alert from networkError appears.
                if (NetworkConnection.isNetworkConnected(SearchActivity.this)) {
                    query = s;
                    searchResults.clear();
                    searchResultsRecyclerView.removeAllViewsInLayout();
                    pagesOver = false;
                    presentPage = 1;
                    previousTotal = 0;
                    searchNumber++;

                    // Collapses the search field so the toolbar shows the title again while
                    // results load.
                    searchMenuItem.collapseActionView();

                    progressDialog = new ProgressDialog(SearchActivity.this, R.style.MyAlertDialogStyle);
                    progressDialog.setTitle(getResources().getString(R.string.Searching));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getResources().getString(R.string.Looking_for) + ": " + "\"" + s + "\"");
                    progressDialog.show();
                    search.setText(getResources().getString(R.string.Search) + ": " + "\"" + s + "\"");
                    search.setVisibility(View.VISIBLE);
                    loadSearchResults();
                } else
                    networkError();

                // Returning true tells the SearchView the submit has been handled.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // While the field is empty the label shows the last submitted query, or empty
                // quotes when none has been submitted yet; otherwise it previews the typed text
                // without starting a search.
                if (TextUtils.isEmpty(s)) {
                    if (query == null)
                        query = "";
                    search.setText(getResources().getString(R.string.Search) + ": " + "\"" + query + "\"");
                } else {

                    search.setText(getResources().getString(R.string.Search) + ": " + "\"" + s + "\"");
                    search.setVisibility(View.VISIBLE);
                }

                // Returning false leaves any default action to the SearchView.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow returns result code 1115 and finishes, like back; the call still reaches
        // super afterwards.
        if (id == android.R.id.home) {
            //send activity result code back to the caller
            Intent back = new Intent();
            setResult(1115, back);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One-button alert shown when a query is submitted without a connection; OK only closes it.
     */
    private void networkError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
        builder.setTitle(getResources().getString(R.string.Network_Error));
        builder.setMessage(getResources().getString(R.string.check_internet_connection));
        builder.setIcon(R.drawable.ic_baseline_error_24);
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.show();
    }
}
