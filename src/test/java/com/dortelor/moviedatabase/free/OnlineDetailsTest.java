/*
 * Robolectric tests for the movie and TV detail screens, reached either by clicking the first card
 * of a list opened through MainMovieTV or by building the screen from an intent with id, title and
 * release date extras. Before each test OnlineServer is started and online(true) is set, and every
 * check waits until the views it reads are filled, since the details, videos, cast and similar
 * titles come from server answers. The tests cover the shown facts, which videos become trailer
 * cards, the intents each button starts, the dialogs the add actions show, a revenue above the int
 * range and an id the server does not know.
 */
package com.dortelor.moviedatabase.free;

import static com.dortelor.moviedatabase.free.OnlineTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dortelor.moviedatabase.free.TMDB.moviedetails.MovieDetailActivity;
import com.dortelor.moviedatabase.free.TMDB.movies.AllMoviesActivity;
import com.dortelor.moviedatabase.free.TMDB.tvdetails.TVShowDetailActivity;
import com.dortelor.moviedatabase.free.TMDB.tvshows.AllTVShowsActivity;
import com.dortelor.moviedatabase.free.YouTube.PlayerActivity;
import com.dortelor.moviedatabase.free.YouTube.YouTubeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The detail screens (jobs 3 and 4), opened from a list card as the adapters open them. */
@RunWith(RobolectricTestRunner.class)
public class OnlineDetailsTest {

    @Before
    public void server() {
        OnlineServer.start();
        online(true);
    }

