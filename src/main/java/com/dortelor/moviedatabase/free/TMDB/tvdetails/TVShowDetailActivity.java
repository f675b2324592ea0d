/*
 * Shows the details of one TV show, identified by an id and title passed in the launching intent.
 * onCreate sizes the backdrop and poster from the screen width, wires the buttons and the three
 * horizontal lists, and starts a worker thread that fetches the show from TMDB and parses it into
 * tvShow. The worker posts back to a main-thread handler that fills the views and then starts
 * three more workers, for videos, credits and similar shows, each posting its parsed list to its
 * own handler. Only after that success path has run does the done flag unlock the add and YouTube
 * actions.
 */
package com.dortelor.moviedatabase.free.TMDB.tvdetails;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dortelor.moviedatabase.free.Add;
import com.dortelor.moviedatabase.free.Constants;
import com.dortelor.moviedatabase.free.R;
import com.dortelor.moviedatabase.free.TMDB.moviedetails.Genre;
import com.dortelor.moviedatabase.free.TMDB.moviedetails.Trailer;
import com.dortelor.moviedatabase.free.TMDB.moviedetails.TrailersAdapter;
import com.dortelor.moviedatabase.free.TMDB.moviedetails.TrailersResponse;
import com.dortelor.moviedatabase.free.TMDB.tvshows.TVShowsResponse;
import com.dortelor.moviedatabase.free.UnityBanner;
import com.dortelor.moviedatabase.free.YouTube.YouTubeActivity;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps every view as a field because the posted runnables and the set* helpers reach them after
 * onCreate has returned. The lists handed to the three adapters are the same objects that the
 * runnables later fill on the main thread, so those fields must never be reassigned.
 */
