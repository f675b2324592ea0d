/*
 * Checks the add and edit screens by starting them directly with the extras a caller passes. The
 * fragment number picks the kind of entry and the heading, the selected button picks the list, and
 * the edit screens also take the existing title and a row id. Each test types into the fields,
 * taps save and compares the dialog message with the app's own string resources. On success, the
 * screen must finish with its fragment number as the result code and with both numbers echoed in
 * the result intent. Rows are seeded and read back through PerformActions from ListsKit.
 */
package com.dortelor.moviedatabase.free.Fragments;

import static com.dortelor.moviedatabase.free.Fragments.ListsKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dortelor.moviedatabase.free.Add_Edit.AddDocumentaryActivity;
import com.dortelor.moviedatabase.free.Add_Edit.AddDramaActivity;
import com.dortelor.moviedatabase.free.Add_Edit.AddHollywoodActivity;
import com.dortelor.moviedatabase.free.Add_Edit.AddIndianActivity;
import com.dortelor.moviedatabase.free.Add_Edit.EditDramaActivity;
import com.dortelor.moviedatabase.free.Add_Edit.EditSongActivity;
import com.dortelor.moviedatabase.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The add and edit screens, started with the extras their callers give. */
@RunWith(RobolectricTestRunner.class)
public class AddScreensTest {

