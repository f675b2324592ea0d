/*
 * Robolectric tests that drive MainActivity's five list tabs through their real views. Each test
 * seeds titles with the ListsKit helpers, starts the activity on one tab with start(tab, intent),
 * and then clicks list buttons, card options, toolbar items and dialogs. The results are read back
 * from the visible cards, preferences, started intents, toasts and stored titles. Order matters in
 * places: preferences are checked only after a pause, and a newly saved title is looked for only
 * after a pause/resume cycle. A connection is reported only in tests that call online() before
 * starting the activity.
 */
package com.dortelor.moviedatabase.free.Fragments;

import static com.dortelor.moviedatabase.free.Fragments.ListsKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.Add;
import com.dortelor.moviedatabase.free.Add_Edit.AddHollywoodActivity;
import com.dortelor.moviedatabase.free.Add_Edit.EditMovieActivity;
import com.dortelor.moviedatabase.free.MainActivity;
import com.dortelor.moviedatabase.free.R;
import com.dortelor.moviedatabase.free.TMDB.search.SearchActivity;
import com.dortelor.moviedatabase.free.YouTube.YouTubeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The five tabs as MainActivity hosts them, and the ways titles reach them. */
@RunWith(RobolectricTestRunner.class)
public class ListsTabTest {

    /**
     * Searches the chosen tab fragment's own layout rather than the activity's, so an id shared by
     * every tab (buttonFuture, fab) resolves to that tab's copy. The tab's fragment must already
     * have created its view.
     */
    private static View view(MainActivity activity, int tab, int id) {
        return tab(activity, tab).getView().findViewById(id);
    }

