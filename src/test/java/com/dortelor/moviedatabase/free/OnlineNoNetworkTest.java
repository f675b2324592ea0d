/*
 * Robolectric test that opens a movie list, the movie search screen and the YouTube search while
 * the network is up, then calls online(false) and tries each way in. Each of the fourteen
 * MainMovieTV entries and a click on a list card must show a dialog titled with the Network_Error
 * text and start no activity. A query submitted on either search screen must show the same dialog
 * and send no request to OnlineServer.
 */
package com.dortelor.moviedatabase.free;

import static com.dortelor.moviedatabase.free.OnlineTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;


import com.dortelor.moviedatabase.free.TMDB.movies.AllMoviesActivity;
import com.dortelor.moviedatabase.free.TMDB.search.SearchActivity;
import com.dortelor.moviedatabase.free.YouTube.YouTubeActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** No network (job 8): every way in shows the network alert and opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class OnlineNoNetworkTest {

    @Before
    public void server() {
        OnlineServer.start();
        online(true);
    }

    @Test
    public void withoutANetworkTheSheetsCardsAndSearchBoxesShowTheNetworkAlert() {
        // The screens are opened while online so they already exist when the network goes down.
        MainActivity main = mainActivity();
        new MainMovieTV(main).nowPlayingMovies();
        AllMoviesActivity list = follow(main, AllMoviesActivity.class);
        waitFor(() -> count(list, R.id.recycler_all_movies) > 0);
        new MainMovieTV(main).searchMovies();
        SearchActivity search = follow(main, SearchActivity.class);
        // The YouTube search is opened through the drawer menu item rather than MainMovieTV.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.search_youtube));
        YouTubeActivity youtube = follow(main, YouTubeActivity.class);
        online(false);
        String alert = main.getString(R.string.Network_Error);

        MainMovieTV sheets = new MainMovieTV(main);
        Runnable[] entries = {sheets::searchMovies, sheets::nowPlayingMovies, sheets::popularMovies, sheets::upComingMovies,
                sheets::topRatedMovies, sheets::trendingWeeklyMovies, sheets::trendingDailyMovies, sheets::searchTV,
                sheets::airingTodayTV, sheets::onTV, sheets::popularTV, sheets::topRatedTV, sheets::trendingWeeklyTV, sheets::trendingDailyTV};
        // Each dialog is dismissed before the next entry runs, so dialogTitle reads the dialog
        // that entry opened, and nothing may have been started.
        for (Runnable entry : entries) {
            entry.run();
            assertEquals(alert, dialogTitle());
            dialog().dismiss();
            assertNull(shadowOf(main).getNextStartedActivity());
        }

        item(list, R.id.recycler_all_movies, 0).findViewById(R.id.similar_card).performClick();
        assertEquals(alert, dialogTitle());
        assertNull(shadowOf(list).getNextStartedActivity());
        // The request count is read before the two searches, so only they are measured.
        int before = OnlineServer.requests().size();
        submit(search, R.id.toolbar_search_online, "harbor");
        assertEquals(alert, dialogTitle());
        submit(youtube, R.id.toolbar_youtube, "harbor");
        assertEquals(alert, dialogTitle());
        assertEquals(before, OnlineServer.requests().size());
    }
}