public class TVShowDetailActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ImageView backdropImageView, posterImageView;
    private TextView titleText, firstAirDateText2, lastAirDateText2, languageText2;
    private TextView statusText2, seasonsText2, episodesText2, overviewHeading, overviewText;
    private LinearLayout ratingLayout, layoutFirst, layoutLast, layoutLanguage, layoutStatus;
    private LinearLayout layoutSeasons, layoutEpisodes;
    private TextView ratingTextView, genreText, message,trailerText, castText, similarTvText;
    private Button youTubeButton, addButton;
    private View horizontalLine1, horizontalLine2, horizontalLine3;
    private RecyclerView trailerRecyclerView, castRecyclerView, similarTvRecyclerView;
    private TrailersAdapter trailersAdapter;
    private List<Trailer> trailers;
    private TVShowCastsAdapter castAdapter;
    private List<TVShowCasts> casts;
    private SimilarTVShowAdapter similarTvShowsAdapter;
    private List<TVShowBrief> similarTvShows;
    private AVLoadingIndicatorView backdropProgressBar, posterProgressBar;
    /**
     * Each code is written by its worker thread before that thread posts, and is read only inside
     * the posted runnable. A field still at 0 means no response code was read.
     */
    private int httpCode, httpCodeTrailers, httpCodeCast,httpCodeSimilarTVShows;
    /**
     * Each handler is created on the main thread just before the worker that posts to it starts. A
     * worker that reached post with its handler still null would throw, so each creation must stay
     * ahead of its matching load call.
     */
    private Handler handlerTVShowDetails, handlerTrailers, handlerCasts,handlerSimilarTVShows;
    /**
     * Pixel sizes derived from the screen width in onCreate and written into the image views'
     * layout params.
     */
    private int backdropWidth, backdropHeight, posterWidth, posterHeight;
    /**
     * The show id from the intent, used in the URL of all four requests; -1 means the "id" extra
     * was absent.
     */
    private int mTvId;
    /**
     * Used as the toolbar title, as the last fallback for the title text, and as the value passed
     * to YouTubeActivity and to addToDramas.
     */
    private String tvTitle;
    // Unity
    private RelativeLayout adViewContainer;
    private BannerView bannerView;
    // global
    private boolean done = false;
    /**
     * Collects the joined lines of the details response body; only the details worker reads it.
     */
    private String jsonString = "";
    /**
     * Created empty in onCreate, filled by the details worker, then read by the UI runnable, the
     * set* helpers and the add actions. Values missing from the response keep the parse defaults:
     * empty strings, -1 for id and counts, and 0 for the vote average.
     */
    private TVShow tvShow = null;
    // parsed responses
    private TrailersResponse trailersResponse;
    private TVShowCastsResponse tvShowCastsResponse;
    private TVShowsResponse tvShowResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_detail);
        toolbar = findViewById(R.id.toolbar_tv_detail);
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose tap arrives in onOptionsItemSelected as android.R.id.home. The
        // action bar exists because the toolbar was installed on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent it = getIntent();
        // -1 is the fallback when no "id" extra was passed, and it is the value the check below
        // tests for.
        mTvId = it.getIntExtra("id",-1);
        tvTitle = it.getStringExtra("title");
        if (mTvId == -1) {
            finish();
        }
        // The toolbar shows the intent title at once, before any network data arrives.
        setTitle(tvTitle);
        tvShow = new TVShow();
        message = findViewById(R.id.message_tv_detail);
        // get device back button control
        getOnBackPressedDispatcher().addCallback(this,onBackPressedCallback);

        //get the banner view
        adViewContainer = findViewById(R.id.adViewTvDetail);
        //get the width of the device screen
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Both image sizes are derived from the full screen width in pixels.
        backdropWidth = displayMetrics.widthPixels;
        // backdrop height is the backdrop width divided by 1.77
        double aspectRatio = 1.77;
        // Example: a 1080 px wide screen gives 1080 / 1.77 = 610.17, which the int cast truncates
        // to 610 px.
        backdropHeight = (int) (backdropWidth/aspectRatio);
        //assign global variables of backdrop image view
        backdropImageView = findViewById(R.id.image_view_backdrop);
        //set the dimension of backdrop image view
        backdropImageView.getLayoutParams().height = backdropHeight;
        // set backdrop progressbar
        backdropProgressBar = findViewById(R.id.progress_bar_backdrop);
        // Stays hidden until the details load succeeds. The UI runnable shows it, and the Glide
        // listener hides it again.
        backdropProgressBar.setVisibility(View.GONE);
        // title and genre
        titleText = findViewById(R.id.title);
        genreText = findViewById(R.id.genre);
        // initialize youtube button
        youTubeButton = findViewById(R.id.youTubeButton);
        youTubeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until done, so nothing happens before the details load
                // succeeds. The menu's watch_in_youtube item has no such check.
                if (done) {
                    Intent intent = new Intent(TVShowDetailActivity.this, YouTubeActivity.class);
                    // The value passed as "selectedTitle" is the intent title, not the name
                    // returned by the server.
                    intent.putExtra("selectedTitle", tvTitle);
                    startActivity(intent);
                }
            }
        });

        // Rating
        ratingLayout = findViewById(R.id.layout_rating);
        ratingTextView = findViewById(R.id.movie_rating);
        // air dates
        firstAirDateText2 = findViewById(R.id.first_air_date2);
        lastAirDateText2 = findViewById(R.id.last_air_date2);
        // language status seasons episodes
        languageText2 = findViewById(R.id.language2);
        statusText2 = findViewById(R.id.status2);
        seasonsText2 = findViewById(R.id.seasons2);
        episodesText2 = findViewById(R.id.episodes2);
        // Each of these rows is made visible only by its set* helper, after a successful load.
        layoutFirst = findViewById(R.id.layout_first);
        layoutLast = findViewById(R.id.layout_last);
        layoutLanguage = findViewById(R.id.layout_language);
        layoutStatus = findViewById(R.id.layout_status);
        layoutSeasons = findViewById(R.id.layout_seasons);
        layoutEpisodes = findViewById(R.id.layout_episodes);

        // set the poster image dimension here
        posterWidth = (int) (displayMetrics.widthPixels*0.40);
        double aspectRatio2 = 0.75;
        // Dividing the width by 0.75 makes the height a third larger than the width: 432 / 0.75 =
        // 576 px.
        posterHeight = (int) (posterWidth/aspectRatio2);
        //assign global variables of poster image view
        posterImageView = findViewById(R.id.image_view_poster);
        //set the dimension of poster image view
        posterImageView.getLayoutParams().width = posterWidth;
        posterImageView.getLayoutParams().height = posterHeight;

        posterProgressBar = findViewById(R.id.progress_bar_poster);
        posterProgressBar.setVisibility(View.GONE);

        addButton = findViewById(R.id.addDramaButton);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (done) {
                    // Passes the intent title together with the loaded first air date and the
                    // season and episode counts. The done check means tvShow holds parsed values
                    // rather than its empty initial state.
                    new Add(TVShowDetailActivity.this).addToDramas(tvTitle, tvShow.getFirstAirDate(), tvShow.getNumberOfSeasons(), tvShow.getNumberOfEpisodes());
                }
            }
        });

        overviewHeading = findViewById(R.id.overviewHeading);
        overviewText = findViewById(R.id.overviewDetails);

        // trailers
        horizontalLine1 = findViewById(R.id.view_horizontal_line_1);
        trailerText = findViewById(R.id.trailer);
        trailerRecyclerView = findViewById(R.id.recycler_view_trailers);
        // Makes the horizontal trailer list settle on the item nearest its centre after a fling.
        // Only this list snaps.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(trailerRecyclerView);
        // The adapter keeps this list. The trailers runnable adds to this same object and then
        // notifies the adapter, so the field must keep pointing at it.
        trailers = new ArrayList<>();
        trailersAdapter = new TrailersAdapter(this, trailers);
        trailerRecyclerView.setAdapter(trailersAdapter);
        trailerRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // casts
        horizontalLine2 = findViewById(R.id.view_horizontal_line_2);
        castText = findViewById(R.id.cast);
        castRecyclerView = findViewById(R.id.recycler_view_cast);
        // The cast runnable adds to this object, as the trailers runnable does with its own list.
        casts = new ArrayList<>();
        castAdapter = new TVShowCastsAdapter(this, casts);
        castRecyclerView.setAdapter(castAdapter);
        castRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // similar tv shows
        horizontalLine3 = findViewById(R.id.view_horizontal_line_3);
        similarTvText = findViewById(R.id.similar);
        similarTvRecyclerView = findViewById(R.id.recycler_view_similar);
        // The similar-shows runnable fills this list, which the adapter reads.
        similarTvShows = new ArrayList<>();
        similarTvShowsAdapter = new SimilarTVShowAdapter(this, similarTvShows);
        similarTvRecyclerView.setAdapter(similarTvShowsAdapter);
        similarTvRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Unity banner assigning
        bannerView = new BannerView(this,getResources().getString(R.string.BANNER_4_DRAMAS_DETAIL_STAT), UnityBannerSize.getDynamicSize(getApplicationContext()));
        // Clearing the container first leaves the new banner as its only child.
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerView);
        // Unity ads load
        UnityBanner unityBanner = new UnityBanner(TVShowDetailActivity.this);
        // UnityBanner receives both the banner and its container, and the loading happens there.
        unityBanner.loadUnityBanner(bannerView, adViewContainer, 1117);

        // Created on the main thread in onCreate, so the runnable the worker posts touches views
        // on the UI thread. It is assigned before loadTVShowDetails starts the thread that uses it.
        handlerTVShowDetails = new Handler();
        // Starts the details request. Each other request is started only from its success path.
        loadTVShowDetails();
    }


    /**
     * Runs the details request on a new thread, because Android forbids network I/O on the main
     * thread. Its results reach the UI through tvShow and httpCode, which the posted runnable
     * reads. The post happens whether the request succeeded, returned another status or threw,
     * since every exception is caught before it.
     */
    private void loadTVShowDetails()
    {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try
                {
                    // URL shape: base + "3/tv/" + id + "?api_key=" + the constant. For id 42 the
                    // path part is "3/tv/42?api_key=".
                    String urlString = Constants.TMDB_BASE_URL + "3/tv/" + mTvId + "?api_key=" + Constants.TMDB;

                    URL url = new URL(urlString);
                    // Use the opened connection for sending/receiving data
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();
                    // Blocks until the status line arrives. Any code other than 200 skips the
                    // parse but still reaches the post below.
                    httpCode = urlConnection.getResponseCode();
                    // we can start retrieving the data here
                    if (httpCode == HttpURLConnection.HTTP_OK)
                    {
                        // open connection
                        InputStream inputStream = urlConnection.getInputStream();
                        // Get reader
                        Scanner scanner = new Scanner(inputStream);
                        // nextLine drops each line terminator, so the body is joined into one
                        // line. JSON needs no line breaks between tokens, so the parse is
                        // unaffected.
                        while (scanner.hasNext())
                        {
                            jsonString += scanner.nextLine();
                        }
                        scanner.close();
                        // create JSON
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // get the key values
                        // get genres
                        List<Genre> genres = new ArrayList<>();
                        // Genres are optional. A missing "genres" key leaves jsonArray null and
                        // yields an empty genre list. An element without "id" or "name" throws out
                        // of the whole parse, though, and the screen shows the error message.
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = jsonObject.getJSONArray("genres");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject objGenres = (JSONObject) jsonArray.get(i);
                                Genre genre = new Genre();
                                // assign genre properties
                                int id = objGenres.getInt("id");
                                String genreName = objGenres.getString("name");
                                genre.setId(id);
                                genre.setGenreName(genreName);
                                // add genre
                                genres.add(genre);
                            }
                        }
                        // Each remaining field is read on its own. A missing key or a wrong type
                        // only prints the trace and keeps the default, so one absent value never
                        // fails the whole parse.
                        String backdrop_path = "";
                        try {
                            backdrop_path = jsonObject.getString("backdrop_path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String  first_air_date = "";
                        try {
                            first_air_date = jsonObject.getString("first_air_date");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This id comes from the response and is stored on tvShow. The follow-up
                        // requests use mTvId instead.
                        int id = -1;
                        try {
                            id = jsonObject.getInt("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String  last_air_date = "";
                        try {
                            last_air_date = jsonObject.getString("last_air_date");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String  name = "";
                        try {
                            name = jsonObject.getString("name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // -1 marks a missing count. setSeasons and setEpisodes show it as "-1",
                        // and the add actions pass it on unchanged.
                        int number_of_episodes = -1;
                        try {
                            number_of_episodes = jsonObject.getInt("number_of_episodes");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        int number_of_seasons = -1;
                        try {
                            number_of_seasons = jsonObject.getInt("number_of_seasons");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String  original_language = "";
                        try {
                            original_language = jsonObject.getString("original_language");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String  original_name = "";
                        try {
                            original_name = jsonObject.getString("original_name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String  overview = "";
                        try {
                            overview = jsonObject.getString("overview");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String  poster_path = "";
                        try {
                            poster_path = jsonObject.getString("poster_path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String status = "";
                        try {
                            status = jsonObject.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String  type = "";
                        try {
                            type = jsonObject.getString("type");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 0 is also the value the rating block treats as missing, showing "na".
                        double vote_average = 0;
                        try {
                            vote_average = jsonObject.getDouble("vote_average");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // assign values
                        tvShow.setGenres(genres);
                        tvShow.setBackdropPath(backdrop_path);
                        tvShow.setFirstAirDate(first_air_date);
                        tvShow.setId(id);
                        tvShow.setLastAirDate(last_air_date);
                        tvShow.setName(name);
                        tvShow.setNumberOfEpisodes(number_of_episodes);
                        tvShow.setNumberOfSeasons(number_of_seasons);
                        tvShow.setOriginalLanguage(original_language);
                        tvShow.setOriginalName(original_name);
                        tvShow.setOverview(overview);
                        tvShow.setPosterPath(poster_path);
                        tvShow.setStatus(status);
                        tvShow.setType(type);
                        tvShow.setVoteAverage(vote_average);
                    }
                    urlConnection.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    // A body that fails to parse is shown as an error, as no answer is.
                    httpCode = 0;
                }catch (Exception ex) {
                    // Some other exception
                    ex.printStackTrace();
                }
                // finally assign other screens
                handlerTVShowDetails.post(new Runnable() {
                    // Runs on the main thread because handlerTVShowDetails was created there.
                    // Every view update of the details section happens in this method.
                    @Override
                    public void run() {
                        // httpCode stays 0 if the request threw before a response code was read,
                        // and is reset to 0 when a 200 body fails to parse. Both lead to the error
                        // message.
                        if (httpCode == HttpURLConnection.HTTP_OK) {
                            // initialize backdrop
                            backdropProgressBar.setVisibility(View.VISIBLE);
                            // Both spinners show before their Glide requests start. Each one is
                            // hidden by its own listener, however the load ends.
                            posterProgressBar.setVisibility(View.VISIBLE);
                            // getApplicationContext ties the request to the application rather
                            // than to this activity's lifecycle.
                            Glide.with(getApplicationContext())
                                    .asBitmap()
                                    .load(Constants.IMAGE_LOADING_BASE_URL_1280 + tvShow.getBackdropPath())
                                    .centerCrop()
                                    .error(R.drawable.err_image)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            backdropProgressBar.setVisibility(View.GONE);
                                            // Returning false lets Glide continue and put the
                                            // err_image drawable into the view. Returning true
                                            // would leave the view untouched.
                                            return false;
                                        }
                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            backdropProgressBar.setVisibility(View.GONE);
                                            // Returning false here lets Glide set the loaded
                                            // bitmap into the view after the spinner is hidden.
                                            return false;
                                        }
                                    })
                                    .into(backdropImageView);
                            // Shown at once; the image fills in when Glide finishes.
                            backdropImageView.setVisibility(View.VISIBLE);

                            // initialize poster
                            Glide.with(getApplicationContext())
                                    .asBitmap()
                                    .load(Constants.IMAGE_LOADING_BASE_URL_1280 + tvShow.getPosterPath())
                                    .centerCrop()
                                    .error(R.drawable.err_image)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            posterProgressBar.setVisibility(View.GONE);
                                            return false;
                                        }
                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            posterProgressBar.setVisibility(View.GONE);
                                            return false;
                                        }
                                    })
                                    .into(posterImageView);
                            posterImageView.setVisibility(View.VISIBLE);
                            // set title
                            if (tvShow.getName() != null && !tvShow.getName().equalsIgnoreCase("")) {
                                titleText.setText(tvShow.getName());
                                titleText.setVisibility(View.VISIBLE);
                                youTubeButton.setVisibility(View.VISIBLE);
                                addButton.setVisibility(View.VISIBLE);
                            } else {
                                if (tvShow.getOriginalName() != null && !tvShow.getOriginalName().equalsIgnoreCase(""))
                                {
                                    titleText.setText(tvShow.getOriginalName());
                                    titleText.setVisibility(View.VISIBLE);
                                    youTubeButton.setVisibility(View.VISIBLE);
                                    addButton.setVisibility(View.VISIBLE);
                                } else {
                                    titleText.setText(tvTitle);
                                    titleText.setVisibility(View.VISIBLE);
                                    youTubeButton.setVisibility(View.VISIBLE);
                                    addButton.setVisibility(View.VISIBLE);
                                }
                            }
                            // set genres
                            setGenres();
                            // Set rating
                            if (tvShow.getVoteAverage() != null && tvShow.getVoteAverage() != 0) {
                                ratingTextView.setText(String.format("%.1f", tvShow.getVoteAverage()));
                            } else {
                                ratingTextView.setText("na");
                            }
                            // The rating row is shown in both branches, with either a number or
                            // "na".
                            ratingLayout.setVisibility(View.VISIBLE);
                            // set air dates
                            setFirstAirDate();
                            setLastAirDate();
                            // set language
                            setLanguage();
                            // set status
                            setStatus();
                            // set seasons
                            setSeasons();
                            // set episodes
                            setEpisodes();

                            // set overview
                            if (tvShow.getOverview() != null && !tvShow.getOverview().trim().isEmpty()) {
                                overviewText.setText(tvShow.getOverview());
                                // set layer visible
                                overviewHeading.setVisibility(View.VISIBLE);
                                overviewText.setVisibility(View.VISIBLE);
                            }

                            // The three requests run in parallel once started, and their results
                            // can arrive in any order. Each section fills independently.
                            handlerTrailers = new Handler();
                            setTrailers(mTvId);

                            handlerCasts = new Handler();
                            setCasts(mTvId);

                            handlerSimilarTVShows = new Handler();
                            setSimilarTVShows(mTvId);
                            // Set last, after every view is filled and the follow-up loads have
                            // started, so the actions it unlocks read a fully parsed tvShow.
                            done = true;
                        } else {
                            // set message
                            message.setText(getResources().getString(R.string.Unknown_error_occured));
                            message.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        };
        // Finally take action
        thread.start();
    }

    /**
     * Joins genre names with ", " and no trailing separator: Drama and Crime give "Drama, Crime".
     * An empty list gives an empty string. The view is shown whenever the list is non-null.
     */
    private void setGenres() {
        try {
            String genreNames = "";
            List<Genre> genres = tvShow.getGenres();
            if (genres != null) {
                for (int i = 0 ; i< genres.size(); i++) {
                    if (genres.get(i) != null) {
                        // Only the last index is appended without a separator.
                        if (i == (genres.size()-1)) {
                            genreNames = genreNames.concat(genres.get(i).getGenreName());
                        } else {
                            genreNames += genres.get(i).getGenreName() + ", ";
                        }
                    }
                }
                genreText.setText(genreNames);
                genreText.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns a "yyyy-MM-dd" date into "MMM d, yyyy": "2008-01-20" becomes "Jan 20, 2008" in an
     * English locale, since both formats use the default locale. Blank or unparsable input shows
     * "-". The row is made visible in every branch.
     */
    private void setFirstAirDate() {
        try {
            String releaseDate = tvShow.getFirstAirDate();
            if (releaseDate == null || releaseDate.trim().isEmpty()) {
                firstAirDateText2.setText("-");
                layoutFirst.setVisibility(View.VISIBLE);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("MMM d, yyyy");
                try {
                    // parse reads from the start and ignores any trailing text, so "2008-01-20T00"
                    // still parses to the same day.
                    Date date = sdf.parse(releaseDate);
                    firstAirDateText2.setText(sdf2.format(date));
                    layoutFirst.setVisibility(View.VISIBLE);
                } catch (ParseException e) {
                    e.printStackTrace();
                    firstAirDateText2.setText("-");
                    layoutFirst.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    firstAirDateText2.setText("-");
                    layoutFirst.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Same rules as setFirstAirDate, applied to the last air date and its own row.
     */
    private void setLastAirDate() {
        try {
            String releaseDate = tvShow.getLastAirDate();
            if (releaseDate == null || releaseDate.trim().isEmpty()) {
                lastAirDateText2.setText("-");
                layoutLast.setVisibility(View.VISIBLE);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("MMM d, yyyy");
                try {
                    Date date = sdf.parse(releaseDate);
                    lastAirDateText2.setText(sdf2.format(date));
                    layoutLast.setVisibility(View.VISIBLE);
                } catch (ParseException e) {
                    e.printStackTrace();
                    lastAirDateText2.setText("-");
                    layoutLast.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    lastAirDateText2.setText("-");
                    layoutLast.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the language value as parsed. A missing key leaves an empty string, not a dash, and
     * the row is still shown.
     */
    private void setLanguage() {
        try {
            String language = tvShow.getOriginalLanguage();
            languageText2.setText(language);
            layoutLanguage.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Shows the status as parsed. A missing key shows an empty row rather than a dash.
     */
    private void setStatus() {
        try {
            String status = tvShow.getStatus();
            statusText2.setText(status);
            layoutStatus.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Shows the season count as text, so a count parsed as -1 shows "-1". If this throws, the
     * count on tvShow is set to 0, the value the add actions then pass on.
     */
    private void setSeasons() {
        try {
            int seasons = tvShow.getNumberOfSeasons();
            seasonsText2.setText(String.valueOf(seasons));
            layoutSeasons.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
            tvShow.setNumberOfSeasons(0);
        }
    }
    /**
     * Same as setSeasons for the episode count, including the reset to 0 when it throws.
     */
    private void setEpisodes() {
        try {
            int episodes = tvShow.getNumberOfEpisodes();
            episodesText2.setText(String.valueOf(episodes));
            layoutEpisodes.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
            tvShow.setNumberOfEpisodes(0);
        }
    }

    /**
     * Fetches the show's videos on a new thread and stores every entry in trailersResponse. The
     * filtering is left to the posted runnable, which keeps only items whose site and type equal
     * the YouTube and Trailer string resources.
     */
    private void setTrailers(int tvId)
    {
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    // url preparation
                    String urlString = Constants.TMDB_BASE_URL + "3/tv/"+ tvId + "/videos?api_key=" + Constants.TMDB;
                    URL url = new URL(urlString);
                    // Use the opened connection for sending/receiving data
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();
                    httpCodeTrailers = urlConnection.getResponseCode();
                    // we can start retrieving the data here
                    if (httpCodeTrailers == HttpURLConnection.HTTP_OK) {
                        // open connection
                        InputStream inputStream = urlConnection.getInputStream();
                        // Get reader
                        Scanner scanner = new Scanner(inputStream);
                        // local buffer, the other loader threads run at the same time
                        String json = "";
                        // Same line joining as in loadTVShowDetails, but into a local buffer.
                        while (scanner.hasNext()) {
                            json += scanner.nextLine();
                        }
                        scanner.close();
                        // create JSON
                        JSONObject jsonObject = new JSONObject(json);
                        // get the arraylist
                        JSONArray jsonTrailerArray = jsonObject.getJSONArray("results");
                        // create a trailers response object
                        trailersResponse = new TrailersResponse();
                        // initialize array list of trailers
                        List<Trailer> trailers = new ArrayList<>();
                        // Traverse through JSONArray and read each JSONObject into a Trailer object
                        for (int i = 0; i < jsonTrailerArray.length(); i++) {
                            JSONObject objtrailers = (JSONObject) jsonTrailerArray.get(i);
                            // create trailer object
                            Trailer trailer = new Trailer();
                            String id = "" ;
                            try {
                                id = objtrailers.getString("id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String key = "";
                            try {
                                key = objtrailers.getString("key");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String name = "";
                            try {
                                name = objtrailers.getString("name");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String site = "";
                            try {
                                site = objtrailers.getString("site");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String type = "";
                            try {
                                type = objtrailers.getString("type");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // assign properties
                            trailer.setId(id);
                            trailer.setKey(key);
                            // The server's "name" becomes the trailer's title.
                            trailer.setTitle(name);
                            trailer.setSite(site);
                            trailer.setType(type);
                            // add object into the dynamic array
                            trailers.add(trailer);
                        }
                        // assign the whole array list into the response object
                        trailersResponse.setTrailers(trailers);
                    }
                    urlConnection.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                //finally, handle UI
                handlerTrailers.post(new Runnable() {
                    // Runs on the main thread through handlerTrailers, so the list the adapter
                    // reads is changed and notified on the thread that draws it.
                    @Override
                    public void run() {
                        if (httpCodeTrailers == HttpURLConnection.HTTP_OK && trailersResponse != null && trailersResponse.getTrailers() != null) {
                            for (Trailer trailer : trailersResponse.getTrailers()) {
                                // Both site and type must match the string resources exactly,
                                // since equals is case-sensitive. Any other site or type is
                                // dropped.
                                if (trailer != null && trailer.getSite() != null && trailer.getSite().equals(getResources().getString(R.string.YouTube))) {
                                    if (trailer.getType() != null && trailer.getType().equals(getResources().getString(R.string.Trailer))) {
                                        trailers.add(trailer);
                                    }
                                }
                            }
                            // finally update the trailer adapter
                            if (!trailers.isEmpty()) {
                                horizontalLine1.setVisibility(View.VISIBLE);
                                trailerText.setVisibility(View.VISIBLE);
                            }
                            trailersAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        //Finally take action, start the thread
        thread.start();
    }

    /**
     * Follows the same request, parse and post pattern as setTrailers, against the credits
     * endpoint. Only the "cast" array is read, and an entry is shown when it is non-null with a
     * non-null name.
     */
    private void setCasts(int tvId) {
        Thread thread = new Thread(){
            @Override
            public void run() {
                try {
                    // url preparation
                    String urlString = Constants.TMDB_BASE_URL + "3/tv/"+ tvId + "/credits?api_key=" + Constants.TMDB;
                    URL url = new URL(urlString);
                    // Use the opened connection for sending/receiving data
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();
                    httpCodeCast = urlConnection.getResponseCode();
                    // we can start retrieving the data here
                    if (httpCodeCast == HttpURLConnection.HTTP_OK) {
                        // open connection
                        InputStream inputStream = urlConnection.getInputStream();
                        // Get reader
                        Scanner scanner = new Scanner(inputStream);
                        // local buffer, the other loader threads run at the same time
                        String json = "";
                        while (scanner.hasNext()) {
                            json += scanner.nextLine();
                        }
                        scanner.close();
                        // create JSON
                        JSONObject jsonObject = new JSONObject(json);
                        // get the arraylist
                        JSONArray jsonCastsArray = jsonObject.getJSONArray("cast");
                        // create a casts response object
                        tvShowCastsResponse = new TVShowCastsResponse();
                        // initialize array list of casts
                        List<TVShowCasts> casts = new ArrayList<>();
                        // Traverse through JSONArray and read each JSONObject into a TVShowCasts object
                        for (int i = 0; i < jsonCastsArray.length(); i++) {
                            JSONObject objCasts = (JSONObject) jsonCastsArray.get(i);
                            // create cast object
                            TVShowCasts cast = new TVShowCasts();
                            // Profile path, name and character each default to an empty string
                            // when their key is missing.
                            String  profile_path= "";
                            try {
                                profile_path = objCasts.getString("profile_path");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String name = "";
                            try {
                                name = objCasts.getString("name");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String character = "";
                            try {
                                character = objCasts.getString("character");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // assign properties
                            cast.setProfilePath(profile_path);
                            cast.setName(name);
                            cast.setCharacter(character);
                            // add object into the dynamic array
                            casts.add(cast);
                        }
                        // assign the whole array list into the response object
                        tvShowCastsResponse.setCasts(casts);
                    }
                    urlConnection.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                //finally, handle UI
                handlerCasts.post(new Runnable() {
                    @Override
                    public void run() {
                        // casts here is the adapter's field list, not the local one built during
                        // the parse.
                        if (httpCodeCast == HttpURLConnection.HTTP_OK && tvShowCastsResponse != null && tvShowCastsResponse.getCasts() != null) {
                            for (TVShowCasts cast : tvShowCastsResponse.getCasts()) {
                                if (cast != null && cast.getName() != null) {
                                    casts.add(cast);
                                }
                            }
                            // finally update the cast adapter
                            if (!casts.isEmpty()) {
                                // The divider and heading appear only when at least one cast entry
                                // was added.
                                horizontalLine2.setVisibility(View.VISIBLE);
                                castText.setVisibility(View.VISIBLE);
                            }
                            castAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        // take action, start the thread
        thread.start();
    }

    /**
     * Requests the similar-shows list. Unlike the other loaders, it also reads the paging fields,
     * and a missing page, total_pages or total_results throws before any show is read.
     */
    private void setSimilarTVShows(int tvId)
    {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // url preparation
                    String urlString = Constants.TMDB_BASE_URL + "3/tv/"+ tvId +"/similar?api_key=" + Constants.TMDB;
                    URL url = new URL(urlString);
                    // Use the opened connection for sending/receiving data
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();
                    httpCodeSimilarTVShows = urlConnection.getResponseCode();
                    // we can start retrieving the data here
                    if (httpCodeSimilarTVShows == HttpURLConnection.HTTP_OK) {
                        // open connection
                        InputStream inputStream = urlConnection.getInputStream();
                        // Get reader
                        Scanner scanner = new Scanner(inputStream);
                        // local buffer, the other loader threads run at the same time
                        String json = "";
                        while (scanner.hasNext()) {
                            json += scanner.nextLine();
                        }
                        scanner.close();

                        // create JSON
                        JSONObject jsonObject = new JSONObject(json);
                        // create a response object
                        tvShowResponse = new TVShowsResponse();
                        // assign
                        tvShowResponse.setPage(jsonObject.getInt("page"));
                        tvShowResponse.setTotalPages(jsonObject.getInt("total_pages"));
                        tvShowResponse.setTotalResults(jsonObject.getInt("total_results"));
                        // get the arraylist
                        JSONArray jsonShowsArray = jsonObject.getJSONArray("results");
                        // initialize array list of shows
                        List<TVShowBrief> shows = new ArrayList<>();
                        // Traverse through JSONArray and read each JSONObject into a TVShowBrief object
                        for (int i = 0; i < jsonShowsArray.length(); i++) {
                            JSONObject objShow = (JSONObject) jsonShowsArray.get(i);
                            // create show object
                            TVShowBrief show = new TVShowBrief();
                            // assign show properties
                            String poster_path = "";
                            try {
                                poster_path = objShow.getString("poster_path");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String name = "";
                            try {
                                name = objShow.getString("name");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // -1 stands for a missing id.
                            int id = -1;
                            try {
                                id = objShow.getInt("id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String original_name = "";
                            try {
                                original_name = objShow.getString("original_name");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // assign values to shows
                            show.setPosterPath(poster_path);
                            show.setName(name);
                            show.setId(id);
                            show.setOriginalName(original_name);

                            // add show
                            shows.add(show);
                        }
                        // assign the whole array list into the response object
                        tvShowResponse.setResults(shows);
                    }
                    urlConnection.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                //finally, handle UI
                handlerSimilarTVShows.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread through handlerSimilarTVShows, after the parse
                        // has finished or failed.
                        if (httpCodeSimilarTVShows == HttpURLConnection.HTTP_OK && tvShowResponse != null && tvShowResponse.getResults() != null) {
                            for (TVShowBrief show : tvShowResponse.getResults()) {
                                // A show needs both a name and a poster path to appear. The parse
                                // passes non-null strings for both, falling back to empty strings.
                                if (show != null && show.getName() != null && show.getPosterPath() != null) {
                                    similarTvShows.add(show);
                                }
                            }
                            // Divider and heading appear only when the filtered list is non-empty.
                            if (!similarTvShows.isEmpty()) {
                                horizontalLine3.setVisibility(View.VISIBLE);
                                similarTvText.setVisibility(View.VISIBLE);
                            }
                            // finally notify array of adapter
                            similarTvShowsAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        // take action, start the thread
        thread.start();
    }

    // Resume
    @Override
    public void onResume() {
        // Only delegates to the superclass; the loader threads are not tied to this callback.
        super.onResume();
    }
    // Pause
    @Override
    public void onPause() {
        super.onPause();
    }
    // Destroy
    @Override
    public void onDestroy() {
        // Only delegates to the superclass; nothing is released here.
        super.onDestroy();
    }

    // Options menu
    // Now to show some items in the menu, the onCreateOptionsMenu() is over ridden in the activity
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // add the menu from layout
        getMenuInflater().inflate(R.menu.options_dramas_2, menu);
        // Returning true makes the inflated menu show.
        return true;
    }
    // onOptionsItemSelected - fires method when item is selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // which menu was tapped
        Add add = new Add(TVShowDetailActivity.this);
        // The up arrow closes the activity.
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        else if (item.getItemId() == R.id.add_to_dsl)
        {
            if (done) {
                // The three add items differ only in the last argument to addDrama. All of them
                // pass the server name, unlike the add button, which passes the intent title.
                add.addDrama(tvShow.getName(), tvShow.getFirstAirDate(), tvShow.getNumberOfSeasons(), tvShow.getNumberOfEpisodes(), 3, 0);
            } else {
                // Shown for any add item tapped before the details load succeeds.
                Toast.makeText(TVShowDetailActivity.this, "Values Not Loaded Yet", Toast.LENGTH_SHORT).show();
            }
        }
        else if (item.getItemId() == R.id.add_to_dtbsl) {
            if (done) {
                add.addDrama(tvShow.getName(), tvShow.getFirstAirDate(), tvShow.getNumberOfSeasons(), tvShow.getNumberOfEpisodes(), 3, 1);
            } else {
                Toast.makeText(TVShowDetailActivity.this, "Values Not Loaded Yet", Toast.LENGTH_SHORT).show();
            }
        }
        else if (item.getItemId() == R.id.add_to_dil) {
            if (done) {
                add.addDrama(tvShow.getName(), tvShow.getFirstAirDate(), tvShow.getNumberOfSeasons(), tvShow.getNumberOfEpisodes(), 3, 2);
            } else {
                Toast.makeText(TVShowDetailActivity.this, "Values Not Loaded Yet", Toast.LENGTH_SHORT).show();
            }
        }
        else if (item.getItemId() == R.id.watch_in_youtube) {
            // Not gated by done, so it works before the details load finishes. Like the button, it
            // passes the intent title.
            Intent intent = new Intent(this, YouTubeActivity.class);
            intent.putExtra("selectedTitle", tvTitle);
            startActivity(intent);
        }
        // return
        return super.onOptionsItemSelected(item);
    }
    /**
     * Registered in onCreate with this activity as its owner and enabled from the start (true), so
     * the back button closes the activity through finish instead of the default back handling.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            finish();
        }
    };
}
