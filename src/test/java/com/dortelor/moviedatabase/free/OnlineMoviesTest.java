/*
 * Robolectric tests for the movie and TV list screens opened through MainMovieTV, run against
 * OnlineServer with the network up. They check the first page's cards, the intents and dialogs
 * started by a card's body and its more button, the endpoint the daily trending TV list asks for,
 * and paging: scrolling to the end fetches the next page until the last one has loaded, and titles
 * missing a poster or a release date are left out.
 */
package com.dortelor.moviedatabase.free;

import static com.dortelor.moviedatabase.free.OnlineTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.TMDB.moviedetails.MovieDetailActivity;
import com.dortelor.moviedatabase.free.TMDB.movies.AllMoviesActivity;
import com.dortelor.moviedatabase.free.TMDB.tvdetails.TVShowDetailActivity;
import com.dortelor.moviedatabase.free.TMDB.tvshows.AllTVShowsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The movie and TV lists (jobs 1 and 2), opened from MainMovieTV as the drawer's sheets do. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMoviesTest {

    @Before
    public void server() {
        OnlineServer.start();
        online(true);
    }

    @Test
    public void popularMoviesShowAPosterGridWhoseCardOpensDetailsAndWhoseMoreButtonAdds() {
        MainActivity main = mainActivity();
        new MainMovieTV(main).popularMovies();
        AllMoviesActivity screen = follow(main, AllMoviesActivity.class);
        // The first page holds 20 titles, and the screen title names the list.
        waitFor(() -> count(screen, R.id.recycler_all_movies) == 20);
        assertEquals("Popular Movies", screen.getTitle().toString());
        View first = item(screen, R.id.recycler_all_movies, 0);
        assertEquals("The Quiet Engine", text(first, R.id.similar_title));

        first.findViewById(R.id.similar_card).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), details.getComponent().getClassName());
        // The card passes the movie's id and release date to the detail screen.
        assertEquals(1012, details.getIntExtra("id", -1));
        assertEquals("2027-01-30", details.getStringExtra("release_date"));

        // The more button opens a dialog titled with the movie; item 0 and OK add it, and an
        // Add_Success dialog follows.
        first.findViewById(R.id.image_button_more_show_card).performClick();
        assertEquals("The Quiet Engine", dialogTitle());
        shadowOf(dialog()).clickOnItem(0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(screen.getString(R.string.Add_Success), dialogTitle());
    }

    @Test
    public void trendingDailyTvAsksForTheDailyListAndItsCardsOpenDetailsAndAdd() {
        MainActivity main = mainActivity();
        new MainMovieTV(main).trendingDailyTV();
        AllTVShowsActivity screen = follow(main, AllTVShowsActivity.class);
        waitFor(() -> count(screen, R.id.recycler_all_tvshows) > 0);
        // The request log shows the daily trending TV endpoint was asked.
        assertTrue(OnlineServer.requests().stream().anyMatch(r -> r.startsWith("/3/trending/tv/day?")));
        View first = item(screen, R.id.recycler_all_tvshows, 0);
        assertEquals("Station Road", text(first, R.id.similar_title));

        first.findViewById(R.id.similar_card).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(TVShowDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(2013, details.getIntExtra("id", -1));
        assertEquals("Station Road", details.getStringExtra("title"));

        first.findViewById(R.id.image_button_more_show_card).performClick();
        assertEquals("Station Road", dialogTitle());
    }

    @Test
    public void scrollingLoadsTheNextPageUntilTheLastAndTitlesWithoutPosterOrDateAreLeftOut() throws InterruptedException {
        // Read before the screen opens, so the final check compares only the popular-movie
        // requests this test makes.
        long before = popularRequests();
        MainActivity main = mainActivity();
        new MainMovieTV(main).popularMovies();
        AllMoviesActivity screen = follow(main, AllMoviesActivity.class);
        waitFor(() -> count(screen, R.id.recycler_all_movies) == 20);
        RecyclerView list = screen.findViewById(R.id.recycler_all_movies);
        // Scrolling far past the end reaches the last card, which asks for page 2.
        list.scrollBy(0, 100000);
        // page 2 holds 6 titles: one has no release date, one no poster
        waitFor(() -> count(screen, R.id.recycler_all_movies) > 20);
        // 20 titles from page 1 plus 6 from page 2, less the two left out, gives 24.
        assertEquals(24, count(screen, R.id.recycler_all_movies));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 24; i++) titles.add(text(bound(screen, R.id.recycler_all_movies, i), R.id.similar_title));
        // Moth Season from page 2 is kept; Low Tide and Glass Meridian are the two left out.
        assertTrue(titles.contains("Moth Season"));
        assertFalse(titles.contains("Low Tide"));
        assertFalse(titles.contains("Glass Meridian"));

        // page 2 of 2 was the last: scrolling to the end again asks for nothing more
        list.scrollBy(0, -500);
        list.scrollBy(0, 100000);
        // The pause gives any extra page request time to reach the server; exactly two are
        // expected, for pages 1 and 2.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(24, count(screen, R.id.recycler_all_movies));
        assertEquals(before + 2, popularRequests());
    }

    /**
     * Counts the popular-movie requests in OnlineServer's log by their path prefix.
     */
    private static long popularRequests() {
        return OnlineServer.requests().stream().filter(r -> r.startsWith("/3/movie/popular?")).count();
    }
}
