/*
 * Robolectric test of YouTube search opened from MainActivity's drawer, run against the local
 * server that OnlineServer starts. It switches the network on, follows the drawer's intent to
 * YouTubeActivity and submits a query. It then waits for the worker thread's results and checks
 * the request that the server recorded. Finally it taps the first video and checks that
 * PlayerActivity hands that video to a VIEW intent and finishes.
 */
package com.dortelor.moviedatabase.free;

import static com.dortelor.moviedatabase.free.OnlineTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dortelor.moviedatabase.free.YouTube.PlayerActivity;
import com.dortelor.moviedatabase.free.YouTube.YouTubeActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** YouTube search (job 6) from the drawer (code 2) and playing a result (job 7). */
@RunWith(RobolectricTestRunner.class)
public class YouTubeTest {

    @Before
    public void server() {
        // The server must be running, with its URLs set, before any app class reads Constants.
        // online(true) then makes NetworkConnection report a Wi-Fi network, so that the search is
        // attempted.
        OnlineServer.start();
        online(true);
    }

    @Test
    public void theDrawersYouTubeSearchListsTheVideosOfTheTypedQueryAndATapPlaysOne() {
        MainActivity main = mainActivity();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.search_youtube));
        YouTubeActivity screen = follow(main, YouTubeActivity.class);
        assertEquals("Enter query to search in YouTube", text(screen.getWindow().getDecorView(), R.id.message_youtube));

        submit(screen, R.id.toolbar_youtube, "harbor trailer");
        // The search runs off the main thread. waitFor keeps idling the main looper until the
        // adapter holds items, and fails after 15 seconds.
        waitFor(() -> count(screen, R.id.recycler_view_youtube) > 0);
        // The query reaches the server with its space encoded as "+", a limit of 40 results and a
        // key parameter.
        assertTrue(OnlineServer.requests().stream().anyMatch(r -> r.startsWith("/youtube/v3/search?part=snippet")
                && r.contains("q=harbor+trailer") && r.contains("maxResults=40") && r.contains("key=")));
        // the trailers on YouTube of The Silent Harbor (2), Harbor Watch, Little Harbor and Harbor Lights
        assertEquals(5, count(screen, R.id.recycler_view_youtube));
        assertEquals("The Silent Harbor - Official Trailer", text(item(screen, R.id.recycler_view_youtube, 0), R.id.trailer_title));

        item(screen, R.id.recycler_view_youtube, 0).findViewById(R.id.trailer_card).performClick();
        PlayerActivity player = follow(screen, PlayerActivity.class);
        Intent watch = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        // The watch URL is the base constant followed by the id the server returned for the first
        // video.
        assertEquals(Constants.YOUTUBE_WATCH_BASE_URL + "2HPcHyGcFRl", watch.getDataString());
        assertTrue(player.isFinishing());
    }
}
