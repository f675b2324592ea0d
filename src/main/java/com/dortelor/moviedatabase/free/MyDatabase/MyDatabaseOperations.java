/*
 * Gathers every movie, song, drama and documentary list from the local database into one sorted
 * list for a RecyclerView, and runs per-item actions chosen from an options dialog. getAllLists
 * reads fourteen tables and tags each row with its category label, list label, fragment number (0
 * to 4) and list button index (0 to 2). It then sorts the rows and either installs a fresh adapter
 * or shows the empty message. showOptions sends a tap to delete, edit, calendar alert, move,
 * share, rename, search, video or details. Delete, move and rename go through PerformActions and,
 * on success, call getAllLists again with the same sort so the view matches the database. The pair
 * of fragment number and button identifies a list everywhere, and dramas are handled by their ID
 * where other items are handled by title.
 */
package com.dortelor.moviedatabase.free.MyDatabase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.Add_Edit.EditDramaActivity;
import com.dortelor.moviedatabase.free.Add_Edit.EditMovieActivity;
import com.dortelor.moviedatabase.free.Add_Edit.EditSongActivity;
import com.dortelor.moviedatabase.free.CardView.ObjectAll;
import com.dortelor.moviedatabase.free.Database.DatabaseHelper;
import com.dortelor.moviedatabase.free.Fragments.PerformActions;
import com.dortelor.moviedatabase.free.NetworkConnection;
import com.dortelor.moviedatabase.free.R;
import com.dortelor.moviedatabase.free.TMDB.search.SearchActivity;
import com.dortelor.moviedatabase.free.YouTube.YouTubeActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * Keeps the views supplied by the caller and rebuilds the list on each refresh. Every dialog and
 * activity start uses the stored context, so that context has to be one that can show an
 * AlertDialog and launch activities.
 */
public class MyDatabaseOperations {

    private Context context;
    private RecyclerView recyclerView;
    private TextView messageText;
    /**
     * Replaced by a new adapter on every non-empty refresh. When a refresh finds no rows it is
     * left as it was, while the RecyclerView itself gets a null adapter.
     */
    private MyDatabaseAdapter adapter;
    /**
     * Reassigned to a new list at the start of every getAllLists call and then handed to the new
     * adapter, so earlier adapters keep their own old list.
     */
    private ArrayList<MyDatabaseItems> arrayList;