    /**
     * A null title or id is left out of the intent, so the add screens see no edit extras.
     */
    private static <T extends Activity> T open(Class<T> screen, int fragmentNumber, int selectedButton, String title, String id) {
        Intent intent = new Intent(app(), screen);
        intent.putExtra("fragmentNumber", fragmentNumber);
        intent.putExtra("selectedButton", selectedButton);
        if (title != null) intent.putExtra("selectedTitle", title);
        if (id != null) intent.putExtra("id", id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Saves and returns the message of the dialog shown, or null when none is new. */
    private static String save(Activity screen) {
        // Resetting first means that a save which shows no dialog returns null instead of the
        // previous message.
        ShadowAlertDialog.reset();
        screen.findViewById(R.id.buttonSave).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private static void assertResult(Activity screen, int fragmentNumber, int selectedButton) {
        assertTrue(screen.isFinishing());
        // The result code is the fragment number itself, and the data intent repeats it next to
        // the selected button.
        assertEquals(fragmentNumber, shadowOf(screen).getResultCode());
        Intent data = shadowOf(screen).getResultIntent();
        assertEquals(fragmentNumber, data.getIntExtra("fragmentNumber", -1));
        assertEquals(selectedButton, data.getIntExtra("selectedButton", -1));
    }

    @Test
    public void theMovieAddScreensAreKeyedByTheirExtrasAndSaveIntoTheirList() {
        AddDocumentaryActivity add = open(AddDocumentaryActivity.class, 4, 1, null, null);
        assertEquals(app().getString(R.string.Add_Documentary), text(add, R.id.heading));
        // Button 1 of fragment 4 puts the to-view list name in the title label, followed by " *".
        assertEquals(app().getString(R.string.To_View_List) + " *", text(add, R.id.addTitle));
        Calendar now = Calendar.getInstance();
        // The date field starts as today in day/month/year form, with a month counted from 1 and
        // no zero padding, for example 5/1/2020 for 5 January.
        assertEquals(now.get(Calendar.DAY_OF_MONTH) + "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR), text(add, R.id.editDate));

        add.findViewById(R.id.pickDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a month counted from 0, so (2020, 0, 5) is stored as 5/1/2020.
        picker.updateDate(2020, 0, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        type(add, R.id.editTitle, "Planet Earth");
        type(add, R.id.editYear, "2006");
        save(add);
        assertResult(add, 4, 1);
        // In these checks, getTitle's last argument 4 returns the year and 2 returns the date.
        assertEquals("2006", db().getTitle("Planet Earth", 4, 1, 4));
        assertEquals("5/1/2020", db().getTitle("Planet Earth", 4, 1, 2));

        AddIndianActivity indian = open(AddIndianActivity.class, 1, 2, null, null);
        assertEquals(app().getString(R.string.Add_Indian), text(indian, R.id.heading));
        assertEquals(app().getString(R.string.Ignore_List) + " *", text(indian, R.id.addTitle));
        // Back finishes the screen with the same result code and extras as a save.
        indian.getOnBackPressedDispatcher().onBackPressed();
        assertResult(indian, 1, 2);

        AddHollywoodActivity hollywood = open(AddHollywoodActivity.class, 0, 0, null, null);
        type(hollywood, R.id.editTitle, "Heat");
        // Reset clears both the typed title and the prefilled date.
        hollywood.findViewById(R.id.buttonReset).performClick();
        assertEquals("", text(hollywood, R.id.editTitle));
        assertEquals("", text(hollywood, R.id.editDate));
        hollywood.findViewById(R.id.buttonCancel).performClick();
        assertResult(hollywood, 0, 0);
    }

    @Test
    public void theMovieAddScreenRefusesBlankReservedDuplicateTitlesAndBadYears() {
        // Heat is saved first in fragment 0, list 1, which the message below names the hollywood
        // watch list, so HEAT counts as a duplicate despite its case.
        movie(0, 1, "Heat", "1995");
        AddHollywoodActivity add = open(AddHollywoodActivity.class, 0, 1, null, null);
        // A title made only of spaces counts as blank. The message joins three resource strings
        // with single spaces.
        type(add, R.id.editTitle, "  ");
        assertEquals(app().getString(R.string.please_enter_a) + " " + app().getString(R.string.hollywood_movie) + " "
                + app().getString(R.string.title), save(add));
        // The add_song label, upper-cased, is refused as a title.
        type(add, R.id.editTitle, app().getString(R.string.add_song).toUpperCase());
        assertEquals(app().getString(R.string.Invalid_title_try_again), save(add));
        type(add, R.id.editTitle, "HEAT");
        assertEquals("\"HEAT\" " + app().getString(R.string.is_already_saved_in) + " "
                + app().getString(R.string.hollywood_watch_list), save(add));

        type(add, R.id.editTitle, "Ronin");
        // Years 998, 1899 and 2100 are refused, while 1900 is accepted below, so 1900 is the
        // lowest year allowed.
        for (String year : new String[]{"998", "1899", "2100"}) {
            type(add, R.id.editYear, year);
            assertEquals(app().getString(R.string.Enter_valid_year), save(add));
        }
        // A refused save keeps the screen open and writes nothing.
        assertFalse(add.isFinishing());
        assertFalse(db().checkTitle("Ronin", 0, 1));
        type(add, R.id.editYear, "1900");
        save(add);
        assertResult(add, 0, 1);
        assertEquals("1900", db().getTitle("Ronin", 0, 1, 4));
    }

    @Test
    public void theDramaAddScreenChecksEpisodeSeasonYearAndDuplicateEpisodes() {
        // Lost season 1 episode 1 sits in drama list 2, which the messages name
        // dramas_ignore_list.
        drama(2, "Lost", "1", "1");
        AddDramaActivity add = open(AddDramaActivity.class, 3, 2, null, null);
        type(add, R.id.editTitle, "Lost");
        // Blank, 0, 1000 and non-numeric text all fail the episode check.
        for (String episode : new String[]{"", "0", "1000", "x"}) {
            type(add, R.id.editEpisode, episode);
            assertEquals(app().getString(R.string.Enter_valid_episode), save(add));
        }
        type(add, R.id.editEpisode, "1");
        // Seasons 0 and 100 are refused.
        for (String season : new String[]{"0", "100"}) {
            type(add, R.id.editSeason, season);
            assertEquals(app().getString(R.string.Enter_valid_season), save(add));
        }
        type(add, R.id.editSeason, "1");
        type(add, R.id.editYear, "1899");
        assertEquals(app().getString(R.string.Enter_valid_year), save(add));
        type(add, R.id.editYear, "2004");
        // Once every field is valid, the duplicate check matches title, season and episode
        // together. Changing only the episode to 2 lets the save through.
        assertEquals("\"Lost\" " + app().getString(R.string.is_already_saved_in) + " "
                + app().getString(R.string.dramas_ignore_list), save(add));

        type(add, R.id.editEpisode, "2");
        save(add);
        assertResult(add, 3, 2);
        assertTrue(db().checkDrama("Lost", "1", "2", 3, 2));
    }

    @Test
    public void theSongAndDramaEditScreensNameTheListTheyEdit() {
        // Both songs go into song list 1. The expected message names that list with literal text
        // instead of a resource string.
        db().addSong("Help", "", "", 2, 1, "1/2/2020", "10:5");
        db().addSong("Yesterday", "", "", 2, 1, "1/2/2020", "10:5");
        EditSongActivity song = open(EditSongActivity.class, 2, 1, "Help", null);
        assertEquals("Help", text(song, R.id.editTitle));
        type(song, R.id.editTitle, "Yesterday");
        assertEquals("\"Yesterday\" " + app().getString(R.string.is_already_saved_in)
                + " Songs unlike list", save(song));

        drama(2, "Lost", "1", "1");
        drama(2, "Dark", "1", "1");
        // Column 0 gives the row id, which is passed as a String extra to the edit screen.
        String id = db().getTitle("Lost", 3, 2, 0);
        EditDramaActivity drama = open(EditDramaActivity.class, 3, 2, "Lost", id);
        type(drama, R.id.editTitle, "Dark");
        assertEquals("\"Dark\" " + app().getString(R.string.is_already_saved_in) + " "
                + app().getString(R.string.dramas_ignore_list), save(drama));
        // Keeping its own title is no duplicate for the row being edited, and only the episode
        // changes, from 1 to 3.
        type(drama, R.id.editTitle, "Lost");
        type(drama, R.id.editEpisode, "3");
        save(drama);
        assertResult(drama, 3, 2);
        assertTrue(db().checkDrama("Lost", "1", "3", 3, 2));
    }
}
