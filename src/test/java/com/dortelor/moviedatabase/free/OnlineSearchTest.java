/*
 * Robolectric tests for the online search screen, opened through MainMovieTV for a typed query or
 * built from an intent whose type, query and code extras start a search at once. Queries go
 * through the toolbar's SearchView, and results are checked against OnlineServer's request log and
 * the cards shown. The tests cover encoding of an ampersand, where a result's buttons lead, a late
 * answer to an older query, and hits left out for having no date.
 */
package com.dortelor.moviedatabase.free;

import static com.dortelor.moviedatabase.free.OnlineTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.dortelor.moviedatabase.free.TMDB.moviedetails.MovieDetailActivity;
import com.dortelor.moviedatabase.free.TMDB.search.SearchActivity;
import com.dortelor.moviedatabase.free.YouTube.YouTubeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The online search (job 5): from the drawer with a typed query, or for a saved title (code 1). */
@RunWith(RobolectricTestRunner.class)
public class OnlineSearchTest {

    @Before
    public void server() {
        OnlineServer.start();
        online(true);
    }

    @Test
    public void aTypedQueryWithAnAmpersandFindsItsTitleWhoseResultOpensDetailsAddsAndSearchesYouTube() {
        MainActivity main = mainActivity();
        new MainMovieTV(main).searchMovies();
        SearchActivity screen = follow(main, SearchActivity.class);
        // Before any query the message names the media type being searched.
        assertEquals("Enter query to search in Movies", text(screen.getWindow().getDecorView(), R.id.message_search_online));
        submit(screen, R.id.toolbar_search_online, "Salt & Pepper");
        waitFor(() -> count(screen, R.id.recycler_view_search_online) > 0);
        // In the request the spaces become + and the ampersand %26, so the whole title stays one
        // query value, asked as page 1.
        assertTrue(OnlineServer.requests().stream().anyMatch(r -> r.startsWith("/3/search/movie?") && r.contains("query=Salt+%26+Pepper&page=1")));
        assertEquals(1, count(screen, R.id.recycler_view_search_online));
        View result = item(screen, R.id.recycler_view_search_online, 0);
        assertEquals("Salt & Pepper", text(result, R.id.text_view_name_search));
        // The card shows the year alone and the media type as Movies.
        assertEquals("2026", text(result, R.id.text_view_year_search));
        assertEquals("Movies", text(result, R.id.text_view_media_type_search));

        // The card opens movie details with id 1003, the more button a dialog titled with the
        // result, and the YouTube button a YouTubeActivity whose first trailer is for this title.
        result.findViewById(R.id.card_view_search).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1003, details.getIntExtra("id", -1));
        result.findViewById(R.id.image_button_more_search).performClick();
        assertEquals("Salt & Pepper", dialogTitle());
        result.findViewById(R.id.youtube_search).performClick();
        YouTubeActivity youtube = follow(screen, YouTubeActivity.class);
        waitFor(() -> count(youtube, R.id.recycler_view_youtube) > 0);
        assertEquals("Salt & Pepper - Official Trailer", text(item(youtube, R.id.recycler_view_youtube, 0), R.id.trailer_title));
    }

    @Test
    public void aQuerySubmittedWhileTheLastIsLoadingShowsOnlyItsOwnResults() throws InterruptedException {
        // Built directly with only the type extra, so the query comes from the search box.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", "movie");
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The SearchView is the action view of the toolbar's action_search item; setQuery with
        // submit true sends each query.
        SearchView box = (SearchView) ((Toolbar) screen.findViewById(R.id.toolbar_search_online)).getMenu().findItem(R.id.action_search).getActionView();
        // no idle between them: the answer to "harbor" lands after "salt" was submitted
        box.setQuery("harbor", true);
        box.setQuery("salt", true);
        waitFor(() -> count(screen, R.id.recycler_view_search_online) > 0);
        // After the first results appear, the pause and the drain give the late harbor answer time
        // to land; the list must still hold only the two salt results, Salt & Pepper first.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(2, count(screen, R.id.recycler_view_search_online));
        assertEquals("Salt & Pepper", text(item(screen, R.id.recycler_view_search_online, 0), R.id.text_view_name_search));
    }

    @Test
    public void aSavedTitleIsSearchedAtOnceAndHitsWithoutADateAreLeftOut() {
        // as the dramas list starts it for a saved title
        Intent intent = new Intent(mainActivity(), SearchActivity.class).putExtra("type", "tv").putExtra("query", "harbor").putExtra("code", 1);
        // With code 1 and a query extra, the screen searches harbor at once and shows the query in
        // its header.
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals("Search: \"harbor\"", text(screen.getWindow().getDecorView(), R.id.search_online));
        // Two TV hits come back, Harbor Watch first.
        waitFor(() -> count(screen, R.id.recycler_view_search_online) == 2);
        assertEquals("Harbor Watch", text(item(screen, R.id.recycler_view_search_online, 0), R.id.text_view_name_search));
        assertEquals("TV", text(item(screen, R.id.recycler_view_search_online, 0), R.id.text_view_media_type_search));

        // the only hit has no first air date
        submit(screen, R.id.toolbar_search_online, "understudies");
        // With its only hit left out, the list stays empty and the message view shows
        // No_results_found; the log confirms the TV search endpoint was asked.
        waitFor(() -> shown(screen, R.id.message_search_online));
        assertEquals(0, count(screen, R.id.recycler_view_search_online));
        assertEquals(screen.getString(R.string.No_results_found), text(screen.getWindow().getDecorView(), R.id.message_search_online));
        assertTrue(OnlineServer.requests().stream().anyMatch(r -> r.startsWith("/3/search/tv?") && r.contains("query=understudies")));
    }
}