    /**
     * Only stores references; nothing is queried until getAllLists is called.
     */
    public MyDatabaseOperations(Context context, RecyclerView recyclerView, TextView messageText) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.messageText = messageText;
    }

    /**
     *  Gets all the lists and stores them in an ArrayList
     */

    public void getAllLists(final int sort) {

        // Builds the whole-database view with one query per table, tags each row with where it
        // came from, then orders the rows by sort: 1 is title A to Z, 2 is title Z to A, 3 is year
        // ascending and 4 is year descending. The helper is opened once here and closed after all
        // tables are read, and each cursor is closed as soon as its table is done.
        DatabaseHelper myDB = new DatabaseHelper(context);
        arrayList = new ArrayList<>();

        // The position of each name in this array is what the if-chain below maps to labels,
        // fragment number and button, so adding or reordering a table means changing both.
        // Fragment numbers are 0 Hollywood, 1 Indian, 2 songs, 3 dramas and 4 documentaries, and
        // buttons count from 0 within each category.
        String[] tables = {

                "TABLE_HOLLYW00D_WATCHED",
                "TABLE_HOLLYW00D_FUTURE",
                "TABLE_HOLLYW00D_IGNORE",

                "TABLE_INDIAN_WATCHED",
                "TABLE_INDIAN_FUTURE",
                "TABLE_INDIAN_IGNORE",

                "TABLE_SONGS",
                "TABLE_SONGS_UNLIKE",

                "TABLE_DRAMAS",
                "TABLE_DRAMAS_FUTURE",
                "TABLE_DRAMAS_IGNORE",

                "TABLE_DOCUMENTARIES",
                "TABLE_DOCUMENTARIES_FUTURE",
                "TABLE_DOCUMENTARIES_IGNORE"
        };

        for (int table = 0; table < tables.length; table++) {

            // These -1 values are overwritten by every index from 0 to 13. A table with no
            // matching branch would keep -1, and then none of the row-reading branches below would
            // match, so its rows would be skipped while the cursor is still closed.
            int what_to_show = -1;
            int selectedButton = -1;
            Cursor cursor;
            // These labels are localized display text copied onto each item. The query itself uses
            // only the table name.
            String category = null, list = null;

            // Hollywood Watched
            if (table == 0) {
                category = context.getResources().getString(R.string.Hollywood);
                list = context.getResources().getString(R.string.Watched_Movies);
                what_to_show = 0;
                selectedButton = 0;
            }
            // Hollywood Future (To Watch List)
            else if (table == 1) {
                category = context.getResources().getString(R.string.Hollywood);
                list = context.getResources().getString(R.string.Watch_List);
                what_to_show = 0;
                selectedButton = 1;
            }
            // Hollywood Ignore
            else if (table == 2) {
                category = context.getResources().getString(R.string.Hollywood);
                list = context.getResources().getString(R.string.Ignore_List);
                what_to_show = 0;
                selectedButton = 2;
            }
            // Indian Watched
            else if (table == 3) {
                category = context.getResources().getString(R.string.Indian);
                list = context.getResources().getString(R.string.Watched_Movies);
                what_to_show = 1;
                selectedButton = 0;
            }
            // Indian Future (To Watch List)
            else if (table == 4) {
                category = context.getResources().getString(R.string.Indian);
                list = context.getResources().getString(R.string.Watch_List);
                what_to_show = 1;
                selectedButton = 1;
            }
            // Indian Ignore
            else if (table == 5) {
                category = context.getResources().getString(R.string.Indian);
                list = context.getResources().getString(R.string.Ignore_List);
                what_to_show = 1;
                selectedButton = 2;
            }
            // Songs Like
            else if (table == 6) {
                category = context.getResources().getString(R.string.Song);
                list = context.getResources().getString(R.string.Like_List);
                what_to_show = 2;
                selectedButton = 0;
            }
            // Songs Unlike
            else if (table == 7) {
                category = context.getResources().getString(R.string.Song);
                list = context.getResources().getString(R.string.Unlike_List);
                what_to_show = 2;
                selectedButton = 1;
            }
            // Drama Seen
            else if (table == 8) {
                category = context.getResources().getString(R.string.Drama);
                list = context.getResources().getString(R.string.Seen_List);
                what_to_show = 3;
                selectedButton = 0;
            }
            // Drama To Be Seen
            else if (table == 9) {
                category = context.getResources().getString(R.string.Drama);
                list = context.getResources().getString(R.string.To_Be_Seen_List);
                what_to_show = 3;
                selectedButton = 1;
            }
            // Drama Ignore
            else if (table == 10) {
                category = context.getResources().getString(R.string.Drama);
                list = context.getResources().getString(R.string.Ignore_List);
                what_to_show = 3;
                selectedButton = 2;
            }
            // Documentaries Seen
            else if (table == 11) {
                category = context.getResources().getString(R.string.Documentary);
                list = context.getResources().getString(R.string.Viewed_List);
                what_to_show = 4;
                selectedButton = 0;
            }
            // Documentaries To Be Seen
            else if (table == 12) {
                category = context.getResources().getString(R.string.Documentary);
                list = context.getResources().getString(R.string.To_View_List);
                what_to_show = 4;
                selectedButton = 1;
            }
            // Documentaries Ignore
            else if (table == 13) {
                category = context.getResources().getString(R.string.Documentary);
                list = context.getResources().getString(R.string.Ignore_List);
                what_to_show = 4;
                selectedButton = 2;
            }

            // Get all the actual records
            cursor = myDB.getAllTitles(tables[table]);

            // loop through each record
            if (cursor.moveToFirst()) {

                // Hollywood Watched Movies, To Watch List, Ignore List, Indian Movies Watched, To Watch List, Ignore List, Documentaries
                if (what_to_show == 0 || what_to_show == 1 || what_to_show == 4) {

                    // Columns are read by position, so the table layout must keep this order.
                    // Column 1 and column 4 are passed to the item constructor, and movie and
                    // documentary rows carry nothing else apart from the four tags.
                    do {
                        MyDatabaseItems myRecords = new MyDatabaseItems(cursor.getString(1), cursor.getString(4));
                        myRecords.setCategory(category);
                        myRecords.setList(list);
                        myRecords.setFragmentNumber(what_to_show);
                        myRecords.setSelectedButton(selectedButton);
                        arrayList.add(myRecords);

                    } while (cursor.moveToNext());
                }
                // Songs
                else if (what_to_show == 2) {

                    do {
                        MyDatabaseItems myRecords = new MyDatabaseItems(cursor.getString(1), cursor.getString(4));
                        myRecords.setCategory(category);
                        myRecords.setList(list);
                        // Song rows also read column 5 as the singer.
                        myRecords.setSinger(cursor.getString(5));
                        myRecords.setFragmentNumber(what_to_show);
                        myRecords.setSelectedButton(selectedButton);
                        arrayList.add(myRecords);

                    } while (cursor.moveToNext());
                }
                // Drama
                else if (what_to_show == 3) {

                    do {
                        MyDatabaseItems myRecords = new MyDatabaseItems(cursor.getString(1), cursor.getString(4));
                        myRecords.setCategory(category);
                        myRecords.setList(list);
                        // Drama rows keep column 0 as their ID, because the drama delete, rename
                        // and move paths work by ID rather than by title. Column 5 holds the
                        // season and column 6 the episode.
                        myRecords.setID(cursor.getString(0));
                        myRecords.setSeason(cursor.getString(5));
                        myRecords.setEpisode(cursor.getString(6));
                        myRecords.setFragmentNumber(what_to_show);
                        myRecords.setSelectedButton(selectedButton);
                        arrayList.add(myRecords);

                    } while (cursor.moveToNext());
                }
            }
            // Runs for empty tables too: when moveToFirst returns false the reading is skipped but
            // the cursor is still closed.
            cursor.close();
        }
        // Closed only after all fourteen tables are read, since the same helper serves every query
        // in the loop.
        myDB.close();

        // Years are compared as text, not as numbers. For example, "1999" against "2004" is
        // decided by the first characters, '1' before '2', so 1999 comes first in ascending order.
        // This only matches numeric order while the years have the same number of digits.
        Collections.sort(arrayList, new Comparator() {

            @Override
            public int compare(Object object1, Object object2) {
                MyDatabaseItems items1 = (MyDatabaseItems) object1;
                MyDatabaseItems items2 = (MyDatabaseItems) object2;

                // The descending cases swap the two operands instead of negating the result.
                if (sort == 1)
                    return (items1.getTitle().compareToIgnoreCase(items2.getTitle()));
                // sorts by title in descending order
                else if (sort == 2)
                    return (items2.getTitle().compareToIgnoreCase(items1.getTitle()));
                else if (sort == 3)
                    return (items1.getYear().compareToIgnoreCase(items2.getYear()));
                // sorts by year in descending order
                else if (sort == 4)
                    return (items2.getYear().compareToIgnoreCase(items1.getYear()));

                // Reached for any sort value other than 1 to 4.
                return -1;
            }
        });

        // With no rows, the adapter is removed so rows from an earlier refresh do not stay on
        // screen, for example after the last item is deleted or moved away. The message joins two
        // resource strings with a space.
        if (arrayList.size() == 0) {
            messageText.setText(context.getResources().getString(R.string.No_records_found_in) + " " + context.getResources().getString(R.string.Entire_Database));
            messageText.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
        }
        else if (arrayList.size() > 0) {
            // A non-empty result hides the message and builds a new adapter. The adapter receives
            // the same views and the sort value this refresh used.
            messageText.setVisibility(View.GONE);
            adapter = new MyDatabaseAdapter(context, arrayList, recyclerView, messageText, sort);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     *  Shows menu with options after selecting an item from list
     */

    public void showOptions(final String selectedTitle, final String id, final int fragmentNumber, final int selectedButton, final int sort) {

        // The order of this array is the which index used in the click handler below, so adding or
        // reordering an option means updating that if-chain too. Each action receives the title,
        // ID, fragment number and button that the tapped item carries.
        String[] options = {context.getResources().getString(R.string.delete),
                            context.getResources().getString(R.string.edit),
                            context.getResources().getString(R.string.create_alert),
                            context.getResources().getString(R.string.move_to),
                            context.getResources().getString(R.string.share),
                            context.getResources().getString(R.string.rename),
                            context.getResources().getString(R.string.Search),
                            context.getResources().getString(R.string.youtube),
                            context.getResources().getString(R.string.details)};

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(R.string.options);
        // which runs from 0 to 8 in the order of the options array. Only delete, move and rename
        // are given sort, because only they refresh the list afterwards.
        alert.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (which == 0) {
                    delete(selectedTitle, id, fragmentNumber, selectedButton, sort);
                }
                else if (which == 1) {
                    edit(selectedTitle, id, fragmentNumber, selectedButton);
                }
                else if (which == 2) {
                    createAlert(selectedTitle, fragmentNumber);
                }
                else if (which == 3) {
                    moveto(selectedTitle, id, fragmentNumber, selectedButton, sort);
                }
                else if (which == 4) {
                    share(selectedTitle, fragmentNumber);
                }
                else if (which == 5) {
                    rename(selectedTitle, id, fragmentNumber, selectedButton, sort);
                }
                else if (which == 6) {
                    search(selectedTitle, fragmentNumber);
                }
                else if (which == 7) {
                    youtube(selectedTitle);
                }
                else if (which == 8) {
                    details(selectedTitle, id, fragmentNumber, selectedButton);
                }
            }
        });
        // The options dialog has no buttons; choosing an entry is the only way an action starts.
        alert.create().show();
    }

    /**
     *  Deletes selected Item from list
     *  What : selectedTitle, fragmentNumber, selectedButton
     */

    private void delete(final String selectedTitle, final String id, final int fragmentNumber, final int selectedButton, final int sort) {

        // Asks for confirmation first; only the OK button does any work.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(context.getResources().getString(R.string.delete) + ": " + "\"" + selectedTitle + "\"");
        alert.setMessage(R.string.sure_delete_title);
        alert.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PerformActions performActions = new PerformActions(context);

                int deleted;
                // A drama is deleted by its ID. Any other item is deleted by title within the list
                // given by fragmentNumber and selectedButton.
                if (fragmentNumber == 3) {
                    deleted = performActions.deleteID(id, fragmentNumber, selectedButton);
                }
                else {
                    deleted = performActions.deleteTitle(selectedTitle, fragmentNumber, selectedButton);
                }

                // A result of 0 means nothing matched and gives the not-found toast. A result of 1
                // or more refreshes the list before the toast. A negative result matches neither
                // branch and shows nothing.
                if (deleted == 0) {
                    Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.is_not_found), Toast.LENGTH_SHORT).show();
                }
                else if (deleted >= 1) {
                    // Refresh the list
                    getAllLists(sort);
                    Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.is_deleted), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cancel only closes the dialog, so the database is untouched.
        alert.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        alert.create().show();
    }

    /********************************************************************************************
     ********************************************************************************************
                                     EDIT THE ITEM
             (Starts a new Activity like EditMovie, EditSong, EditDrama to edit)
     ********************************************************************************************
     ********************************************************************************************/

    /**
     * Starts a new Activity like EditMovie, EditSong, EditDrama to edit
     * What : selectedTitle, id, fragmentNumber, selectedButton
     */

    private void edit(String selectedTitle, String id, int fragmentNumber, int selectedButton) {
        // Picks the edit screen from the fragment number. Hollywood, Indian and documentary items
        // all share the movie editor, songs use the song editor and dramas the drama editor.
        Intent i = null;

        if (fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 4) {
            i = new Intent(context, EditMovieActivity.class);
        }
        else if (fragmentNumber == 2) {
            i = new Intent(context, EditSongActivity.class);
        }
        else if (fragmentNumber == 3) {
            i = new Intent(context, EditDramaActivity.class);
        }
        // These four extra keys are how the edit screens learn which item to load, so their names
        // must match what those activities read.
        i.putExtra("fragmentNumber", fragmentNumber);
        i.putExtra("selectedButton", selectedButton);
        i.putExtra("selectedTitle", selectedTitle);
        i.putExtra("id", id);
        context.startActivity(i);
    }

    /********************************************************************************************
     ********************************************************************************************
                                        CREATE ALERT
             (uses calendar app to create an event and sets name as selected title)
     ********************************************************************************************
     ********************************************************************************************/

    /**
     * Creates an alert with the title as well
     * What : selectedTitle, fragmentNumber
     */

    private void createAlert(String selectedTitle, int fragment) {

        // The prefix names the item's type from its fragment number. A fragment number outside 0
        // to 4 leaves it empty, and the event title then starts with ": ".
        String what = "";

        if (fragment == 0) {
            what = context.getResources().getString(R.string.hollywood_movie);
        }
        else if (fragment == 1) {
            what = context.getResources().getString(R.string.indian_movie);
        }
        else if (fragment == 2) {
            what = context.getResources().getString(R.string.song);
        }
        else if (fragment == 3) {
            what = context.getResources().getString(R.string.drama);
        }
        else if (fragment == 4) {
            what = context.getResources().getString(R.string.documentary);
        }

        // Shell out to existing calendar app.
        final Calendar calendar = Calendar.getInstance();

        // ACTION_EDIT with the calendar event type opens a calendar app's new-event editor,
        // already filled in. beginTime is now and endTime is now plus 10 * 60 * 1000 = 600000 ms,
        // which is ten minutes later. Both values come from the same Calendar instance, so they
        // share one starting instant.
        Intent cal = new Intent(Intent.ACTION_EDIT);
        cal.setType("vnd.android.cursor.item/event");
        cal.putExtra("beginTime", calendar.getTimeInMillis());
        cal.putExtra("endTime", calendar.getTimeInMillis() + 10 * 60 * 1000);
        cal.putExtra("title", what + ": " + selectedTitle);
        context.startActivity(cal);
    }

    /********************************************************************************************
     ********************************************************************************************
                                     MOVE TO ANOTHER LIST
     ********************************************************************************************
     ********************************************************************************************/

    /**
     * Shows an alert with list containing the option to move the movie from its current list
     * What : selectedTitle, fragmentNumber, selectedButton
     */

    private void moveto(final String selectedTitle, final String id, final int fragmentNumber, final int selectedButton, final int sort) {

        // Shows every list this item could move to, leaving out the one it is in now. exclude is
        // the position of that current list within allLists, and it starts at 0.
        int exclude = 0;
        String[] allLists;

        if (fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 4) {
            // Hollywood, Indian and documentary items share one nine-entry list, so they can move
            // across those three categories. Songs and dramas can only move within their own
            // category.
            allLists = new String[]{
                    context.getResources().getString(R.string.Hollywood_Watched_Movies),
                    context.getResources().getString(R.string.Hollywood_Watch_List),
                    context.getResources().getString(R.string.Hollywood_Ignore_List),
                    context.getResources().getString(R.string.Indian_Watched_Movies),
                    context.getResources().getString(R.string.Indian_Watch_List),
                    context.getResources().getString(R.string.Indian_Ignore_List),
                    context.getResources().getString(R.string.Documentaries_Viewed_List),
                    context.getResources().getString(R.string.Documentaries_To_View_List),
                    context.getResources().getString(R.string.Documentaries_Ignore_List)};
        }
        else if (fragmentNumber == 2) {
            allLists = new String[]{context.getResources().getString(R.string.Songs_Like_List),
                    context.getResources().getString(R.string.Songs_Unlike_List)};

            // For songs the current list's position is simply the button: 0 for the like list and
            // 1 for the unlike list.
            int fNumber = fragmentNumber;
            int sButton = selectedButton;
            if (fNumber == 2 && sButton == 0) exclude = 0;
            else if (fNumber == 2 && sButton == 1) exclude = 1;
        }
        else if (fragmentNumber == 3) {
            allLists = new String[]{context.getResources().getString(R.string.Dramas_Seen_List),
                    context.getResources().getString(R.string.Dramas_To_Be_Seen_List),
                    context.getResources().getString(R.string.Dramas_Ignore_List)};

            // For dramas the position is also the button: 0 seen, 1 to be seen and 2 ignore.
            int fNumber = fragmentNumber;
            int sButton = selectedButton;
            if (fNumber == 3 && sButton == 0) exclude = 0;
            else if (fNumber == 3 && sButton == 1) exclude = 1;
            else if (fNumber == 3 && sButton == 2) exclude = 2;
        }
        else {
            allLists = null;
        }

        // For fragments 0, 1 and 4 the position is 3 times the category's place plus the button,
        // with places 0 Hollywood, 1 Indian and 2 documentaries. For example, fragment 1 with
        // button 1 gives 4, the Indian Watch List. None of these cases match fragments 2 or 3, so
        // the value set above for them is kept.
        int fNumber = fragmentNumber;
        int sButton = selectedButton;
        if (fNumber == 0 && sButton == 0) exclude = 0;
        else if (fNumber == 0 && sButton == 1) exclude = 1;
        else if (fNumber == 0 && sButton == 2) exclude = 2;
        else if (fNumber == 1 && sButton == 0) exclude = 3;
        else if (fNumber == 1 && sButton == 1) exclude = 4;
        else if (fNumber == 1 && sButton == 2) exclude = 5;
        else if (fNumber == 4 && sButton == 0) exclude = 6;
        else if (fNumber == 4 && sButton == 1) exclude = 7;
        else if (fNumber == 4 && sButton == 2) exclude = 8;

        // excluding the list where the record is presently in
        String[] lists = new String[allLists.length - 1];

        // count is the next free slot in lists, and the continue skips count++ so it only moves on
        // for kept entries. The break stops once length minus one entries are copied. With three
        // lists and exclude 2, slots 0 and 1 are filled, then at i = 2 count is 2 and the loop
        // breaks. With exclude 1, i = 0 fills slot 0, i = 1 is skipped and i = 2 fills slot 1.
        int count = 0;
        for (int i = 0; i < allLists.length; i++) {
            if (count == allLists.length - 1) {
                break;
            }
            else {
                if (i == exclude) {
                    continue;
                }
                lists[count] = allLists[i];
            }
            count++;
        }

        // A pick left from an earlier move dialog that was cancelled must not count for this one.
        context.getSharedPreferences("MOVETO", Context.MODE_PRIVATE).edit().putBoolean("selected", false).commit();
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        // The title shows the item in quotes followed by the move label.
        alert.setTitle("\"" + selectedTitle + "\" " + context.getResources().getString(R.string.move_to) + ":");

        // -1 means no entry is preselected. Each tap overwrites the stored label and marks a
        // choice as made, so only the last tap before OK counts. commit writes at once, so the OK
        // handler reads the latest tap.
        alert.setSingleChoiceItems(lists, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                SharedPreferences sharedPref = context.getSharedPreferences("MOVETO", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("which_list", lists[which]);
                editor.putBoolean("selected", true);
                editor.commit();
            }
        });

        // If nothing was tapped, selected is still false from the reset done before the dialog
        // opened, and OK does nothing.
        alert.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                SharedPreferences sharedPref = context.getSharedPreferences("MOVETO", Context.MODE_PRIVATE);
                // The choice comes back as a display label and is turned into a list pair by
                // comparing it with the same resource strings, so every list label must be
                // distinct. The "none" default only matters if selected were true with no label
                // stored.
                String which_list = sharedPref.getString("which_list", "none");
                if (sharedPref.getBoolean("selected", false)) {
                    // Both stay -1 if the label matches none of the strings below. They are boxed
                    // Integers to match the parameters of the second moveto.
                    Integer fragment = -1;
                    Integer button = -1;

                    // The chain covers all fourteen lists, even though one dialog offers at most
                    // nine of them.
                    if (which_list.equals(context.getResources().getString(R.string.Hollywood_Watched_Movies))) {
                        fragment = 0;
                        button = 0;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Hollywood_Watch_List))) {
                        fragment = 0;
                        button = 1;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Hollywood_Ignore_List))) {
                        fragment = 0;
                        button = 2;
                    }

                    else if (which_list.equals(context.getResources().getString(R.string.Indian_Watched_Movies))) {
                        fragment = 1;
                        button = 0;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Indian_Watch_List))) {
                        fragment = 1;
                        button = 1;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Indian_Ignore_List))) {
                        fragment = 1;
                        button = 2;
                    }

                    else if (which_list.equals(context.getResources().getString(R.string.Songs_Like_List))) {
                        fragment = 2;
                        button = 0;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Songs_Unlike_List))) {
                        fragment = 2;
                        button = 1;
                    }

                    else if (which_list.equals(context.getResources().getString(R.string.Dramas_Seen_List))) {
                        fragment = 3;
                        button = 0;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Dramas_To_Be_Seen_List))) {
                        fragment = 3;
                        button = 1;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Dramas_Ignore_List))) {
                        fragment = 3;
                        button = 2;
                    }

                    else if (which_list.equals(context.getResources().getString(R.string.Documentaries_Viewed_List))) {
                        fragment = 4;
                        button = 0;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Documentaries_To_View_List))) {
                        fragment = 4;
                        button = 1;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Documentaries_Ignore_List))) {
                        fragment = 4;
                        button = 2;
                    }

                    // Set boolean selected as false
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean("selected", false);
                    editor.commit();

                    // ready to move
                    moveto(selectedTitle, id, fragment, button, fragmentNumber, selectedButton, sort);
                }

            }
        });
        alert.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        alert.create().show();
    }

    /**
     * Method called from above moveto() to carry on with moving the item
     * What : selectedTitle, id, createdTabNumber, createdSelectedButton, fragmentNumber, selectedButton
     */

    private void moveto(final String selectedTitle, final String id, final Integer createdTabNumber, final Integer createdSelectedButton, final Integer fragmentNumber, final Integer selectedButton, final int sort) {

        // find which list it belongs to
        String what = null;

        // The created pair is the target list and fragmentNumber with selectedButton is the source
        // list. The target's display name is looked up for the messages, the move is refused if
        // the item is already in the target, and otherwise it is moved and the view refreshed. The
        // boxed parameters compare against int literals by unboxing.
        PerformActions performActions = new PerformActions(context);

        // what stays null for any pair outside the fourteen lists, such as -1 and -1 when no label
        // matched.
        if (createdTabNumber == 0 && createdSelectedButton == 0) what = context.getResources().getString(R.string.Hollywood_Watched_Movies);
        else if (createdTabNumber == 0 && createdSelectedButton == 1) what = context.getResources().getString(R.string.Hollywood_Watch_List);
        else if (createdTabNumber == 0 && createdSelectedButton == 2) what = context.getResources().getString(R.string.Hollywood_Ignore_List);
        else if (createdTabNumber == 1 && createdSelectedButton == 0) what = context.getResources().getString(R.string.Indian_Watched_Movies);
        else if (createdTabNumber == 1 && createdSelectedButton == 1) what = context.getResources().getString(R.string.Indian_Watch_List);
        else if (createdTabNumber == 1 && createdSelectedButton == 2) what = context.getResources().getString(R.string.Indian_Ignore_List);
        else if (createdTabNumber == 2 && createdSelectedButton == 0) what = context.getResources().getString(R.string.Songs_Like_List);
        else if (createdTabNumber == 2 && createdSelectedButton == 1) what = context.getResources().getString(R.string.Songs_Unlike_List);
        else if (createdTabNumber == 3 && createdSelectedButton == 0) what = context.getResources().getString(R.string.Dramas_Seen_List);
        else if (createdTabNumber == 3 && createdSelectedButton == 1) what = context.getResources().getString(R.string.Dramas_To_Be_Seen_List);
        else if (createdTabNumber == 3 && createdSelectedButton == 2) what = context.getResources().getString(R.string.Dramas_Ignore_List);
        else if (createdTabNumber == 4 && createdSelectedButton == 0) what = context.getResources().getString(R.string.Documentaries_Viewed_List);
        else if (createdTabNumber == 4 && createdSelectedButton == 1) what = context.getResources().getString(R.string.Documentaries_To_View_List);
        else if (createdTabNumber == 4 && createdSelectedButton == 2) what = context.getResources().getString(R.string.Documentaries_Ignore_List);

        // moved stays false when a duplicate is found, so no refresh or success message follows.
        boolean moved = false;

        // For non-drama targets, the duplicate check looks for the title only in the target list,
        // and moveTitle gets a null ID so it works by title.
        if (createdTabNumber == 0 || createdTabNumber == 1 || createdTabNumber == 2 || createdTabNumber == 4) {
            if (performActions.checkTitle(selectedTitle, createdTabNumber,createdSelectedButton)) {
                Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.is_already_present_in) + " " + what, Toast.LENGTH_LONG).show();
            }
            else {
                moved = performActions.moveTitle(null, selectedTitle, createdTabNumber, createdSelectedButton, fragmentNumber, selectedButton);
            }
        }
        else {
            // For drama targets, checkDrama receives the ID together with both the target and
            // source pairs, and the same ID is then passed to moveTitle.
            if (performActions.checkDrama(id, selectedTitle, createdTabNumber, createdSelectedButton, fragmentNumber, selectedButton)){
                Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.is_already_present_in) + " " + what, Toast.LENGTH_LONG).show();
            }
            else {
                moved = performActions.moveTitle(id, selectedTitle, createdTabNumber, createdSelectedButton, fragmentNumber, selectedButton);
            }
        }

        // Only a successful move refreshes the list. A move that fails without a duplicate shows
        // no message.
        if (moved) {
            getAllLists(sort);
            Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.has_been_moved_to) + " " + what, Toast.LENGTH_LONG).show();
        }
    }

    /********************************************************************************************
     ********************************************************************************************
                                     SHARE INFORMATION
        (shares with the others, say friends via various apps like WhatsApp, Facebook)
     ********************************************************************************************
     ********************************************************************************************/

    /**
     * Shares with others, say friends via various apps like WhatsApp, Facebook
     * What : selectedTitle, fragmentNumber
     */

    private void share(String selectedTitle, int fragmentNumber) {

        // The prefix comes from the fragment number, using the same mapping as the calendar alert;
        // an unknown number leaves it empty.
        String what = "";

        if (fragmentNumber == 0) {
            what = context.getResources().getString(R.string.hollywood_movie);
        }
        else if (fragmentNumber == 1) {
            what = context.getResources().getString(R.string.indian_movie);
        }
        else if (fragmentNumber == 2) {
            what = context.getResources().getString(R.string.song);
        }
        else if (fragmentNumber == 3) {
            what = context.getResources().getString(R.string.drama);
        }
        else if (fragmentNumber == 4) {
            what = context.getResources().getString(R.string.documentary);
        }

        // The title is upper-cased in the default locale and quoted. For example, a prefix P and
        // the title inception give P: "INCEPTION".
        String text = what + ": " + "\"" + selectedTitle.toUpperCase() + "\"";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        // Wrapping the send intent in a chooser lets the user pick a sharing app each time, with
        // the share label followed by " ..." as its title.
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_via) + " ..."));
    }

    /********************************************************************************************
     ********************************************************************************************
                                     RENAME THE ITEM
         (pops up an alert box with rename title on the text view - editable)
     ********************************************************************************************
     ********************************************************************************************/

    /**
     * Pops up an alert box with rename title on the text view - editable
     * What : selectedTitle, id, fragmentNumber, selectedButton, sort
     */

    private void rename(final String selectedTitle, final String id, final int fragmentNumber, final int selectedButton, final int sort) {

        // Create Alert box for user inputs
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
        // The inflated view holds the EditText, which starts filled with the current title so the
        // user edits it instead of retyping it.
        View mView = layoutInflaterAndroid.inflate(R.layout.alert_dialog_edit_movie, null);
        final EditText editTitle = mView.findViewById(R.id.edit_title);
        editTitle.setText(selectedTitle);

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(context.getResources().getString(R.string.rename) + " " + "\"" + selectedTitle + "\"");
        alert.setMessage(R.string.enter_new_title);
        alert.setView(mView);
        alert.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The handler reads the field only when OK is pressed, so typing alone changes
                // nothing.
                String newTitle = editTitle.getText().toString();

                // Input that is only whitespace counts as empty, but the untrimmed text is what
                // gets checked and saved.
                if (newTitle.trim().length() > 0) {
                    PerformActions performActions = new PerformActions(context);

                    boolean duplicateFound;
                    // Dramas are checked by ID, reading season and episode from the row in its own
                    // list. Other items are checked by title within their current list.
                    if (fragmentNumber == 3) {
                        duplicateFound = performActions.checkDrama(id, newTitle, fragmentNumber, selectedButton, fragmentNumber, selectedButton);
                    }
                    else {
                        duplicateFound = performActions.checkTitle(newTitle, fragmentNumber, selectedButton);
                    }

                    // A match is ignored when the new title equals the old one ignoring case. So
                    // resubmitting the same title, or changing only its letter case, goes on to
                    // the rename even if the check reports a match.
                    if (duplicateFound && !selectedTitle.equalsIgnoreCase(newTitle)) {
                        showDialog(context.getResources().getString(R.string.rename_title), "\"" + newTitle + "\" " + context.getResources().getString(R.string.title_already_in_list));
                    }
                    else {

                        int updated;
                        // A drama is renamed by its ID. Any other item is renamed by its old title
                        // within its current list.
                        if (fragmentNumber == 3) {
                            updated = performActions.renameDrama(id, newTitle, fragmentNumber, selectedButton);
                        }
                        else {
                            updated = performActions.renameTitle(selectedTitle, newTitle, fragmentNumber, selectedButton);
                        }

                        // A positive result refreshes the list and confirms. Zero or a negative
                        // result gives the failure toast and leaves the list as it is.
                        if (updated > 0) {
                            // Refreshing the list
                            getAllLists(sort);
                            Toast.makeText(context, context.getResources().getString(R.string.rename_successful), Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(context, context.getResources().getString(R.string.rename_failed), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                else {
                    // Empty input only explains the problem in a dialog; nothing is renamed.
                    showDialog(context.getResources().getString(R.string.rename_title), context.getResources().getString(R.string.no_title_for_rename));
                }
            }
        });
        alert.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        alert.create().show();
    }

    /********************************************************************************************
     ********************************************************************************************
                                        SEARCH USING TMDB
         (starts a new activity - shows details using information from TMDB)
     ********************************************************************************************
     ********************************************************************************************/

    /**
     * Starts a new activity that shows details using information from TMDB
     * What : fragmentNumber, selectedTitle
     */

    private void search(String selectedTitle, int fragmentNumber) {
        // Needs a network connection; without one a titled error alert is shown instead. Songs,
        // Hollywood, Indian and documentary items search as "movie" and dramas as "tv", and the
        // code extra is always 1.
        if (NetworkConnection.isNetworkConnected(context)) {

            String type;
            if (fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 2 || fragmentNumber == 4) {
                type = "movie";
            }
            else {
                type = "tv";
            }
            Intent i = new Intent(context, SearchActivity.class);
            i.putExtra("type", type);
            i.putExtra("query", selectedTitle);
            i.putExtra("code", 1);
            context.startActivity(i);

        }
        else {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }

    /********************************************************************************************
     ********************************************************************************************
                                 WATCHING VIDEO CLIPS ON YOUTUBE
     ********************************************************************************************
     ********************************************************************************************/

    /**
     * Watching video clips on YouTube
     * What : selectedTitle
     */

    private void youtube(String selectedTitle) {
        // Needs a network connection like search does, and passes only the title to the video
        // screen.
        if (NetworkConnection.isNetworkConnected(context)) {
            Intent i = new Intent(context, YouTubeActivity.class);
            i.putExtra("selectedTitle", selectedTitle);
            context.startActivity(i);
        }
        else {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }

    /********************************************************************************************
     ********************************************************************************************
                                 GET & SHOW DETAILS OF THE ITEM
                (retrieves details for "selectedTitle" from the database & shows in an alert)
     ********************************************************************************************
     ********************************************************************************************/

    /**
     * Retrieves details for "selectedTitle" from the database & shows in an alert
     * What : selectedTitle, id, fragmentNumber, selectedButton
     */

    private void details(String selectedTitle, String id, int fragmentNumber, int selectedButton) {

        // Details are read once through PerformActions with both title and ID, and the fragment
        // number decides which fields fill the dialog.
        PerformActions performActions = new PerformActions(context);
        ObjectAll records = performActions.getDetails(selectedTitle, id, fragmentNumber, selectedButton);

        LayoutInflater li = LayoutInflater.from(context);
        View view = li.inflate(R.layout.alert_dialog_details, null);
        TextView titleText = view.findViewById(R.id.title);
        TextView yearText = view.findViewById(R.id.year1);
        TextView singerText = view.findViewById(R.id.singer1);
        TextView seasonText = view.findViewById(R.id.season1);
        TextView episodeText = view.findViewById(R.id.episode1);
        TextView dateText = view.findViewById(R.id.date1);
        TextView timeText = view.findViewById(R.id.time1);
        TextView playlistText = view.findViewById(R.id.list1);

        // The singer, season and episode rows are made visible only by the song and drama branches
        // below. The movie branch leaves whatever visibility the layout gives them.
        LinearLayout layout_singer = view.findViewById(R.id.layout_singer);
        LinearLayout layout_season = view.findViewById(R.id.layout_season);
        LinearLayout layout_episode = view.findViewById(R.id.layout_episode);

        // movie
        if (fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 4) {
            // Hollywood, Indian and documentary items show title, year, date, time and list.
            titleText.setText(records.getTitle());
            yearText.setText(records.getYear());
            dateText.setText(records.getDate());
            timeText.setText(records.getTime());
            playlistText.setText(records.getList());
        }

        // songs
        else if (fragmentNumber == 2) {
            layout_singer.setVisibility(View.VISIBLE);
            titleText.setText(records.getTitle());
            yearText.setText(records.getYear());
            singerText.setText(records.getSinger());
            dateText.setText(records.getDate());
            timeText.setText(records.getTime());
            playlistText.setText(records.getList());
        }

        // drama
        else if (fragmentNumber == 3) {
            layout_season.setVisibility(View.VISIBLE);
            layout_episode.setVisibility(View.VISIBLE);
            titleText.setText(records.getTitle());
            yearText.setText(records.getYear());
            seasonText.setText(records.getSeason());
            episodeText.setText(records.getEpisode());
            dateText.setText(records.getDate());
            timeText.setText(records.getTime());
            playlistText.setText(records.getList());
        }

        // The dialog has no title of its own, and OK only closes it.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setView(view);
        alert.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        alert.create().show();
    }

    // alert dialog box details
    public void alert(String message) {
        // A message-only alert whose OK button has no listener, so pressing it just closes the
        // dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage(message);
        alert.setPositiveButton(R.string.alert_dialog_ok, null);
        alert.create().show();
    }

    // alert dialog box details
    private void alert(String title, String message) {
        // A titled alert with a lock icon, used in this class for the network errors in search and
        // youtube. show() on the builder creates and shows the dialog in one call.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setIcon(R.drawable.ic_lock_black_24dp);
        alert.setPositiveButton(R.string.alert_dialog_ok, null);        // just gives the ok button, to press, but doesn't do anything with it
        alert.show();
    }

    /**
     * The same as the titled alert but without an icon, used by rename for empty or duplicate
     * titles.
     */
    private void showDialog(String title, String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton(R.string.alert_dialog_ok, null);        // just gives the ok button, to press, but doesn't do anything with it
        alert.show();
    }
}
