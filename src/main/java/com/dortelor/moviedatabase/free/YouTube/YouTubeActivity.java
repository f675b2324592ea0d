/*
 * Searches YouTube and shows the videos in a RecyclerView. onCreate builds the list and a
 * main-thread Handler, then either starts a search with the "selectedTitle" extra or, for code 2,
 * waits for a query from the toolbar search box. searchVideos runs the blocking loadVideos on a
 * new thread and posts the result back through the Handler. The posted runnable is the only place
 * the shared videos list and the message view change after a fetch. The query field marks the
 * current search, so results that arrive for an older query are dropped.
 */
package com.dortelor.moviedatabase.free.YouTube;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.Constants;
import com.dortelor.moviedatabase.free.NetworkConnection;
import com.dortelor.moviedatabase.free.R;
import com.dortelor.moviedatabase.free.TMDB.moviedetails.Trailer;
import com.dortelor.moviedatabase.free.TMDB.moviedetails.TrailersAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Scanner;

/**
 * Searches YouTube for videos and lists them with their thumbnail and title; a tap plays one
 * through TrailersAdapter (PlayerActivity with VIDEO_ID). The query is the "selectedTitle" extra,
 * searched at once, or, when the intent carries "code" 2 (the drawer), what the user types in the
 * search box of the toolbar. At most Constants.YOUTUBE_MAXRESULTS videos are asked for.
 */
public class YouTubeActivity extends AppCompatActivity {

    /**
     * Reads -1 when the intent has no "code" extra, so only an explicit 2 makes the screen wait
     * for a typed query.
     */
    private int code;
    /**
     * The most recent query; a finished search whose text differs from it is thrown away.
     */
    private String query;
    /**
     * The same list instance the adapter was given, so it is changed in place and followed by
     * notifyDataSetChanged; assigning a new list here would not reach the adapter.
     */
    private List<Trailer> videos;
    private TrailersAdapter videosAdapter;
    private TextView search, message;
    /**
     * Created on the main thread without a Looper argument, so it binds to the main Looper and its
     * runnables run there.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        Toolbar toolbar = findViewById(R.id.toolbar_youtube);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.YouTube);

        search = findViewById(R.id.search_youtube_query);
        message = findViewById(R.id.message_youtube);

        RecyclerView recyclerView = findViewById(R.id.recycler_view_youtube);
        videos = new ArrayList<>();
        videosAdapter = new TrailersAdapter(YouTubeActivity.this, videos);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(videosAdapter);

        // The handler exists before any search thread can post to it.
        handler = new Handler();

        Intent intent = getIntent();
        // Code 2 shows the "enter a query" prompt and starts no search until the user submits one.
        code = intent.getIntExtra("code", -1);
        if (code == 2) {
            message.setText(getResources().getString(R.string.Enter_query_to_search_in) + " " + getResources().getString(R.string.YouTube));
            message.setVisibility(View.VISIBLE);
        } else {
            // If the extra is missing, nothing is searched and both text views stay as the layout
            // set them.
            query = intent.getStringExtra("selectedTitle");
            if (query != null)
                searchVideos(query);
        }
    }

    /**
     * Shows the query, clears the list and fetches the results on a new thread; the list and the
     * views change only in the runnable posted to the main thread.
     */
    private void searchVideos(final String q) {
        search.setText(getResources().getString(R.string.Search) + ": \"" + q + "\"");
        search.setVisibility(View.VISIBLE);
        message.setText(getResources().getString(R.string.Searching) + " ...");
        message.setVisibility(View.VISIBLE);
        // Old results are cleared at once, before the fetch, so they never show next to the
        // "Searching" message.
        videos.clear();
        videosAdapter.notifyDataSetChanged();

        new Thread() {
            public void run() {
                // loadVideos blocks on the network, so it runs on this worker thread and never on
                // the main thread.
                final List<Trailer> found = loadVideos(q);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A later query may have replaced this one meanwhile.
                        if (!q.equals(query))
                            return;
                        // Null means the request failed; an empty list means it worked with no
                        // hits. For example, a 403 status shows the error text, while a 200 answer
                        // with no items shows "No results found".
                        if (found == null) {
                            message.setText(R.string.Unknown_error_occured);
                            message.setVisibility(View.VISIBLE);
                        } else {
                            videos.addAll(found);
                            videosAdapter.notifyDataSetChanged();
                            if (videos.isEmpty()) {
                                message.setText(R.string.No_results_found);
                                message.setVisibility(View.VISIBLE);
                            } else
                                message.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Blocking search request. Returns null for a non-200 status or any failure, otherwise the
     * results that are videos (an id.videoId), each as a Trailer holding the video id as key and
     * the snippet's title.
     */
    private List<Trailer> loadVideos(String q) {
        try {
            // The query is URL-encoded as UTF-8, so "star wars" goes out as "star+wars".
            // type=video asks only for videos, and maxResults caps the page.
            URL url = new URL(Constants.YOUTUBE_BASE_URL + "youtube/v3/search?part=snippet&type=video&q=" + URLEncoder.encode(q, "UTF-8")
                    + "&maxResults=" + Constants.YOUTUBE_MAXRESULTS + "&key=" + Constants.YOUTUBE);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            // Any status but 200 returns null, which the caller shows as an unknown error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;

            InputStream stream = connection.getInputStream();
            String data = "";
            Scanner scanner = new Scanner(stream);
            // Lines are joined without their line breaks; the JSON still parses because breaks
            // between tokens are only whitespace.
            while (scanner.hasNext())
                data += scanner.nextLine();

            JSONArray items = new JSONObject(data).getJSONArray("items");
            List<Trailer> list = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // An item without id.videoId gets "" and is skipped, so only entries that can be
                // played reach the list.
                String videoId = item.getJSONObject("id").optString("videoId", "");
                if (videoId.isEmpty())
                    continue;
                Trailer video = new Trailer();
                video.setKey(videoId);
                JSONObject snippet = item.optJSONObject("snippet");
                // A missing snippet or title leaves an empty title rather than failing the whole
                // parse.
                video.setTitle(snippet != null ? snippet.optString("title", "") : "");
                list.add(video);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception: a bad URL, an I/O error or malformed JSON such as a
        // missing "items" array.
        return null;
    }

    /**
     * The search box of R.menu.search; a submitted query replaces the results when online.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);

        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();

        // The SearchView's inner text field, found through the AppCompat id, so its colours,
        // background and size can be styled.
        EditText editText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        editText.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        editText.setBackgroundResource(R.drawable.search_edit_rounded);
        editText.setTextSize(16);
        editText.setHintTextColor(Color.GRAY);
        editText.setHint(getResources().getString(R.string.Search) + " " + getResources().getString(R.string.YouTube) + " ...");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (NetworkConnection.isNetworkConnected(YouTubeActivity.this)) {
                    // Set before searchVideos, so a search already in flight for an older query
                    // fails the equality check when it returns.
                    query = s;
                    searchMenuItem.collapseActionView();
                    searchVideos(s);
                } else
                    networkError();
                // True marks the submit as handled, so the SearchView starts no default action of
                // its own.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone never searches; only a submit does.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    private void networkError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(YouTubeActivity.this);
        builder.setTitle(getResources().getString(R.string.Network_Error));
        builder.setMessage(getResources().getString(R.string.check_internet_connection));
        builder.setIcon(R.drawable.ic_baseline_error_24);
        // A null listener means the OK button only dismisses the dialog.
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.show();
    }
}