    @Test
    public void movieDetailsShowTheFactsOnlyYouTubeTrailersCastAndSimilarTitles() {
        MainActivity main = mainActivity();
        new MainMovieTV(main).popularMovies();
        AllMoviesActivity list = follow(main, AllMoviesActivity.class);
        waitFor(() -> count(list, R.id.recycler_all_movies) > 0);
        item(list, R.id.recycler_all_movies, 0).findViewById(R.id.similar_card).performClick();
        MovieDetailActivity screen = follow(list, MovieDetailActivity.class);
        // The test goes on only when the title and all three lists are filled, as these can arrive
        // at different times.
        waitFor(() -> shown(screen, R.id.title) && count(screen, R.id.recycler_view_trailers) > 0
                && count(screen, R.id.recycler_view_cast) > 0 && count(screen, R.id.recycler_view_similar) > 0);

        assertEquals("The Quiet Engine", text(screen.getWindow().getDecorView(), R.id.title));
        // facts[i] is the text expected in ids[i]; the runtime, for example, is shown as 2 hr 24
        // min.
        String[] facts = {"Family", "na", "2027", "2 hr 24 min", "en", "Post Production", "64000000", "0"};
        int[] ids = {R.id.genre, R.id.movie_rating, R.id.release2, R.id.runtime2, R.id.language2, R.id.status2, R.id.budget2, R.id.revenue2};
        for (int i = 0; i < ids.length; i++) assertEquals(facts[i], text(screen.getWindow().getDecorView(), ids[i]));
        assertTrue(shown(screen, R.id.overviewDetails));
        // 5 videos: YouTube trailer, teaser and clip, a Vimeo trailer, a second YouTube trailer
        assertEquals(2, count(screen, R.id.recycler_view_trailers));
        // Only the two YouTube trailers are kept, in the order the server lists them.
        assertEquals("The Quiet Engine - Official Trailer", text(item(screen, R.id.recycler_view_trailers, 0), R.id.trailer_title));
        assertEquals("The Quiet Engine - Trailer 2", text(item(screen, R.id.recycler_view_trailers, 1), R.id.trailer_title));
        assertEquals(3, count(screen, R.id.recycler_view_cast));
        assertEquals("Detective", text(item(screen, R.id.recycler_view_cast, 0), R.id.cast_as));

        // A trailer card starts PlayerActivity with that video's key as VIDEO_ID.
        item(screen, R.id.recycler_view_trailers, 0).findViewById(R.id.trailer_card).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("LoevhZC0x0a", play.getStringExtra("VIDEO_ID"));
        // A similar card opens another MovieDetailActivity; its id is only required to be above
        // 1000.
        item(screen, R.id.recycler_view_similar, 0).findViewById(R.id.similar_card).performClick();
        Intent similar = shadowOf(screen).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), similar.getComponent().getClassName());
        assertTrue(similar.getIntExtra("id", -1) > 1000);

        // The YouTube button passes the movie title as selectedTitle; the add button opens a
        // dialog titled with the movie, while the add_to_hwm menu item leads to an Add_Success
        // dialog.
        screen.findViewById(R.id.youTubeButton).performClick();
        Intent youtube = shadowOf(screen).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), youtube.getComponent().getClassName());
        assertEquals("The Quiet Engine", youtube.getStringExtra("selectedTitle"));
        screen.findViewById(R.id.addMovieButton).performClick();
        assertEquals("The Quiet Engine", dialogTitle());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.add_to_hwm));
        assertEquals(screen.getString(R.string.Add_Success), dialogTitle());
    }

    @Test
    public void tvDetailsShowAirDatesSeasonsAndEpisodesAndAddToADramaList() {
        MainActivity main = mainActivity();
        new MainMovieTV(main).trendingDailyTV();
        AllTVShowsActivity list = follow(main, AllTVShowsActivity.class);
        waitFor(() -> count(list, R.id.recycler_all_tvshows) > 0);
        item(list, R.id.recycler_all_tvshows, 0).findViewById(R.id.similar_card).performClick();
        TVShowDetailActivity screen = follow(list, TVShowDetailActivity.class);
        waitFor(() -> shown(screen, R.id.title) && count(screen, R.id.recycler_view_cast) > 0 && count(screen, R.id.recycler_view_similar) > 0);

        android.view.View root = screen.getWindow().getDecorView();
        // Air dates appear as abbreviated month, day and year, such as Jul 10, 2019, with the
        // status, season count and episode count beside them.
        assertEquals("Station Road", text(root, R.id.title));
        assertEquals("Jul 10, 2019", text(root, R.id.first_air_date2));
        assertEquals("Jan 3, 2021", text(root, R.id.last_air_date2));
        assertEquals("Ended", text(root, R.id.status2));
        assertEquals("4", text(root, R.id.seasons2));
        assertEquals("36", text(root, R.id.episodes2));

        // A similar card opens another TV detail screen, and add_to_dsl leads to an Add_Success
        // dialog.
        item(screen, R.id.recycler_view_similar, 0).findViewById(R.id.similar_card).performClick();
        assertEquals(TVShowDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.add_to_dsl));
        assertEquals(screen.getString(R.string.Add_Success), dialogTitle());
    }

    @Test
    public void aRevenueAboveTwoBillionIsShownWhole() {
        // Id 1017 stands for a movie whose revenue, 2650000000, is above the int maximum
        // 2147483647, so the screen must show it without overflowing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class)
                .putExtra("id", 1017).putExtra("title", "Seven Bridges").putExtra("release_date", "2019-06-19");
        MovieDetailActivity screen = Robolectric.buildActivity(MovieDetailActivity.class, intent).setup().get();
        waitFor(() -> shown(screen, R.id.title));
        assertEquals("2650000000", text(screen.getWindow().getDecorView(), R.id.revenue2));
    }

    @Test
    public void anUnknownTitleGetsANotFoundAnswerAndTheScreenShowsTheErrorMessage() {
        // Id 999 gets a not-found answer, so both screens show the unknown-error text in their
        // message views and keep the title hidden.
        Intent movie = new Intent(RuntimeEnvironment.getApplication(), MovieDetailActivity.class)
                .putExtra("id", 999).putExtra("title", "Gone").putExtra("release_date", "2001-01-01");
        MovieDetailActivity movieScreen = Robolectric.buildActivity(MovieDetailActivity.class, movie).setup().get();
        Intent tv = new Intent(RuntimeEnvironment.getApplication(), TVShowDetailActivity.class).putExtra("id", 999).putExtra("title", "Gone");
        TVShowDetailActivity tvScreen = Robolectric.buildActivity(TVShowDetailActivity.class, tv).setup().get();
        waitFor(() -> shown(movieScreen, R.id.message_movie_detail) && shown(tvScreen, R.id.message_tv_detail));
        String error = movieScreen.getString(R.string.Unknown_error_occured);
        assertEquals(error, text(movieScreen.getWindow().getDecorView(), R.id.message_movie_detail));
        assertEquals(error, text(tvScreen.getWindow().getDecorView(), R.id.message_tv_detail));
        assertFalse(shown(movieScreen, R.id.title) || shown(tvScreen, R.id.title));
        // The request log shows the TV screen did ask for /3/tv/999, so the error comes from the
        // server's answer.
        assertTrue(OnlineServer.requests().stream().anyMatch(r -> r.startsWith("/3/tv/999?")));
    }
}
