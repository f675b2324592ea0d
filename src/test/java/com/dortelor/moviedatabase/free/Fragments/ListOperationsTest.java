/*
 * Covers the rules behind list actions on the main screen. These are the per-list limit of 25 with
 * its lock dialog, the ad that raises a limit, the purchases that lift it, and the move and rename
 * options on each card. Tests seed rows through ListsKit, start MainActivity on a tab, and tap
 * cards to open their options dialog. They then read back the database and the cards shown.
 * started reports which add screen a tap launched, so a lock shows as null.
 */
package com.dortelor.moviedatabase.free.Fragments;

import static com.dortelor.moviedatabase.free.Fragments.ListsKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.Add;
import com.dortelor.moviedatabase.free.Add_Edit.AddHollywoodActivity;
import com.dortelor.moviedatabase.free.Add_Edit.AddSongActivity;
import com.dortelor.moviedatabase.free.MainActivity;
import com.dortelor.moviedatabase.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The rules under the list jobs: limits and the lock, purchases, moves and renames. */
@RunWith(RobolectricTestRunner.class)
public class ListOperationsTest {

    private static String started(MainActivity activity) {
        // Takes the next started-for-result intent off the shadow's queue, so each call sees only
        // what was started since the call before.
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        return next == null ? null : next.intent.getComponent().getClassName();
    }

    private static String row(String title, String season, String episode, int list) {
        // A row that is gone gets a -missing suffix, so a failed assertion shows which drama
        // vanished instead of a bare false.
        return title + season + episode + (db().checkDrama(title, season, episode, 3, list) ? "" : "-missing");
    }

