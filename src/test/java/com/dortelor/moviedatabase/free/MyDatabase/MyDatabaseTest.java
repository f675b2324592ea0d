/*
 * Robolectric tests for the My Database screen, reached from the main activity's drawer, against a
 * DatabaseHelper seeded before each test with one Hollywood title, one song and one drama, each in
 * a different table. Each test opens the screen through openFromDrawer, reads or clicks cards
 * through card, and checks card text, sorting, the snackbar count, the move and rename dialogs,
 * the list limits dialog and the result set on back. All checks go through the rendered views or
 * the same database, so the expected card positions depend on the order the screen lists records
 * in.
 */
package com.dortelor.moviedatabase.free.MyDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.Database.DatabaseHelper;
import com.dortelor.moviedatabase.free.MainActivity;
import com.dortelor.moviedatabase.free.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyDatabaseTest {

    private MainActivity main;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its drawer can be driven
        // at once.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Built on the main activity's context; the rows inserted here and in the tests are the
        // records the screen is expected to list.
        db = new DatabaseHelper(main);
        db.insertTitle("Zodiac", "2007", "01/02/2020", "10:00", "TABLE_HOLLYW00D_WATCHED");
        db.insertSong("Aaja", "1998", "Lata", "01/02/2020", "10:00", "TABLE_SONGS");
        db.insertDrama("Mister", "2018", "1", "3", "01/02/2020", "10:00", "TABLE_DRAMAS_FUTURE");
    }

    /**
     * Selects the drawer item, checks that it started MyDatabaseActivity, and builds that activity
     * from the very intent the main activity sent, so any extras it carried reach the screen.
     */
    private MyDatabaseActivity openFromDrawer() {
        main.onNavigationItemSelected(new RoboMenuItem(R.id.my_database));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyDatabaseActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyDatabaseActivity.class, intent).setup().get();
    }

    /**
     * Measures and lays out the list at a fixed 1080x1920 before the lookup, because without a
     * layout pass the RecyclerView binds no holders and the position lookup has nothing to return.
     */
    private static View card(MyDatabaseActivity activity, int position) {
        RecyclerView recyclerView = activity.findViewById(R.id.recycler_my_database);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void myDatabaseListsAllListsSortsAndReturns1111() {
        // Season is empty here, so this card is expected to show the episode alone, as checked at
        // position 3.
        db.insertDrama("Zulu", "1990", "", "5", "01/02/2020", "10:00", "TABLE_DRAMAS");
        MyDatabaseActivity activity = openFromDrawer();

        // With setUp's three records plus Zulu, the expected positions follow title order: Aaja 0,
        // Mister 1, Zodiac 2, Zulu 3.
        View first = card(activity, 0);
        assertEquals("Aaja", text(first, R.id.local_title));
        assertEquals(main.getString(R.string.Song), text(first, R.id.local_category));
        assertEquals(main.getString(R.string.Like_List), text(first, R.id.local_list));
        assertEquals("Lata", text(first, R.id.local_singer));
        View second = card(activity, 1);
        assertEquals("Mister", text(second, R.id.local_title));
        assertEquals(main.getString(R.string.To_Be_Seen_List), text(second, R.id.local_list));
        assertEquals(main.getString(R.string.Season) + ": 1 " + main.getString(R.string.Episode) + ": 3", text(second, R.id.local_season_episode));
        assertEquals(main.getString(R.string.Episode) + ": 5", text(card(activity, 3), R.id.local_season_episode));

        // Picking year_desc stores 4 under sort_bottom_navigation in the SORTING preferences and
        // orders by year: Mister 2018, Zodiac 2007, Aaja 1998, Zulu 1990, which moves Aaja to
        // position 2.
        BottomNavigationView bottomNavigation = activity.findViewById(R.id.bottom_navigation);
        bottomNavigation.setSelectedItemId(R.id.year_desc);
        assertEquals(4, activity.getSharedPreferences("SORTING", 0).getInt("sort_bottom_navigation", -1));
        assertEquals("Mister", text(card(activity, 0), R.id.local_title));
        assertEquals("Aaja", text(card(activity, 2), R.id.local_title));

        // The main looper is idled so the posted snackbar is shown before its text is read; 4 is
        // the total across all tables.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.count));
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("4 " + main.getString(R.string.records_in_database), snackbar.getText().toString());

        // A card click opens the action dialog; the other tests rely on its item indexes, 3 for
        // the move dialog and 5 for rename.
        card(activity, 0).performClick();
        assertEquals(9, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);

        // Back finishes the screen with result code 1111 for the caller.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1111, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReusedCardHidesTheSingerThatItsNewSongLacks() {
        // Baila has an empty singer and sorts right after Aaja, whose card does show a singer.
        db.insertSong("Baila", "1999", "", "01/02/2020", "10:00", "TABLE_SONGS");
        MyDatabaseActivity activity = openFromDrawer();

        RecyclerView recyclerView = activity.findViewById(R.id.recycler_my_database);
        View reused = card(activity, 0);
        // Rebinding position 0's holder to position 1 imitates recycling: the singer view that
        // Aaja left visible must be hidden for Baila.
        recyclerView.getAdapter().bindViewHolder(recyclerView.getChildViewHolder(reused), 1);
        assertEquals("Baila", text(reused, R.id.local_title));
        assertEquals(View.GONE, reused.findViewById(R.id.local_singer).getVisibility());
    }

    @Test
    public void okWithNoPickAfterACancelledMoveMovesNothing() {
        MyDatabaseActivity activity = openFromDrawer();
        // Card 0 is Aaja; item 3 opens the move dialog, where item 0 is picked and then cancelled.
        card(activity, 0).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        AlertDialog move = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(move).clickOnItem(0);
        move.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Card 2 is Zodiac; OK is pressed with no pick, so the choice left from the cancelled
        // dialog must not be applied and Zodiac stays the only row in its watched table.
        card(activity, 2).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, db.countAllTitles("TABLE_HOLLYW00D_WATCHED"));
    }

    /**
     * Opens a card's action dialog, picks item 5 to rename, types the new title into edit_title
     * and confirms, then idles the main looper so the resulting dialog or toast is shown.
     */
    private static void rename(View card, String newTitle) {
        card.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView().findViewById(R.id.edit_title)).setText(newTitle);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void renamingADramaChecksSeasonAndEpisodeInItsOwnList() {
        // Other shares Mister's season 1 and episode 3 in the same list, while Third has season 2;
        // the cards now sort Aaja, Mister, Other, Third, Zodiac.
        db.insertDrama("Other", "2019", "1", "3", "01/02/2020", "10:00", "TABLE_DRAMAS_FUTURE");
        db.insertDrama("Third", "2019", "2", "3", "01/02/2020", "10:00", "TABLE_DRAMAS_FUTURE");
        MyDatabaseActivity activity = openFromDrawer();

        // Renaming Mister to lowercase other clashes with Other despite the case difference, and
        // the message quotes the title as typed.
        rename(card(activity, 1), "other");
        assertEquals("\"other\" " + main.getString(R.string.title_already_in_list), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Third, season 2, renamed to Mister succeeds although a Mister already exists there with
        // season 1; the list then reads Aaja, Mister, Mister, Other, Zodiac.
        rename(card(activity, 3), "Mister");
        assertEquals(main.getString(R.string.rename_successful), ShadowToast.getTextOfLatestToast());
        assertEquals("Mister", text(card(activity, 2), R.id.local_title));
        assertEquals(2, db.getTitles("Mister", "TABLE_DRAMAS_FUTURE", 3).getCount());
    }

    @Test
    public void entriesShowEachListsCountAgainstItsLimit() {
        // 27 titles go into the future Hollywood list, two over the 25 shown as its limit.
        for (int i = 0; i < 27; i++) db.insertTitle("Future " + i, "2020", "01/02/2020", "10:00", "TABLE_HOLLYW00D_FUTURE");
        MyDatabaseActivity activity = openFromDrawer();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.entries));
        View limits = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        TextView watchList = limits.findViewById(R.id.hollywood_watch_list1);
        // Exactly one ForegroundColorSpan starts at index 4, just after " = (", on the over-limit
        // count; the range 0..10 covers the whole ten-character text.
        assertEquals(" = (27/25)", watchList.getText().toString());
        ForegroundColorSpan[] red = ((Spanned) watchList.getText()).getSpans(0, 10, ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals(4, ((Spanned) watchList.getText()).getSpanStart(red[0]));
        TextView songs = limits.findViewById(R.id.songs_like_list1);
        // The song list is under its limit, so none of its nine characters carry a span, and the
        // watched movies list shows no numeric limit.
        assertEquals(" = (1/25)", songs.getText().toString());
        assertEquals(0, ((Spanned) songs.getText()).getSpans(0, 9, ForegroundColorSpan.class).length);
        assertEquals(" = (1/" + main.getString(R.string.unlimited) + ")", text(limits, R.id.hollywood_watched_movies1));

        // Setting product_hollywood in PRODUCTS and reopening the dialog lifts the Hollywood watch
        // list limit only; the song limit stays 25.
        SharedPreferences.Editor products = main.getSharedPreferences("PRODUCTS", 0).edit();
        products.putBoolean("product_hollywood", true).commit();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.entries));
        limits = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(" = (27/" + main.getString(R.string.unlimited) + ")", text(limits, R.id.hollywood_watch_list1));
        assertEquals(" = (1/25)", text(limits, R.id.songs_like_list1));
    }
}