    /** Moves the clock on by a second, a frame's worth at a time. */
    private static void second() {
        // Sixty steps of 17 ms come to 1020 ms, just over a second. Stepping frame by frame lets a
        // paused choreographer deliver each animation frame in turn instead of jumping to the end.
        for (int i = 0; i < 60; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /**
     * Gives the active network Wi-Fi transport on the shadow connectivity manager, so code that
     * checks for a connection sees one. Tests that open online screens call this before start().
     */
    private static void online() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    @Test
    public void aTabShowsItsListsSwitchesRemembersSortsAndShowsTheEmptyCard() {
        // Two titles go to the first list and one to the second. "alpha", lowercase and with an
        // empty year, must still come before "Beta", so the default order ignores case.
        movie(0, 0, "Beta", "2001");
        movie(0, 0, "alpha", "");
        movie(0, 1, "Gamma", "1999");
        ActivityController<MainActivity> controller = start(0, null);
        MainActivity activity = controller.get();
        RecyclerView list = recycler(activity, 0);
        assertEquals(Arrays.asList("alpha", "Beta"), cards(list));

        view(activity, 0, R.id.buttonFuture).performClick();
        assertEquals(Collections.singletonList("Gamma"), cards(list));
        // The ignore list holds nothing here, so the recycler shows a single card with the
        // empty-movies text. The button of the list being shown is disabled.
        view(activity, 0, R.id.buttonIgnore).performClick();
        assertEquals(Collections.singletonList(app().getString(R.string.message_movies)), cards(list));
        assertFalse(view(activity, 0, R.id.buttonIgnore).isEnabled());

        view(activity, 0, R.id.buttonFuture).performClick();
        // The selected button is written to FRAGMENT preferences only on pause, so the check must
        // come after pause(). Its value, 1, is the index stored for buttonFuture, and resume()
        // plus idle() restores that list.
        controller.pause();
        assertEquals(1, prefs("FRAGMENT").getInt("selected_button_hollywood", -1));
        controller.resume();
        idle();
        assertEquals(Collections.singletonList("Gamma"), cards(list));

        view(activity, 0, R.id.buttonWatched).performClick();
        shadowOf(activity).clickMenuItem(R.id.sort);
        AlertDialog sort = ShadowAlertDialog.getLatestAlertDialog();
        // Picking sort entry 1 and confirming gives Beta before alpha, the reverse of the order
        // shown at the start.
        shadowOf(sort).clickOnItem(1);
        ok(sort);
        assertEquals(Arrays.asList("Beta", "alpha"), cards(list));
    }

    @Test
    public void everyTabSwitchesBetweenItsOwnListsAndShowsItsOwnEmptyMessage() {
        // Both arrays are indexed by tab, and index 0 is never read because the loop starts at 1.
        // On the songs tab the button that shows the seeded title is buttonUnlike; on the others
        // it is buttonFuture.
        int[] second = {R.id.buttonFuture, R.id.buttonFuture, R.id.buttonUnlike, R.id.buttonFuture, R.id.buttonFuture};
        int[] message = {R.string.message_movies, R.string.message_movies, R.string.message_songs,
                R.string.message_dramas, R.string.message_documentaries};
        movie(1, 1, "Lagaan", "2001");
        db().addSong("Imagine", "1971", "Lennon", 2, 1, "1/2/2020", "10:5");
        drama(1, "Dark", "", "1");
        movie(4, 1, "Cosmos", "1980");
        String[] titles = {null, "Lagaan", "Imagine", "Dark", "Cosmos"};
        // Each tab opens on its first list, which is empty here, so that tab's own empty message
        // shows first. Clicking the tab's button then shows its single seeded title.
        for (int tab = 1; tab < 5; tab++) {
            MainActivity activity = start(tab, null).get();
            RecyclerView list = recycler(activity, tab);
            assertNotNull(((ImageView) view(activity, tab, R.id.fab)).getDrawable());
            assertEquals(Collections.singletonList(app().getString(message[tab])), cards(list));
            view(activity, tab, second[tab]).performClick();
            assertEquals(Collections.singletonList(titles[tab]), cards(list));
        }
    }

    @Test
    public void songAndDramaCardsShowTheirFieldsAndDramasSortBySeasonThenEpisode() {
        db().addSong("Hello", "2015", "Adele", 2, 0, "1/2/2020", "10:5");
        drama(0, "Lost", "2", "1");
        drama(0, "Lost", "1", "2");
        drama(0, "Lost", "1", "1");
        ActivityController<MainActivity> controller = start(2, null);
        RecyclerView songs = recycler(controller.get(), 2);
        // The returned list is not used; the call is made before getChildAt(0) reads the first
        // card's singer field.
        cards(songs);
        assertEquals("Adele", ((TextView) songs.getChildAt(0).findViewById(R.id.singer)).getText().toString());

        controller = start(3, null);
        RecyclerView dramas = recycler(controller.get(), 3);
        assertEquals(3, cards(dramas).size());
        // Concatenates season and episode for each card. The episodes stored as 2/1, 1/2 and 1/1
        // must come out as 1/1, 1/2, 2/1, which gives "11 12 21 ".
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            View card = dramas.getChildAt(i);
            order.append(((TextView) card.findViewById(R.id.season)).getText())
                    .append(((TextView) card.findViewById(R.id.episode)).getText()).append(' ');
        }
        assertEquals("11 12 21 ", order.toString());

        // A card reused for a drama with no season shows no season.
        drama(0, "Zero", "", "4");
        controller = start(3, null);
        dramas = recycler(controller.get(), 3);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) dramas.getAdapter();
        // Position 0 is "Zero", whose empty season sorts ahead of "1" and "2". The holder is first
        // bound to position 3, a drama that has a season, and then rebound to position 0, so the
        // season text must be overwritten and not left from the earlier bind.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(dramas, adapter.getItemViewType(3));
        adapter.bindViewHolder(holder, 3);
        adapter.bindViewHolder(holder, 0);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.season)).getText().toString());

        // A drama with no season or episode stored is listed, and is found already in a list
        // that holds it the same way.
        drama(0, "Void", null, null);
        drama(1, "Void", null, null);
        dramas = recycler(start(3, null).get(), 3);
        // Five cards: three "Lost", "Zero" and one "Void". The second "Void" is in the other list,
        // which this tab does not show.
        assertEquals(5, cards(dramas).size());
        // Card 0 is "Void". Option 3 is move, and entry 0 of the move dialog is the to-be-seen
        // list, which already holds a "Void" with null season and episode, so the toast reports it
        // as present.
        AlertDialog move = option(dramas, 0, 3);
        shadowOf(move).clickOnItem(0);
        ok(move);
        assertEquals("\"Void\" " + app().getString(R.string.is_already_present_in) + " "
                + app().getString(R.string.Dramas_To_Be_Seen_List), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressOnACardOpensOnlyTheSortDialog() {
        movie(0, 0, "Alien", "1979");
        db().addSong("Hello", "2015", "Adele", 2, 0, "1/2/2020", "10:5");
        drama(0, "Lost", "1", "1");
        // Each of tabs 0, 2 and 3 gets exactly one card. The press is held for a second of looper
        // time between down and up, which lets the long-press callback run before the release.
        for (int tab : new int[]{0, 2, 3}) {
            RecyclerView list = recycler(start(tab, null).get(), tab);
            cards(list);
            View card = list.getChildAt(0);
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            card.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            // Only the sort dialog may appear, so the latest dialog's title must be Sort and not a
            // card-options title.
            assertEquals(app().getString(R.string.Sort), shadowOf(dialog).getTitle());
            dialog.dismiss();
        }
    }

    @Test
    public void theTabsColourAnimationStopsWhilePausedAndRunsAgainOnResume() {
        // Every controller is started before the choreographer is paused, so all four tabs are
        // fully laid out.
        int[] tabs = {0, 2, 3, 4};
        List<ActivityController<MainActivity>> controllers = new ArrayList<>();
        for (int tab : tabs) controllers.add(start(tab, null));
        // From here frames run only as the clock is moved on, not all at once on every idle.
        ShadowChoreographer.setPaused(true);
        for (int i = 0; i < tabs.length; i++) {
            ActivityController<MainActivity> controller = controllers.get(i);
            TextView limit = (TextView) view(controller.get(), tabs[i], R.id.limitText);
            // After pause, resume and pause again the colour must stay fixed for a second. This
            // catches an animation that restarts on resume but is not stopped by the pause that
            // follows. A further resume must change the colour within a second.
            controller.pause().resume().pause();
            int color = limit.getCurrentTextColor();
            second();
            assertEquals(color, limit.getCurrentTextColor());
            controller.resume();
            second();
            assertNotEquals(color, limit.getCurrentTextColor());
        }
    }

    @Test
    public void theFabAndTheAddItemOpenTheTabsAddScreenAndASavedTitleShowsInTheList() {
        ActivityController<MainActivity> controller = start(0, null);
        MainActivity activity = controller.get();
        // The add_movie menu item and the fab must both start the add screen for a result.
        shadowOf(activity).clickMenuItem(R.id.add_movie);
        assertEquals(AddHollywoodActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        assertNotNull(((ImageView) view(activity, 0, R.id.fab)).getDrawable());
        view(activity, 0, R.id.fab).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The tab index travels to the add screen in the "fragmentNumber" extra, 0 for this tab.
        assertEquals(0, intent.getIntExtra("fragmentNumber", -1));
        // The add screen is built from the captured intent. Saving "Heat" with a year must finish
        // it.
        AddHollywoodActivity add = Robolectric.buildActivity(AddHollywoodActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.editTitle)).setText("Heat");
        ((EditText) add.findViewById(R.id.editYear)).setText("1995");
        add.findViewById(R.id.buttonSave).performClick();
        assertTrue(add.isFinishing());

        // No result is passed back to the activity here, so a pause/resume cycle and idle() bring
        // the list up to date before the cards are read.
        controller.pause().resume();
        idle();
        assertEquals(Collections.singletonList("Heat"), cards(recycler(activity, 0)));
    }

    @Test
    public void cardOptionsOpenEditAlertShareSearchYouTubeAndDetails() {
        movie(0, 0, "Alien", "1979");
        online();
        MainActivity activity = start(0, null).get();
        RecyclerView list = recycler(activity, 0);

        // Option indices used here: 1 edit, 2 calendar event, 4 share, 6 online search, 7 video
        // search, 8 details. The next test covers 0 delete, 3 move and 5 rename.
        option(list, 0, 1);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditMovieActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Alien", edit.getStringExtra("selectedTitle"));

        option(list, 0, 2);
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        // The calendar insert is an ACTION_EDIT intent whose event title ends with ": Alien".
        assertTrue(event.getStringExtra(CalendarContract.Events.TITLE).endsWith(": Alien"));

        option(list, 0, 4);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share is wrapped in a chooser. The inner intent's text ends with the title in upper case
        // and in quotes.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\"ALIEN\""));

        option(list, 0, 6);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Alien", search.getStringExtra("query"));

        option(list, 0, 7);
        assertEquals(YouTubeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AlertDialog details = option(list, 0, 8);
        assertEquals("1979", ((TextView) details.findViewById(R.id.year1)).getText().toString());
        assertEquals(app().getString(R.string.Hollywood_Watched_Movies), ((TextView) details.findViewById(R.id.list1)).getText().toString());
        // For a movie the details dialog shows the year and the list name, and hides the singer
        // row.
        assertEquals(View.GONE, details.findViewById(R.id.layout_singer).getVisibility());
    }

    @Test
    public void cardOptionsDeleteMoveAndRenameChangeTheList() {
        movie(0, 0, "Alien", "1979");
        movie(0, 0, "Brazil", "1985");
        movie(0, 0, "Casablanca", "1942");
        MainActivity activity = start(0, null).get();
        RecyclerView list = recycler(activity, 0);

        // Deleting card 0, "Alien", takes effect only after OK.
        ok(option(list, 0, 0));
        assertEquals(Arrays.asList("Brazil", "Casablanca"), cards(list));

        // The move dialog leaves out the list the title is in: entry 0 is the watch list.
        AlertDialog move = option(list, 0, 3);
        shadowOf(move).clickOnItem(0);
        ok(move);
        assertEquals(Collections.singletonList("Casablanca"), cards(list));
        assertTrue(db().checkTitle("Brazil", 0, 1));
        assertEquals("\"Brazil\" " + app().getString(R.string.has_been_moved_to) + " "
                + app().getString(R.string.Hollywood_Watch_List), ShadowToast.getTextOfLatestToast());

        // Option 5 renames. The new text replaces the card's title once OK is pressed.
        AlertDialog rename = option(list, 0, 5);
        ((EditText) rename.findViewById(R.id.edit_title)).setText("Casablanca 2");
        ok(rename);
        assertEquals(Collections.singletonList("Casablanca 2"), cards(list));
    }

    @Test
    public void theMenuSearchesLocallyOrOnlineDeletesCountsAndShowsEntries() {
        movie(0, 0, "Alien", "1979");
        movie(0, 0, "Aliens", "1986");
        movie(0, 0, "Brazil", "1985");
        movie(0, 1, "Heat", "1995");
        online();
        // With settings_hollywood true the search view filters the shown list locally. Setting it
        // false below makes a submitted query open the online search instead.
        prefs("SETTINGS").edit().putBoolean("settings_hollywood", true).commit();
        MainActivity activity = start(0, null).get();
        RecyclerView list = recycler(activity, 0);
        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();

        // "alien" matches "Alien" and "Aliens" regardless of case. "Heat" sits in the other list
        // and is never considered.
        searchView.setQuery("alien", false);
        assertEquals(Arrays.asList("Alien", "Aliens"), cards(list));
        searchView.setQuery("zzz", false);
        assertEquals(Collections.singletonList(app().getString(R.string.no_match_found)), cards(list));
        // An empty query restores all three titles of the shown list.
        searchView.setQuery("", false);
        assertEquals(3, cards(list).size());

        prefs("SETTINGS").edit().putBoolean("settings_hollywood", false).commit();
        // The true flag submits the query. With local search off, this starts the online search
        // with type "movie".
        searchView.setQuery("Heat", true);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("movie", search.getStringExtra("type"));

        shadowOf(activity).clickMenuItem(R.id.entries);
        CharSequence[] entries = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        // Each entry ends with count/limit. The first list holds 3 titles with no limit; the
        // second holds 1 of 25.
        assertTrue(entries[0].toString().endsWith("(3/" + app().getString(R.string.unlimited) + ")"));
        assertTrue(entries[1].toString().endsWith("(1/25)"));

        shadowOf(activity).clickMenuItem(R.id.movie_counter);
        idle();
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("3 " + app().getString(R.string.titles_in_list), snackbar.getText().toString());

        // Delete: the typed text is searched and the picked match is deleted; OK with nothing
        // picked deletes nothing, whatever an earlier picker was left with.
        shadowOf(activity).clickMenuItem(R.id.delete_title);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.delete_title)).setText("brazil");
        ok(ask);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Cancelling the picker after choosing item 0 leaves a choice behind. The second round
        // checks that OK with nothing picked does not reuse it, so all three titles remain.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(activity).clickMenuItem(R.id.delete_title);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.delete_title)).setText("alien");
        ok(ask);
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, cards(list).size());
        shadowOf(activity).clickMenuItem(R.id.delete_title);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.delete_title)).setText("alien");
        ok(ask);
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, pick.getListView().getAdapter().getCount());
        // "alien" now matches two titles, and item 1, "Aliens", is the one deleted.
        shadowOf(pick).clickOnItem(1);
        ok(pick);
        assertEquals(Arrays.asList("Alien", "Brazil"), cards(list));

        // Delete-all empties only the shown list, so "Heat" in the other list is still stored.
        shadowOf(activity).clickMenuItem(R.id.delete_all_movies);
        ok(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Collections.singletonList(app().getString(R.string.message_movies)), cards(list));
        assertTrue(db().checkTitle("Heat", 0, 1));
    }

    @Test
    public void aWatchedRewardedAdRaisesTheShownListsLimit() {
        // Twenty-five titles fill the second list, whose limit is 25, so the fab starts no add
        // screen.
        for (int i = 0; i < 25; i++) movie(0, 1, "Title " + i, "");
        MainActivity activity = start(0, null).get();
        view(activity, 0, R.id.buttonFuture).performClick();
        view(activity, 0, R.id.fab).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Each tap on the free button here raises the limit by 2: 25 becomes 27, then 29, under
        // the hollywood_watch_list key.
        View free = view(activity, 0, R.id.freeButtonLayout);
        free.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        free.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertEquals(27, prefs("LIMITS").getInt("hollywood_watch_list", -1));
        // The next ad is loaded again, so a second ad raises the limit again.
        free.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        free.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        assertEquals(29, prefs("LIMITS").getInt("hollywood_watch_list", -1));

        // With the limit at 29 and 25 titles stored, the fab opens the add screen again.
        view(activity, 0, R.id.fab).performClick();
        assertEquals(AddHollywoodActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void sharedTextGoesIntoTheChosenList() {
        // Plain text sent to the activity opens a chooser of 11 lists. Entry 6 puts "Yesterday" in
        // the songs like list, as the toast confirms.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Yesterday");
        start(2, intent);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(11, dialog.getListView().getAdapter().getCount());
        shadowOf(dialog).clickOnItem(6);
        ok(dialog);
        assertTrue(db().checkTitle("Yesterday", 2, 0));
        assertEquals("\"Yesterday\" " + app().getString(R.string.has_been_moved_to) + " "
                + app().getString(R.string.Songs_Like_List), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOnlineScreensAddMoviesAndDramasToTheChosenList() {
        MainActivity activity = start(0, null).get();
        // Add is used directly with the running activity. The date "2021-10-22" is stored as the
        // year "2021" in the list chosen by entry 4, and a success dialog follows.
        new Add(activity).addToMovies("Dune", "2021-10-22");
        AlertDialog movies = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(movies).clickOnItem(4);
        ok(movies);
        assertEquals("2021", db().getTitle("Dune", 1, 1, 4));
        assertEquals(app().getString(R.string.Add_Success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // A drama also keeps its season 2 and episode 8; entry 1 of the chooser picks the target
        // list.
        new Add(activity).addToDramas("Dark", "2017-12-01", 2, 8);
        AlertDialog dramas = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dramas).clickOnItem(1);
        ok(dramas);
        assertTrue(db().checkDrama("Dark", "2", "8", 3, 1));

        // Adding the same movie and drama again, naming the list directly, must open the
        // already-existing dialog each time.
        new Add(activity).addMovie("Dune", "2021-10-22", 1, 1);
        assertEquals(app().getString(R.string.Allready_Existing), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        new Add(activity).addDrama("Dark", "2017-12-01", 2, 8, 3, 1);
        assertEquals(app().getString(R.string.Allready_Existing), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