    @Test
    public void aFullListShowsTheLockUnlessItsLimitIsRaisedOrItsProductBought() {
        // Exactly 25 songs already lock the list, so the limit counts as reached at equality.
        for (int i = 0; i < 25; i++) db().addSong("Song " + i, "", "", 2, 0, "1/2/2020", "10:5");
        for (int i = 0; i < 26; i++) movie(0, 0, "Movie " + i, "");
        MainActivity activity = start(2, null).get();
        tab(activity, 2).getView().findViewById(R.id.fab).performClick();
        assertNull(started(activity));
        AlertDialog lock = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.Songs_Like_List) + " " + app().getString(R.string.is_locked), shadowOf(lock).getTitle());
        // The message ends with the current limit after " : ".
        assertEquals(app().getString(R.string.limit_is_reached) + " : 25", shadowOf(lock).getMessage());

        // The lock's rewarded-ad button raises this list's limit by two.
        lock.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The limit goes from 25 to 27, which leaves room, so the next tap on the fab starts the
        // add screen.
        assertEquals(27, prefs("LIMITS").getInt("songs_like_list", -1));
        tab(activity, 2).getView().findViewById(R.id.fab).performClick();
        assertEquals(AddSongActivity.class.getName(), started(activity));

        // Setting the limit back to 25 and then buying product_songs shows that the purchase alone
        // opens the full list.
        prefs("LIMITS").edit().putInt("songs_like_list", 25).commit();
        prefs("PRODUCTS").edit().putBoolean("product_songs", true).commit();
        tab(activity, 2).getView().findViewById(R.id.fab).performClick();
        assertEquals(AddSongActivity.class.getName(), started(activity));

        // The watched movie list has no limit.
        new frag_operations(activity, null, null, null).add(0, 0);
        assertEquals(AddHollywoodActivity.class.getName(), started(activity));
    }

    @Test
    public void addsFromOtherScreensKeepTheLimitsAndPurchasesLiftThem() {
        // Indian list 1 is filled to 25, so an add from another screen meets the same lock.
        for (int i = 0; i < 25; i++) movie(1, 1, "Movie " + i, "");
        MainActivity activity = start(0, null).get();
        new Add(activity).addMovie("Lagaan", "2001-06-15", 1, 1);
        assertEquals(app().getString(R.string.Indian_Watch_List) + " " + app().getString(R.string.is_locked),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(db().checkTitle("Lagaan", 1, 1));

        for (int i = 0; i < 25; i++) db().addSong("Song " + i, "", "", 2, 1, "1/2/2020", "10:5");
        new Add(activity).addFromIntent("Imagine");
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(share).clickOnItem(7);
        ok(share);
        // The refusal starts with cannot_move and the quoted title, and the next check confirms
        // the song was not saved in list 1.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith(app().getString(R.string.cannot_move) + " \"Imagine\""));
        assertFalse(db().checkTitle("Imagine", 2, 1));

        // product_full_product lifts the lock on the same Indian list. The year is then taken from
        // the date string, so 2001-06-15 gives 2001.
        prefs("PRODUCTS").edit().putBoolean("product_full_product", true).commit();
        new Add(activity).addMovie("Lagaan", "2001-06-15", 1, 1);
        assertEquals("2001", db().getTitle("Lagaan", 1, 1, 4));
    }

    @Test
    public void movesGoToTheChosenListUnlessTheTitleIsThereAndADramaMovesAloneByItsId() {
        movie(4, 0, "Cosmos", "1980");
        movie(4, 2, "Cosmos", "2014");
        MainActivity activity = start(4, null).get();
        // Entry 3 of a card's options opens the move dialog that option returns.
        AlertDialog move = option(recycler(activity, 4), 0, 3);
        shadowOf(move).clickOnItem(7);
        ok(move);
        // Cosmos already sits in list 2, so the move is refused with a toast, and the row in list
        // 0 keeps its year of 1980.
        assertEquals("\"Cosmos\" " + app().getString(R.string.is_already_present_in) + " "
                + app().getString(R.string.Documentaries_Ignore_List), ShadowToast.getTextOfLatestToast());
        assertEquals("1980", db().getTitle("Cosmos", 4, 0, 4));
        // A pick in a cancelled dialog is not where a later OK with no pick moves the title.
        move = option(recycler(activity, 4), 0, 3);
        shadowOf(move).clickOnItem(0);
        move.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // OK on a fresh dialog with nothing picked leaves the title where it was.
        ok(option(recycler(activity, 4), 0, 3));
        assertEquals("1980", db().getTitle("Cosmos", 4, 0, 4));

        // Two Lost episodes go in list 0, and episode 2 also goes in list 1.
        drama(0, "Lost", "1", "1");
        drama(0, "Lost", "1", "2");
        drama(1, "Lost", "1", "2");
        activity = start(3, null).get();
        RecyclerView dramas = recycler(activity, 3);
        // Card 1 holds episode 2, which list 1 already has, so this move is refused and both cards
        // stay. The check is by season and episode, not by title alone.
        move = option(dramas, 1, 3);
        shadowOf(move).clickOnItem(0);
        ok(move);
        assertEquals(Arrays.asList("Lost", "Lost"), cards(dramas));

        // Moving card 0 takes only episode 1 across, leaving episode 2 in list 0 under the same
        // title.
        move = option(dramas, 0, 3);
        shadowOf(move).clickOnItem(0);
        ok(move);
        assertEquals(Collections.singletonList("Lost"), cards(dramas));
        assertEquals("Lost12", row("Lost", "1", "2", 0));
        assertEquals("Lost11", row("Lost", "1", "1", 1));
    }

    @Test
    public void renamesRefuseBlankAndTakenTitlesAndADramaRenamesAlone() {
        movie(0, 0, "Alien", "1979");
        movie(0, 0, "Brazil", "1985");
        MainActivity activity = start(0, null).get();
        RecyclerView movies = recycler(activity, 0);
        // brazil differs from Brazil only in case and is still refused as taken.
        AlertDialog rename = option(movies, 0, 5);
        ((EditText) rename.findViewById(R.id.edit_title)).setText("brazil");
        ok(rename);
        assertEquals("\"brazil\" " + app().getString(R.string.title_already_in_list),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // A single space counts as no title.
        rename = option(movies, 0, 5);
        ((EditText) rename.findViewById(R.id.edit_title)).setText(" ");
        ok(rename);
        assertEquals(app().getString(R.string.no_title_for_rename), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Renaming a title to its own upper case is accepted, and the card shows the new spelling.
        rename = option(movies, 0, 5);
        ((EditText) rename.findViewById(R.id.edit_title)).setText("ALIEN");
        ok(rename);
        assertEquals(Arrays.asList("ALIEN", "Brazil"), cards(movies));

        drama(0, "Dark", "1", "1");
        drama(0, "Lost", "1", "1");
        drama(0, "Lost", "1", "2");
        activity = start(3, null).get();
        RecyclerView dramas = recycler(activity, 3);
        // Card 1 is a Lost episode, and renaming it to Dark is refused because a Dark drama is
        // already in the list.
        rename = option(dramas, 1, 5);
        ((EditText) rename.findViewById(R.id.edit_title)).setText("Dark");
        ok(rename);
        assertEquals("\"Dark\" " + app().getString(R.string.title_already_in_list),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Card 2 is episode 2. Renaming it to Found leaves episode 1 as Lost, so a drama rename
        // changes one row only.
        rename = option(dramas, 2, 5);
        ((EditText) rename.findViewById(R.id.edit_title)).setText("Found");
        ok(rename);
        assertEquals(app().getString(R.string.rename_successful), ShadowToast.getTextOfLatestToast());
        assertEquals("Lost11", row("Lost", "1", "1", 0));
        assertEquals("Found12", row("Found", "1", "2", 0));
    }
}
