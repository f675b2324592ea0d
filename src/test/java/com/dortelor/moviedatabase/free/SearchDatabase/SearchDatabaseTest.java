/*
 * Robolectric tests of the screen that searches the saved lists. Each test builds MainActivity,
 * seeds four titles into four tables through DatabaseHelper, and opens SearchDatabaseActivity by
 * following the intent that MainActivity's drawer started. It then submits queries through the
 * toolbar's SearchView and reads the hits from the RecyclerView. The list is given a fixed
 * 1080x1920 layout before any read, so that its view holders exist. Because every query reads the
 * database again, rows inserted after the screen has opened are found by the next query.
 */
package com.dortelor.moviedatabase.free.SearchDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.Database.DatabaseHelper;
import com.dortelor.moviedatabase.free.MainActivity;
import com.dortelor.moviedatabase.free.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchDatabaseTest {

    private MainActivity main;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        db = new DatabaseHelper(main);
        db.insertTitle("Iron Man", "2008", "01/02/2020", "10:00", "TABLE_HOLLYW00D_WATCHED");
        db.insertSong("Mann Mera", "2012", "Gajendra", "01/02/2020", "10:00", "TABLE_SONGS");
        db.insertDrama("Man to Man", "2017", "4", "16", "01/02/2020", "10:00", "TABLE_DRAMAS");
        // Only the documentary lacks "man", so it is never a hit for that query. It serves as the
        // title that is in the database but outside the Hollywood scope.
        db.insertTitle("Planet Earth", "2006", "01/02/2020", "10:00", "TABLE_DOCUMENTARIES");
    }

    /** Picks the drawer's Search Database sub-menu, then the given scope, and opens the screen. */
    private SearchDatabaseActivity openFromDrawer(int scope) {
        // The first call opens the Search Database sub-menu and the second picks the scope. Only
        // the second is expected to start SearchDatabaseActivity, and that intent is the one read
        // back below.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.search_database));
        main.onNavigationItemSelected(new RoboMenuItem(scope));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchDatabaseActivity.class.getName(), intent.getComponent().getClassName());
        SearchDatabaseActivity activity = Robolectric.buildActivity(SearchDatabaseActivity.class, intent).setup().get();
        // Runs the work the new screen posted to the main looper, so its menu and views are ready
        // before a query is typed.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void query(SearchDatabaseActivity activity, String query) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_search_database);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits the query, as pressing search on the keyboard would, so results
        // appear without further steps.
        searchView.setQuery(query, true);
    }

    private static RecyclerView results(SearchDatabaseActivity activity) {
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_search_database);
        // Robolectric gives views no size. Without this measure and layout pass the RecyclerView
        // creates no view holders, and findViewHolderForAdapterPosition returns null. The pass is
        // repeated on each call, so the views show the adapter's current data.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    private static TextView field(SearchDatabaseActivity activity, int position, int id) {
        // Works only for a position that fits on the 1920-pixel-high layout. A position that is
        // not laid out gives null here, and the test fails with a NullPointerException.
        return results(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String message(SearchDatabaseActivity activity) {
        return ((TextView) activity.findViewById(R.id.message_search_database)).getText().toString();
    }

    @Test
    public void searchDatabaseFindsAndMarksMatchesInTheChosenScope() {
        SearchDatabaseActivity activity = openFromDrawer(R.id.search_entire_database);
        assertEquals(main.getString(R.string.Search_Entire_Database), activity.getTitle().toString());

        query(activity, "MAN");
        // Matching ignores case: "MAN" finds Iron Man, Man to Man and Mann Mera across three
        // tables, but not Planet Earth. The asserts below expect the movie at 0, the drama at 1
        // and the song at 2.
        assertEquals(3, results(activity).getAdapter().getItemCount());
        TextView title = field(activity, 0, R.id.title);
        assertEquals("Iron Man", title.getText().toString());
        // "Iron Man" has 8 characters, so this looks for colour spans over the whole title. The
        // first span starts at 5, where "Man" begins after "Iron ".
        ForegroundColorSpan[] mark = ((Spanned) title.getText()).getSpans(0, 8, ForegroundColorSpan.class);
        assertEquals(5, ((Spanned) title.getText()).getSpanStart(mark[0]));
        assertEquals("Man to Man", field(activity, 1, R.id.title).getText().toString());
        assertEquals("16", field(activity, 1, R.id.episode).getText().toString());
        assertEquals("Gajendra", field(activity, 2, R.id.singer).getText().toString());

        NavigationView drawer = activity.findViewById(R.id.nav_view_search_database);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.songs_like_list));
        assertEquals(main.getString(R.string.Songs_Like_List), activity.getTitle().toString());
        // Switching the scope drops the old hits: the adapter stays null until the next query.
        assertNull(results(activity).getAdapter());
        // Lowercase "gajendra" is found in the song's singer field, not in its title.
        query(activity, "gajendra");
        assertEquals(1, results(activity).getAdapter().getItemCount());
        assertEquals("Mann Mera", field(activity, 0, R.id.title).getText().toString());

        results(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a hit opens a dialog with 9 actions. In the later tests, action 3 starts a move
        // and action 5 a rename.
        assertEquals(9, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);

        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back returns result code 1112 to the caller and finishes the screen.
        assertEquals(1112, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aListScopeSearchesOnlyThatListAndItsKindOfFields() {
        SearchDatabaseActivity activity = openFromDrawer(R.id.hollywood_watched_movies);
        query(activity, "man");
        // In the Hollywood watched scope "man" finds only Iron Man, because the drama and the song
        // live in other tables.
        assertEquals(1, results(activity).getAdapter().getItemCount());
        query(activity, "2008");
        assertEquals("Iron Man", field(activity, 0, R.id.title).getText().toString());
        query(activity, "planet");
        assertNull(results(activity).getAdapter());
        // A query with no hits leaves the adapter null and shows the "no records" text followed by
        // the name of the current scope.
        assertEquals(main.getString(R.string.No_records_found_in) + " " + main.getString(R.string.Hollywood_Watched_Movies), message(activity));

        NavigationView drawer = activity.findViewById(R.id.nav_view_search_database);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.dramas_seen_list));
        // "4" appears only in Man to Man's season field, so drama fields are searched in this
        // scope. The next query shows that the singer field is not.
        query(activity, "4");
        assertEquals("Man to Man", field(activity, 0, R.id.title).getText().toString());
        query(activity, "gajendra");
        assertNull(results(activity).getAdapter());
        // Inserted after the screen opened, with an empty season and episode 6. The query that
        // follows still finds it, and the episode label is shown for it.
        db.insertDrama("Kingdom", "2019", "", "6", "01/02/2020", "10:00", "TABLE_DRAMAS");
        query(activity, "kingdom");
        assertEquals(View.VISIBLE, field(activity, 0, R.id.episodeText).getVisibility());

        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.search_entire_database));
        // Only Man to Man matches "16" (episode 16). Kingdom's episode is "6" and none of the
        // seeded years contain "16".
        query(activity, "16");
        assertEquals(1, results(activity).getAdapter().getItemCount());
        query(activity, "zzz");
        assertEquals(main.getString(R.string.No_records_found_in) + " " + main.getString(R.string.Entire_Database), message(activity));
    }

    @Test
    public void aReusedCardHidesTheFieldsThatItsNewHitLacks() {
        // A song with an empty singer. With the seeded rows, "man" now gives four hits, and this
        // one is at position 3.
        db.insertSong("Manwa", "2012", "", "01/02/2020", "10:00", "TABLE_SONGS");
        SearchDatabaseActivity activity = openFromDrawer(R.id.search_entire_database);
        query(activity, "man");
        RecyclerView recyclerView = results(activity);
        assertEquals("Man to Man", field(activity, 1, R.id.title).getText().toString());
        assertEquals("Gajendra", field(activity, 2, R.id.singer).getText().toString());

        View drama = recyclerView.findViewHolderForAdapterPosition(1).itemView;
        // Binds the drama's card to hit 0, a movie. The binder must hide season and episode,
        // because a card reused for a hit without them would otherwise keep the drama's values.
        recyclerView.getAdapter().bindViewHolder(recyclerView.getChildViewHolder(drama), 0);
        assertEquals(View.GONE, drama.findViewById(R.id.season).getVisibility());
        assertEquals(View.GONE, drama.findViewById(R.id.episode).getVisibility());
        View song = recyclerView.findViewHolderForAdapterPosition(2).itemView;
        // Rebinds the song card (Mann Mera, singer Gajendra) to Manwa, whose singer is empty. The
        // singer view must therefore turn GONE.
        recyclerView.getAdapter().bindViewHolder(recyclerView.getChildViewHolder(song), 3);
        assertEquals("Manwa", ((TextView) song.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, song.findViewById(R.id.singer).getVisibility());
    }

    @Test
    public void okWithNoPickAfterACancelledMoveMovesNothing() {
        SearchDatabaseActivity activity = openFromDrawer(R.id.search_entire_database);
        query(activity, "man");
        // Starts a move for the song (action 3), picks the first target and then cancels it.
        results(activity).findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        AlertDialog move = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(move).clickOnItem(0);
        move.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        results(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        // A move of the movie confirmed with OK but no pick must leave Hollywood watched at 1
        // title. This proves the pick made in the cancelled dialog above is not carried over.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, db.countAllTitles("TABLE_HOLLYW00D_WATCHED"));
    }

    @Test
    public void renamingADramaResultChecksItsOwnListAndRerunsTheSearch() {
        // "Other" shares the drama list with Man to Man but does not contain "man", so the query
        // below has a single hit at position 0.
        db.insertDrama("Other", "2019", "4", "16", "01/02/2020", "10:00", "TABLE_DRAMAS");
        SearchDatabaseActivity activity = openFromDrawer(R.id.dramas_seen_list);
        query(activity, "man");

        results(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView().findViewById(R.id.edit_title)).setText("OTHER");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "OTHER" differs from "Other" only in case and is still rejected. The duplicate check
        // compares against the drama's own list without regard to case.
        assertEquals("\"OTHER\" " + main.getString(R.string.title_already_in_list), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        results(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView().findViewById(R.id.edit_title)).setText("Woman to Woman");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.rename_successful), ShadowToast.getTextOfLatestToast());
        // A successful rename runs the search again. "Woman to Woman" still contains "man", so it
        // stays at position 0 with its new title.
        assertEquals("Woman to Woman", field(activity, 0, R.id.title).getText().toString());
    }
}
