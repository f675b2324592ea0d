/*
 * Shows one movie's details from TMDB movie endpoints. onCreate reads the movie id, title and
 * release date from the launching Intent, sizes the image views from the screen width, wires three
 * horizontal lists to their adapters and starts loadMovieDetails. That method fetches the detail
 * JSON on a worker thread, fills the shared Movie field and posts back to a main-thread Handler,
 * which either shows an error message or binds the views through the set* helpers. Only after that
 * success does it start setTrailersLists, setCasts and setSimilarMovies, each fetching its own
 * endpoint on another thread and appending filtered results to a list its adapter already holds.
 * The done flag gates the YouTube and add buttons, while the options menu offers the same kinds of
 * actions without that gate.
 */
package com.dortelor.moviedatabase.free.TMDB.moviedetails;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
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
import com.dortelor.moviedatabase.free.TMDB.movies.MoviesResponse;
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
 * Fields fall into three groups: views looked up once in onCreate, state written by worker threads
 * and read inside posted runnables (the HTTP codes, movie and the response objects), and the three
 * lists handed to adapters. Worker threads never touch views; every visible change happens inside
 * a Handler post.
 */
public class MovieDetailActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView message;
    private Intent intent;
    private BannerView bannerView;
    private RelativeLayout adViewContainer;
    /**
     * HTTP status of each request, one per endpoint so the four threads never overwrite each
     * other's result. They start at 0, and the posted runnables treat anything but 200 as failure,
     * so an exception thrown before getResponseCode leaves 0 and takes the failure path.
     */
    private int movieId, httpCode, httpCodeTrailers, httpCodeCast, httpCodeSimilarMovies;
    /**
     * The two Intent values, not the fetched Movie, are what the add and YouTube actions pass on.
     * jsonString collects the detail response body; loadMovieDetails appends to it and is called
     * once, from onCreate.
     */
    private String movieIntentTitle, movieIntentReleaseDate, jsonString = "";
    /**
     * Written by the detail worker thread through its setters, and read only after the post to
     * handlerMovieDetails, by the success runnable and the set* helpers.
     */
    private Movie movie;
    /**
     * Becomes true as the last step of a successful detail load; until then the YouTube and add
     * buttons ignore clicks.
     */
    private boolean done = false;
    /**
     * Each Handler is built with the no-argument constructor on the main thread, so its posts run
     * on the main looper. handlerMovieDetails is made in onCreate; the other three are made inside
     * the success runnable before the thread that posts to them is started, and that order must be
     * kept.
     */
    private Handler handlerMovieDetails, handlerTrailers, handlerCasts, handlerSimilarMovies;

    private int screenWidth, backdropWidth, posterWidth, backdropHeight, posterHeight;
    private ImageView backdropImageView, posterImageView;
    private AVLoadingIndicatorView backdropProgressBar, posterProgressBar;
    private LinearLayout ratingLayout;
    private LinearLayout layoutRelease, layoutRunTime, layoutLanguage, layoutStatus, layoutBudget, layoutRevenue;
    private TextView titleText, genreText, ratingTextView, overviewHeading, overviewText, trailerText, castText, similarMoviesText;
    private TextView releaseText2, runTimeText2, languageText2, statusText2, budgetText2, revenueText2;
    private View horizontalLine1, horizontalLine2, horizontalLine3;
    private Button youTubeButton, addButton;

    //Movies V3
    private MoviesResponse moviesResponse;

    //Trailers V3
    private TrailersAdapter trailerAdapter;
    private RecyclerView trailerRecyclerView;
    /**
     * trailers, casts and similarMovies are the same list instances given to the adapters in
     * onCreate. The posted runnables add to them and call notifyDataSetChanged, so they must be
     * changed in place and never reassigned.
     */
    private List<Trailer> trailers;
    /**
     * Written by the trailers worker thread after a 200 response and read in the runnable that
     * thread posts; it stays null when the request fails before the body is parsed.
     */
    private TrailersResponse trailersResponse;

    //Casts V3
    private CastsAdapter castAdapter;
    private RecyclerView castRecyclerView;
    private List<CastsBrief> casts;
    private CastsResponse castsResponse;

    //Similar Movies V3
    private SimilarMoviesAdapter similarMoviesAdapter;
    private RecyclerView similarMoviesRecyclerView;
    private List<MovieBrief> similarMovies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_detail);
        toolbar = findViewById(R.id.toolbar_movie_detail);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the Toolbar installed on the line above. The up arrow it
        // enables arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        intent = getIntent();
        // -1 is the default when the caller sent no "id" extra; no movie can be fetched without an
        // id.
        movieId = intent.getIntExtra("id", -1);
        movieIntentTitle = intent.getStringExtra("title");
        movieIntentReleaseDate = intent.getStringExtra("release_date");
        if (movieId == -1) {
            finish();
        }
        // The Intent title is shown at once, before any network answer arrives.
        setTitle(movieIntentTitle);
        // An empty Movie, so the success runnable and the set* helpers always have an object to
        // read, even when parsing filled none of its fields.
        movie = new Movie();

        // Error text, made visible only when the detail request does not end with a 200 status.
        message = findViewById(R.id.message_movie_detail);

        // Back closes the screen directly. Because the callback is registered with this activity
        // as lifecycle owner, the dispatcher drops it when the activity is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };

        OnBackPressedDispatcher backPressedDispatcher = getOnBackPressedDispatcher();
        backPressedDispatcher.addCallback(this, callback);

        adViewContainer = findViewById(R.id.adViewMovieDetail);
        // widthPixels is the width in the current orientation, so the image sizes below follow the
        // orientation the activity was created in.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        backdropWidth = screenWidth;

        // Backdrop keeps roughly a 16:9 aspect ratio
        backdropHeight = (int) (backdropWidth / 1.77);
        backdropImageView = findViewById(R.id.image_view_backdrop);
        // The height is written into the view's current LayoutParams before the first layout pass,
        // so it applies when the view is first measured. For a 1080-pixel-wide screen, 1080 / 1.77
        // = 610.17, cast to 610.
        backdropImageView.getLayoutParams().height = backdropHeight;
        backdropProgressBar = findViewById(R.id.progress_bar_backdrop);
        // Both progress bars stay hidden until the success runnable starts the image loads and
        // shows them.
        backdropProgressBar.setVisibility(View.GONE);
        titleText = findViewById(R.id.title);
        genreText = findViewById(R.id.genre);
        youTubeButton = findViewById(R.id.youTubeButton);
        // The button is only made visible in the success runnable, and done guards it as well. It
        // passes the Intent title, not the fetched one, to YouTubeActivity.
        youTubeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(done) {
                    Intent intent = new Intent(MovieDetailActivity.this, YouTubeActivity.class);
                    intent.putExtra("selectedTitle", movieIntentTitle);
                    startActivity(intent);
                }
            }
        });

        ratingLayout = findViewById(R.id.layout_rating);
        ratingTextView = findViewById(R.id.movie_rating);
        releaseText2 = findViewById(R.id.release2);
        runTimeText2 = findViewById(R.id.runtime2);
        languageText2 = findViewById(R.id.language2);
        statusText2 = findViewById(R.id.status2);
        budgetText2 = findViewById(R.id.budget2);
        revenueText2 = findViewById(R.id.revenue2);
        layoutRelease = findViewById(R.id.layout_release);
        layoutRunTime = findViewById(R.id.layout_runtime);
        layoutLanguage = findViewById(R.id.layout_language);
        layoutStatus = findViewById(R.id.layout_status);
        layoutBudget = findViewById(R.id.layout_budget);
        layoutRevenue = findViewById(R.id.layout_revenue);

        // Poster takes 40% of the screen width with a 3:4 aspect ratio
        posterWidth = (int) (screenWidth * 0.4);
        // For a 1080-pixel-wide screen, 1080 * 0.4 = 432 wide and 432 / 0.75 = 576 tall.
        posterHeight = (int) (posterWidth / 0.75);
        posterImageView = findViewById(R.id.image_view_poster);
        posterImageView.getLayoutParams().width = posterWidth;
        posterImageView.getLayoutParams().height = posterHeight;
        posterProgressBar = findViewById(R.id.progress_bar_poster);
        posterProgressBar.setVisibility(View.GONE);

        addButton = findViewById(R.id.addMovieButton);
        // As with the YouTube button, a click before the detail load finishes is ignored. The
        // saved title and release date are the ones from the Intent.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (done) {
                    new Add(MovieDetailActivity.this).addToMovies(movieIntentTitle, movieIntentReleaseDate);
                }
            }
        });

        overviewHeading = findViewById(R.id.overviewHeading);
        overviewText = findViewById(R.id.overviewDetails);
        horizontalLine1 = findViewById(R.id.view_horizontal_line_1);
        trailerText = findViewById(R.id.trailer);
        trailerRecyclerView = findViewById(R.id.recycler_view_trailers);
        // Only the trailer row snaps, so a fling ends with the nearest trailer centred; the cast
        // and similar rows scroll freely.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(trailerRecyclerView);
        trailers = new ArrayList<>();
        trailerAdapter = new TrailersAdapter(this, trailers);
        trailerRecyclerView.setAdapter(trailerAdapter);
        trailerRecyclerView.setLayoutManager(new LinearLayoutManager(MovieDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));

        horizontalLine2 = findViewById(R.id.view_horizontal_line_2);
        castText = findViewById(R.id.cast);
        castRecyclerView = findViewById(R.id.recycler_view_cast);
        casts = new ArrayList<>();
        castAdapter = new CastsAdapter(this, casts);
        castRecyclerView.setAdapter(castAdapter);
        castRecyclerView.setLayoutManager(new LinearLayoutManager(MovieDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));

        horizontalLine3 = findViewById(R.id.view_horizontal_line_3);
        similarMoviesText = findViewById(R.id.similar);
        similarMoviesRecyclerView = findViewById(R.id.recycler_view_similar);
        similarMovies = new ArrayList<>();
        similarMoviesAdapter = new SimilarMoviesAdapter(this, similarMovies);
        similarMoviesRecyclerView.setAdapter(similarMoviesAdapter);
        similarMoviesRecyclerView.setLayoutManager(new LinearLayoutManager(MovieDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
        // A banner for the placement id held in the string resource, sized dynamically for the
        // device. The container is emptied first so it holds only this banner.
        bannerView = new BannerView(this, getResources().getString(R.string.BANNER_4_DRAMAS_DETAIL_STAT), UnityBannerSize.getDynamicSize(getApplicationContext()));
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerView);
        UnityBanner unityBanner = new UnityBanner(this);
        unityBanner.loadUnityBanner(bannerView, adViewContainer, 1116);
        // Made on the main thread before loadMovieDetails starts its worker, because the worker
        // posts to it when it ends.
        handlerMovieDetails = new Handler();
        loadMovieDetails();
    }

    /**
     * Fetches the movie's detail JSON, copies each field into movie, then hands control to the
     * main thread. On success the runnable binds the images, title, genres, rating, fact rows and
     * overview, then starts the three dependent loads; otherwise it only shows the error message.
     */
    private void loadMovieDetails() {
        // Network calls run off the main thread, which Android rejects for network I/O. Results
        // reach the views only through handlerMovieDetails.
        final Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Defaults that stand when a key is absent or of another type: empty strings,
                    // -1 for id, runtime and revenue, null for budget, false for video and 0.0 for
                    // the rating. The set* helpers use these values to decide what to hide or show
                    // as "-".
                    String backdropPath = "", posterPath = "", title = "", overview = "", releaseDate = "", originalLanguage = "";
                    String originalTitle = "", status = "";
                    int id = -1, runTime = -1;
                    long revenue = -1;
                    Long budget = null;
                    boolean video = false;
                    double voteAverage = 0.0d;
                    List<Genre> genresList = new ArrayList<>();
                    URL url = null;
                    HttpURLConnection con = null;
                    InputStream is = null;
                    try {
                        // For movie id 550 the request path is the base URL followed by
                        // "3/movie/550?api_key=" and the key constant.
                        String movieDetailsURLString = Constants.TMDB_BASE_URL + "3/movie/" + movieId + "?api_key=" + Constants.TMDB;

                        url = new URL(movieDetailsURLString);
                        con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod("GET");
                        con.connect();

                        // The status is read before the body. Any status but 200 skips parsing,
                        // and the post then shows the error message.
                        httpCode = con.getResponseCode();


                        if (httpCode == HttpURLConnection.HTTP_OK) {
                            is = con.getInputStream();
                            Scanner scanner = new Scanner(is);
                            // Lines are joined with no separator. JSON allows raw line breaks only
                            // between tokens, never inside strings, so the joined text parses the
                            // same.
                            while (scanner.hasNext()) {
                                jsonString += scanner.nextLine();
                            }
                            scanner.close();
                            JSONObject jsonObject = new JSONObject(jsonString);

                            // Each key is read in its own try, so a missing or wrongly typed key
                            // keeps its default and the rest are still read. These failures never
                            // reach the catch below that resets httpCode.
                            try {
                                backdropPath = jsonObject.getString("backdrop_path");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                // getLong throws for a missing key, leaving budget null, which
                                // setBudget reads as a reason to hide the row. A budget present as
                                // 0 is stored as 0.
                                budget = jsonObject.getLong("budget");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                id = jsonObject.getInt("id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                originalLanguage = jsonObject.getString("original_language");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                originalTitle = jsonObject.getString("original_title");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                overview = jsonObject.getString("overview");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                posterPath = jsonObject.getString("poster_path");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                releaseDate = jsonObject.getString("release_date");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                // A missing revenue keeps -1, the value setRevenue checks to hide
                                // its row.
                                revenue = jsonObject.getLong("revenue");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                // A missing or non-numeric runtime keeps -1, which setRunTime
                                // shows as "-".
                                runTime = jsonObject.getInt("runtime");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                status = jsonObject.getString("status");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                title = jsonObject.getString("title");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                video = jsonObject.getBoolean("video");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                // 0.0 stays when the key is absent, and the runnable shows 0.0 as
                                // "na", so an unrated movie and a missing rating look the same.
                                voteAverage = jsonObject.getDouble("vote_average");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            JSONArray jsonArray = null;

                            try {
                                jsonArray = jsonObject.getJSONArray("genres");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Inside the loop getInt and getString have no try of their own. A
                            // genre without an id or name throws a JSONException to the outer
                            // catch: httpCode becomes 0, the setters after the loop never run and
                            // the screen shows the error message.
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonFromArray = (JSONObject) jsonArray.get(i);
                                    Genre genres = new Genre();
                                    genres.setId(jsonFromArray.getInt("id"));
                                    genres.setGenreName(jsonFromArray.getString("name"));
                                    genresList.add(genres);
                                }
                            }

                            // The setters run only after every field has been read, so movie is
                            // either written in full from this body or left as onCreate made it.
                            movie.setBackdropPath(backdropPath);
                            movie.setBudget(budget);
                            movie.setId(id);
                            movie.setOriginalLanguage(originalLanguage);
                            movie.setOriginalTitle(originalTitle);
                            movie.setOverview(overview);
                            movie.setPosterPath(posterPath);
                            movie.setReleaseDate(releaseDate);
                            movie.setRevenue(revenue);
                            movie.setRunTime(runTime);
                            movie.setStatus(status);
                            movie.setTitle(title);
                            movie.setVideo(video);
                            movie.setVoteAverage(voteAverage);
                            movie.setGenres(genresList);
                        }
                        // Also runs for non-200 responses, after the status check has skipped the
                        // body.
                        con.disconnect();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that fails to parse is shown as an error, as no answer is.
                        httpCode = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The post happens whether the request succeeded, failed or threw. The posted code
                // decides on httpCode alone. If connect or getResponseCode throws, httpCode keeps
                // its initial 0, and a 200 body that fails to parse resets it to 0: the error
                // message branch is taken.
                handlerMovieDetails.post(new Runnable() {
                    @Override
                    public void run() {
                        if (httpCode == HttpURLConnection.HTTP_OK) {
                            // The progress bars show now, and each Glide listener hides its own
                            // bar on success or failure. Returning false lets Glide go on to put
                            // the bitmap, or the err_image drawable, into the view.
                            backdropProgressBar.setVisibility(View.VISIBLE);
                            posterProgressBar.setVisibility(View.VISIBLE);

                            // Glide bound to the application context is not tied to this
                            // activity's lifecycle, so a load started here is not cancelled when
                            // the screen closes. The stored path is appended to the 1280 base URL
                            // as it is.
                            Glide.with(getApplicationContext()).asBitmap().load(Constants.IMAGE_LOADING_BASE_URL_1280 + movie.getBackdropPath()).centerCrop().error(R.drawable.err_image).diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            backdropProgressBar.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            backdropProgressBar.setVisibility(View.GONE);
                                            return false;
                                        }
                                    }).into(backdropImageView);
                            backdropImageView.setVisibility(View.VISIBLE);

                            // The poster uses the same 1280 base as the backdrop and is
                            // centre-cropped into the 3:4 box sized in onCreate.
                            Glide.with(getApplicationContext()).asBitmap().load(Constants.IMAGE_LOADING_BASE_URL_1280 + movie.getPosterPath()).centerCrop().error(R.drawable.err_image).diskCacheStrategy(DiskCacheStrategy.ALL)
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
                                    }).into(posterImageView);
                            posterImageView.setVisibility(View.VISIBLE);

                            // The title falls back to original_title, then to the Intent title;
                            // blank means null or whitespace only. All three branches show both
                            // buttons, so they appear whenever the details loaded.
                            if (movie.getTitle() != null && !movie.getTitle().trim().isEmpty()) {
                                titleText.setText(movie.getTitle());
                                titleText.setVisibility(View.VISIBLE);
                                youTubeButton.setVisibility(View.VISIBLE);
                                addButton.setVisibility(View.VISIBLE);
                            } else if (movie.getOriginalTitle() != null && !movie.getOriginalTitle().trim().isEmpty()) {
                                titleText.setText(movie.getOriginalTitle());
                                titleText.setVisibility(View.VISIBLE);
                                youTubeButton.setVisibility(View.VISIBLE);
                                addButton.setVisibility(View.VISIBLE);
                            } else {
                                titleText.setText(movieIntentTitle);
                                titleText.setVisibility(View.VISIBLE);
                                youTubeButton.setVisibility(View.VISIBLE);
                                addButton.setVisibility(View.VISIBLE);
                            }

                            setGenres();

                            // String.format uses the default locale and rounds half-up: 7.456
                            // gives "7.5", and some locales print "7,5".
                            if (movie.getVoteAverage() != null && movie.getVoteAverage() != 0.0d) {
                                ratingTextView.setText(String.format("%.1f", movie.getVoteAverage()));
                            } else {
                                ratingTextView.setText("na");
                            }
                            ratingLayout.setVisibility(View.VISIBLE);

                            // Each fact row is filled by its own helper, and each helper catches
                            // its own exceptions, so one row that fails does not stop the next.
                            setReleaseDate();

                            setRunTime();

                            setLanguage();

                            setStatus();

                            setBudget();

                            setRevenue();

                            // The overview heading and text are shown only when the overview has
                            // non-blank text; otherwise their visibility is left untouched.
                            if (movie.getOverview() != null && !movie.getOverview().trim().isEmpty()) {
                                overviewText.setText(movie.getOverview());
                                overviewHeading.setVisibility(View.VISIBLE);
                                overviewText.setVisibility(View.VISIBLE);
                            }

                            // The three follow-up loads start only after a successful detail load
                            // and then run in parallel, so their sections appear in whatever order
                            // their responses arrive.
                            handlerTrailers = new Handler();
                            setTrailersLists(movieId);

                            handlerCasts = new Handler();
                            setCasts(movieId);

                            handlerSimilarMovies = new Handler();
                            setSimilarMovies(movieId);

                            // Set last, after the follow-up threads have started, so the button
                            // guards open only once the views above are bound.
                            done = true;
                        } else {
                            // On failure the buttons, images and fact rows are left as they were
                            // and done stays false.
                            message.setText(getResources().getString(R.string.Unknown_error_occured));
                            message.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Joins genre names with ", " between them, so Action and Comedy give "Action, Comedy". A null
     * list leaves the view untouched; an empty list sets empty text but still makes the view
     * visible.
     */
    private void setGenres() {
        try {
            String tempGenreString = "";
            List<Genre> genresList = movie.getGenres();
            if (genresList != null) {
                for (int i = 0; i < genresList.size(); i++) {
                    if (genresList.get(i) != null) {
                        if (i == genresList.size() - 1) {
                            tempGenreString = tempGenreString.concat(genresList.get(i).getGenreName());
                        } else {
                            tempGenreString = tempGenreString.concat(genresList.get(i).getGenreName() + ", ");
                        }
                    }
                }
                genreText.setText(tempGenreString);
                genreText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only the year of a yyyy-MM-dd release date, so "2019-07-26" gives "2019". An empty,
     * null or unparseable date shows "-", and in every branch the release row becomes visible.
     */
    private void setReleaseDate() {
        try {
            String releaseDateString = movie.getReleaseDate();
            if (releaseDateString != null && !releaseDateString.trim().isEmpty()) {
                // DateFormat.parse reads a date from the start of the text and may ignore trailing
                // characters, so "2019-07-26T00:00" still yields 2019.
                SimpleDateFormat originalSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat releaseYearSimpleDateFormat = new SimpleDateFormat("yyyy");
                Date date;
                try {
                    date = originalSimpleDateFormat.parse(releaseDateString);
                    releaseText2.setText(releaseYearSimpleDateFormat.format(date));
                    layoutRelease.setVisibility(View.VISIBLE);
                } catch (ParseException e) {
                    e.printStackTrace();
                    releaseText2.setText("-");
                    layoutRelease.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    releaseText2.setText("-");
                    layoutRelease.setVisibility(View.VISIBLE);
                }
            } else {
                releaseText2.setText("-");
                layoutRelease.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats runtime in minutes. For example 45 gives "45 min(s)" and 135 gives "2 hr 15 min"
     * (135 / 60 = 2, 135 % 60 = 15). Null, 0 or the parse default -1 shows "-".
     */
    private void setRunTime() {
        try {
            // Integer allows the null case. A value of 60 takes the hour branch and gives "1 hr 0
            // min".
            Integer minutes = movie.getRunTime();
            String runTimeString = "";
            if (minutes != null && minutes > 0) {
                if (minutes < 60) {
                    runTimeString = minutes + " min(s)";
                } else {
                    runTimeString = (minutes / 60) + " hr " + (minutes % 60) + " min";
                }
            } else {
                runTimeString = "-";
            }
            runTimeText2.setText(runTimeString);
            layoutRunTime.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the original_language code as received. An empty string leaves the row as it was; a
     * null value throws on equals, the catch swallows it, and the row is again left alone.
     */
    private void setLanguage() {
        try {
            String languageString = movie.getOriginalLanguage();
            if (!languageString.equals("")) {
                languageText2.setText(languageString);
                layoutLanguage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as setLanguage: a non-empty status shows its row, and an empty or null status
     * leaves the row as it was.
     */
    private void setStatus() {
        try {
            String statusString = movie.getStatus();
            if (!statusString.equals("")) {
                statusText2.setText(statusString);
                layoutStatus.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the budget as a plain number with no grouping or currency, such as 63000000. Only the
     * null left by a missing key hides the row, so a budget of 0 is shown as "0".
     */
    private void setBudget() {
        try {
            Long budgetLong = movie.getBudget();

            if (budgetLong != null) {
                budgetText2.setText(Long.toString(budgetLong));
                layoutBudget.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses -1, the parse default, to mark a missing revenue. Any other value, 0 included, is shown
     * as digits only.
     */
    private void setRevenue() {
        try {
            long revenueLong = movie.getRevenue();

            if (revenueLong != -1) {
                revenueText2.setText(Long.toString(revenueLong));
                layoutRevenue.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the movie's videos and, on the main thread, keeps only entries whose site is
     * "YouTube" and whose type is "Trailer", both matched exactly and case-sensitively. Kept
     * trailers are appended to the adapter's list, and the divider and heading appear only if at
     * least one entry passed the filter.
     */
    private void setTrailersLists(final int movieUniqueId) {
        final Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    URL url = null;
                    HttpURLConnection con = null;
                    InputStream stream = null;
                    JSONArray jsonArray = null;
                    JSONObject jsonObject = null, jsonObjectTrailer = null;
                    String urlString = "", id = "", key = "", name = "", site = "", type = "";
                    try {
                        urlString = Constants.TMDB_BASE_URL + "3/movie/" + movieUniqueId + "/videos?api_key=" + Constants.TMDB;
                        url = new URL(urlString);
                        con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod("GET");
                        con.connect();
                        httpCodeTrailers = con.getResponseCode();
                        if (httpCodeTrailers == HttpURLConnection.HTTP_OK) {
                            stream = con.getInputStream();
                            Scanner scanner = new Scanner(stream);
                            String responseString = "";
                            while (scanner.hasNext()) {
                                responseString += scanner.nextLine();
                            }
                            scanner.close();
                            jsonObject = new JSONObject(responseString);
                            jsonArray = jsonObject.getJSONArray("results");
                            Trailer trailersBrief = null;
                            // Created before the loop, so a failure inside the loop leaves a
                            // response whose trailers were never set; the posted runnable
                            // therefore also checks getTrailers for null.
                            trailersResponse = new TrailersResponse();
                            List<Trailer> trailersList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObjectTrailer = (JSONObject) jsonArray.get(i);
                                trailersBrief = new Trailer();
                                // These locals carry the previous entry's values from one
                                // iteration to the next. Each catch resets its field to "" so that
                                // a missing key does not reuse the value of the trailer before it.
                                try {
                                    id = jsonObjectTrailer.getString("id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    id = "";
                                }
                                try {
                                    key = jsonObjectTrailer.getString("key");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    key = "";
                                }
                                try {
                                    name = jsonObjectTrailer.getString("name");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    name = "";
                                }
                                try {
                                    site = jsonObjectTrailer.getString("site");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    site = "";
                                }
                                try {
                                    type = jsonObjectTrailer.getString("type");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    type = "";
                                }
                                trailersBrief.setId(id);
                                trailersBrief.setKey(key);
                                trailersBrief.setTitle(name);
                                trailersBrief.setSite(site);
                                trailersBrief.setType(type);
                                // size has no try of its own. A missing or non-integer size throws
                                // to the catch below, which ends the loop, and setTrailers is
                                // never called for this response.
                                trailersBrief.setSize(jsonObjectTrailer.getInt("size"));
                                trailersList.add(trailersBrief);
                            }
                            trailersResponse.setTrailers(trailersList);
                        }
                        con.disconnect();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception mainException) {
                    mainException.printStackTrace();
                }
                // Posted whatever happened above; the runnable checks the status and the response
                // again before touching the list.
                handlerTrailers.post(new Runnable() {
                    @Override
                    public void run() {
                        if (httpCodeTrailers == HttpURLConnection.HTTP_OK && trailersResponse != null && trailersResponse.getTrailers() != null) {
                            for (Trailer trailer : trailersResponse.getTrailers()) {
                                if (trailer != null) {
                                    if (trailer.getSite() != null && trailer.getSite().equals("YouTube")) {
                                        if (trailer.getType() != null && trailer.getType().equals("Trailer")) {
                                            // Kept trailers go into the adapter's own list, so the
                                            // notifyDataSetChanged call below is enough to show
                                            // them.
                                            trailers.add(trailer);
                                        }
                                    }
                                }
                            }

                            if (!trailers.isEmpty()) {
                                horizontalLine1.setVisibility(View.VISIBLE);
                                trailerText.setVisibility(View.VISIBLE);
                            }
                            trailerAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Fetches the movie's credits and lists every cast entry with a non-null name. A missing
     * profile_path, name or character becomes "" in the worker, so such entries pass the name
     * check too; the heading shows only when the list is non-empty.
     */
    private void setCasts(final int movieUniqueId) {
        final Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    URL url = null;
                    HttpURLConnection con = null;
                    InputStream stream = null;
                    JSONArray jsonArray = null;
                    JSONObject jsonObject = null, jsonObjectCast = null;
                    String urlString = "";
                    String profilePath = "", name = "", character = "";
                    try {
                        urlString = Constants.TMDB_BASE_URL + "3/movie/" + movieUniqueId + "/credits?api_key=" + Constants.TMDB;
                        url = new URL(urlString);
                        con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod("GET");
                        con.connect();
                        httpCodeCast = con.getResponseCode();
                        if (httpCodeCast == HttpURLConnection.HTTP_OK) {
                            stream = con.getInputStream();
                            Scanner scanner = new Scanner(stream);
                            String responseString = "";
                            while (scanner.hasNext()) {
                                responseString += scanner.nextLine();
                            }
                            scanner.close();
                            jsonObject = new JSONObject(responseString);
                            jsonArray = jsonObject.getJSONArray("cast");
                            CastsBrief castDetail = null;
                            castsResponse = new CastsResponse();
                            List<CastsBrief> castDetailList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObjectCast = (JSONObject) jsonArray.get(i);
                                castDetail = new CastsBrief();
                                // Reset to "" on failure so that a missing key does not carry over
                                // the previous cast member's value.
                                try {
                                    profilePath = jsonObjectCast.getString("profile_path");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    profilePath = "";
                                }
                                try {
                                    name = jsonObjectCast.getString("name");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    name = "";
                                }
                                try {
                                    character = jsonObjectCast.getString("character");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    character = "";
                                }
                                castDetail.setProfilePath(profilePath);
                                castDetail.setName(name);
                                castDetail.setCharacter(character);
                                castDetailList.add(castDetail);
                            }
                            castsResponse.setCasts(castDetailList);
                        }
                        con.disconnect();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception mainException) {
                    mainException.printStackTrace();
                }
                handlerCasts.post(new Runnable() {
                    @Override
                    public void run() {
                        if (httpCodeCast == HttpURLConnection.HTTP_OK && castsResponse != null && castsResponse.getCasts() != null) {
                            for (CastsBrief cast : castsResponse.getCasts()) {
                                if (cast != null) {
                                    if (cast.getName() != null) {
                                        casts.add(cast);
                                    }
                                }
                            }

                            if (!casts.isEmpty()) {
                                horizontalLine2.setVisibility(View.VISIBLE);
                                castText.setVisibility(View.VISIBLE);
                            }
                            castAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Fetches one page of similar movies. page, total_pages and total_results are read with getInt
     * and no try of their own, so if any of them is missing the results are never parsed and
     * setResults is never called.
     */
    private void setSimilarMovies(final int movieUniqueId) {
        final Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    URL url = null;
                    HttpURLConnection con = null;
                    InputStream stream = null;
                    JSONArray jsonArray = null;
                    JSONObject jsonObject = null, jsonObjectMovie = null;
                    String urlString = "";
                    String posterPath = "", title = "", originalTitle = "";
                    int id = -1;
                    try {
                        urlString = Constants.TMDB_BASE_URL + "3/movie/" + movieUniqueId + "/similar?api_key=" + Constants.TMDB;
                        url = new URL(urlString);
                        con = (HttpURLConnection) url.openConnection();
                        con.setRequestMethod("GET");
                        con.connect();
                        httpCodeSimilarMovies = con.getResponseCode();
                        if (httpCodeSimilarMovies == HttpURLConnection.HTTP_OK) {
                            stream = con.getInputStream();
                            Scanner scanner = new Scanner(stream);
                            String responseString = "";
                            while (scanner.hasNext()) {
                                responseString += scanner.nextLine();
                            }
                            scanner.close();
                            jsonObject = new JSONObject(responseString);

                            moviesResponse = new MoviesResponse();
                            moviesResponse.setPage(jsonObject.getInt("page"));
                            moviesResponse.setTotalPages(jsonObject.getInt("total_pages"));
                            moviesResponse.setTotalResults(jsonObject.getInt("total_results"));

                            jsonArray = jsonObject.getJSONArray("results");
                            MovieBrief movieBrief = null;
                            List<MovieBrief> moviesList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObjectMovie = (JSONObject) jsonArray.get(i);
                                movieBrief = new MovieBrief();
                                try {
                                    posterPath = jsonObjectMovie.getString("poster_path");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    posterPath = "";
                                }
                                try {
                                    title = jsonObjectMovie.getString("title");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    title = "";
                                }
                                try {
                                    // A missing id becomes -1 instead of keeping the previous
                                    // movie's id.
                                    id = jsonObjectMovie.getInt("id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    id = -1;
                                }
                                try {
                                    originalTitle = jsonObjectMovie.getString("original_title");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    originalTitle = "";
                                }
                                movieBrief.setPosterPath(posterPath);
                                movieBrief.setTitle(title);
                                movieBrief.setId(id);
                                movieBrief.setOriginalTitle(originalTitle);
                                moviesList.add(movieBrief);
                            }
                            moviesResponse.setResults(moviesList);
                        }
                        con.disconnect();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception mainException) {
                    mainException.printStackTrace();
                }
                handlerSimilarMovies.post(new Runnable() {
                    @Override
                    public void run() {
                        if (httpCodeSimilarMovies == HttpURLConnection.HTTP_OK && moviesResponse != null && moviesResponse.getResults() != null) {
                            for (MovieBrief movieBrief : moviesResponse.getResults()) {
                                if (movieBrief != null) {
                                    // An entry is listed only when both its title and its poster
                                    // path are non-null.
                                    if (movieBrief.getTitle() != null && movieBrief.getPosterPath() != null) {
                                        similarMovies.add(movieBrief);
                                    }
                                }
                            }

                            if (!similarMovies.isEmpty()) {
                                horizontalLine3.setVisibility(View.VISIBLE);
                                similarMoviesText.setVisibility(View.VISIBLE);
                            }
                            similarMoviesAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * The lifecycle overrides only call the superclass; nothing here stops or restarts the worker
     * threads.
     */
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
     * Returning true shows the inflated menu; its items are dispatched in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_movies_2, menu);
        return true;
    }

    /**
     * Menu actions are not gated by done, so they work before, or even without, a successful
     * detail load, using only the Intent title and release date. Each add item maps to its own
     * pair of integers for addMovie, and the last branch opens YouTubeActivity the same way the
     * toolbar button does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.add_to_hwm) {
            new Add(MovieDetailActivity.this).addMovie(movieIntentTitle, movieIntentReleaseDate, 0, 0);
        } else if (item.getItemId() == R.id.add_to_hwl) {
            new Add(MovieDetailActivity.this).addMovie(movieIntentTitle, movieIntentReleaseDate, 0, 1);
        } else if (item.getItemId() == R.id.add_to_hil) {
            new Add(MovieDetailActivity.this).addMovie(movieIntentTitle, movieIntentReleaseDate, 0, 2);
        } else if (item.getItemId() == R.id.add_to_iwm) {
            new Add(MovieDetailActivity.this).addMovie(movieIntentTitle, movieIntentReleaseDate, 1, 0);
        } else if (item.getItemId() == R.id.add_to_iwl) {
            new Add(MovieDetailActivity.this).addMovie(movieIntentTitle, movieIntentReleaseDate, 1, 1);
        } else if (item.getItemId() == R.id.add_to_iil) {
            new Add(MovieDetailActivity.this).addMovie(movieIntentTitle, movieIntentReleaseDate, 1, 2);
        } else if (item.getItemId() == R.id.watch_in_youtube) {
            Intent intent = new Intent(MovieDetailActivity.this, YouTubeActivity.class);
            intent.putExtra("selectedTitle", movieIntentTitle);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
