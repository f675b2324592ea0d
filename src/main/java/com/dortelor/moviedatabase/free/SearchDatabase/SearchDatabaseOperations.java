/*
 * Searches fourteen local list tables for a text query, shows the matches in a RecyclerView (or a
 * "no records" message in a TextView), and runs per-item actions through dialogs.
 * getSearchResultsAll scans every table and getSearchResults scans one table by index; both
 * rebuild arrayList, sort it by title and install a new SearchDatabaseAdapter that carries the
 * query and a scope number (100 for all tables, 0–13 for one). showOptions routes a menu pick to
 * delete, edit, calendar alert, move, share, rename, online search, YouTube or details. Delete,
 * move and rename rerun the same search with that query and scope so the list shows the change.
 * Moving passes the chosen list from a single-choice dialog to its OK button through the "MOVETO"
 * SharedPreferences file.
 */
package com.dortelor.moviedatabase.free.SearchDatabase;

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
 * Holds only the three views it was built with plus the latest results, so every search and every
 * action that refreshes the list redraws the same RecyclerView and message text.
 */
public class SearchDatabaseOperations {

    /**
     * Used for string resources, opening DatabaseHelper, building dialogs, reading
     * SharedPreferences and starting activities, so it has to be a context that can show dialogs.
     */
    private Context context;
    /**
     * Gets a new SearchDatabaseAdapter when a search finds rows and a null adapter when it finds
     * none, so stale rows from an earlier search do not stay visible.
     */
    private RecyclerView recyclerView;
    /**
     * Shown with a "no records found" message when a search is empty and set to GONE when there
     * are results, so it and the list are never both showing content.
     */
    private TextView messageText;
    /**
     * Replaced with a new list at the start of each search; the adapter receives this list, so a
     * later search builds a separate list instead of changing the one already on screen.
     */
    private ArrayList<SearchDatabaseItems> arrayList;
    /**
     * Kept only as the last adapter installed; each successful search creates a new one instead of
     * updating this one.
     */
    private SearchDatabaseAdapter adapter;

    /**
     * Only stores the references; nothing is queried until one of the search methods is called.
     */
    public SearchDatabaseOperations(Context context, RecyclerView recyclerView, TextView messageText){
        this.context = context;
        this.recyclerView = recyclerView;
        this.messageText = messageText;
    }

    /**
     * Scans all fourteen tables in dbtables order, keeps every row whose searched columns contain
     * the query ignoring case, sorts the hits by title and shows them with scope number 100.
     * Because String.contains("") is true, an empty query lists every row of every table.
     */
    public void getSearchResultsAll(final String query) {


        // One helper serves the whole loop and is closed only after the last table has been read.
        DatabaseHelper db = new DatabaseHelper(context);

        // A fresh list on every call, so results from an earlier query or from a single-table
        // search never mix into this one.
        arrayList = new ArrayList<SearchDatabaseItems>();

        // The order of these names is the table index used everywhere else: the if-chain below,
        // getSearchResults, and the 0–13 range checks after delete, move and rename all depend on
        // it, so adding or reordering a table means changing each of those.
        String [] dbtables = {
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

        for (int i = 0; i<dbtables.length; i++) {

            // Recomputed for each table, so the labels and numbers of one table never carry over
            // to the next.
            String category = null;
            String list = null;
            // Stays -1 only when the index falls outside the chain below; no branch of the scan
            // below handles -1, so such a table would add no rows.
            int which_fragment = -1;
            int which_button = -1;
            int number = i;
            String title;
            String year;
            String singer;
            String season;
            String episode;
            String id;

            // Each index gives a category label, a list label, a fragment number (0 Hollywood, 1
            // Indian, 2 song, 3 drama, 4 documentary) and a button number (the list's position
            // within that category). For example, index 9 gives Drama, To_Be_Seen_List, fragment
            // 3, button 1.
            if (number == 0) {
                category = context.getResources().getString(R.string.Hollywood);
                list = context.getResources().getString(R.string.Watched_Movies);
                which_fragment = 0;
                which_button = 0;
            }
            else if (number == 1) {
                category = context.getResources().getString(R.string.Hollywood);
                list = context.getResources().getString(R.string.Watch_List);
                which_fragment = 0;
                which_button = 1;
            }
            else if (number == 2) {
                category = context.getResources().getString(R.string.Hollywood);
                list = context.getResources().getString(R.string.Ignore_List);
                which_fragment = 0;
                which_button = 2;
            }
            else if (number == 3) {
                category = context.getResources().getString(R.string.Indian);
                list = context.getResources().getString(R.string.Watched_Movies);
                which_fragment = 1;
                which_button = 0;
            }
            else if (number == 4) {
                category = context.getResources().getString(R.string.Indian);
                list = context.getResources().getString(R.string.Watch_List);
                which_fragment = 1;
                which_button = 1;
            }
            else if (number == 5) {
                category = context.getResources().getString(R.string.Indian);
                list = context.getResources().getString(R.string.Ignore_List);
                which_fragment = 1;
                which_button = 2;
            }
            else if (number == 6) {
                category = context.getResources().getString(R.string.Song);
                list = context.getResources().getString(R.string.Like_List);
                which_fragment = 2;
                which_button = 0;
            }
            else if (number == 7) {
                category = context.getResources().getString(R.string.Song);
                list = context.getResources().getString(R.string.Unlike_List);
                which_fragment = 2;
                which_button = 1;
            }
            else if (number == 8) {
                category = context.getResources().getString(R.string.Drama);
                list = context.getResources().getString(R.string.Seen_List);
                which_fragment = 3;
                which_button = 0;
            }
            else if (number == 9) {
                category = context.getResources().getString(R.string.Drama);
                list = context.getResources().getString(R.string.To_Be_Seen_List);
                which_fragment = 3;
                which_button = 1;
            }
            else if (number == 10) {
                category = context.getResources().getString(R.string.Drama);
                list = context.getResources().getString(R.string.Ignore_List);
                which_fragment = 3;
                which_button = 2;
            } else if (number == 11) {
                category = context.getResources().getString(R.string.Documentary);
                list = context.getResources().getString(R.string.Viewed_List);
                which_fragment = 4;
                which_button = 0;
            }
            else if (number == 12) {
                category = context.getResources().getString(R.string.Documentary);
                list = context.getResources().getString(R.string.To_View_List);
                which_fragment = 4;
                which_button = 1;
            }
            else if (number == 13) {
                category = context.getResources().getString(R.string.Documentary);
                list = context.getResources().getString(R.string.Ignore_List);
                which_fragment = 4;
                which_button = 2;
            }

            // Reads every row of the current table; filtering happens in Java, row by row, not in
            // SQL.
            Cursor cursor = db.getAllTitles(dbtables[i]);

            // An empty table makes moveToFirst return false, so the do-while below never touches a
            // cursor that has no row.
            if (cursor.moveToFirst()) {
                // Hollywood, Indian and documentary tables are searched the same way, on column 1
                // (title) and column 4 (year) only.
                if ((which_fragment == 0) || (which_fragment == 1) || (which_fragment == 4)){ //movies
                    do {
                        // A case-insensitive substring test. For example, the query "199" matches
                        // any title or year containing those three digits, so "1999" and "1990s
                        // Hits" both match.
                        if (cursor.getString(1).toLowerCase().contains(query.toLowerCase()) || cursor.getString(4).toLowerCase().contains(query.toLowerCase())) {
                            title = cursor.getString(1);
                            year = cursor.getString(4);
                            // The title and year go to the constructor; the rest is set through
                            // setters, so every item carries the labels and numbers it needs to be
                            // shown and acted on later.
                            SearchDatabaseItems items = new SearchDatabaseItems(title, year);
                            items.setCategory(category);
                            items.setList(list);
                            // Fragment and button are stored as strings; code that acts on an item
                            // later has to parse them back to ints.
                            items.setFragmentNumber(Integer.toString(which_fragment));
                            items.setSelectedButton(Integer.toString(which_button));
                            arrayList.add(items);
                        }
                    } while (cursor.moveToNext());
                } else if (which_fragment == 2) { //song
                    // Song tables also search column 5, which is stored as the singer, so a
                    // singer's name alone finds the song.
                    do {
                        if (cursor.getString(1).toLowerCase().contains(query.toLowerCase()) || cursor.getString(4).toLowerCase().contains(query.toLowerCase()) || cursor.getString(5).toLowerCase().contains(query.toLowerCase())) {
                            title = cursor.getString(1);
                            year = cursor.getString(4);
                            singer = cursor.getString(5);
                            SearchDatabaseItems items = new SearchDatabaseItems(title, year);
                            items.setCategory(category);
                            items.setList(list);
                            items.setSinger(singer);
                            items.setFragmentNumber(Integer.toString(which_fragment));
                            items.setSelectedButton(Integer.toString(which_button));
                            arrayList.add(items);
                        }
                    } while (cursor.moveToNext());
                }
                else if (which_fragment == 3) { //dramas
                    // Drama tables also search columns 5 and 6, stored as season and episode, so a
                    // season or episode number matches too.
                    do {
                        if (cursor.getString(1).toLowerCase().contains(query.toLowerCase()) || cursor.getString(4).toLowerCase().contains(query.toLowerCase()) || cursor.getString(5).toLowerCase().contains(query.toLowerCase()) || cursor.getString(6).toLowerCase().contains(query.toLowerCase())) {
                            title = cursor.getString(1);
                            year = cursor.getString(4);
                            // Only drama items keep column 0 as an id; delete, move and rename
                            // locate a drama by this id, while every other type is located by
                            // title.
                            id = cursor.getString(0);
                            season = cursor.getString(5);
                            episode = cursor.getString(6);
                            SearchDatabaseItems items = new SearchDatabaseItems(title, year);
                            items.setCategory(category);
                            items.setList(list);
                            items.setID(id);
                            items.setSeason(season);
                            items.setEpisode(episode);
                            items.setFragmentNumber(Integer.toString(which_fragment));
                            items.setSelectedButton(Integer.toString(which_button));
                            arrayList.add(items);
                        }
                    } while (cursor.moveToNext());
                }
            }
            // Closed after each table, whether or not it had rows, so only one cursor is open at a
            // time.
            cursor.close();
        }
        // The database is closed before any UI work, once every table has been read.
        db.close();

        // A single case-insensitive sort over all hits, so rows from different tables are
        // interleaved by title, not grouped by table.
        Collections.sort(arrayList, new Comparator() {
            public int compare(final Object object1, final Object object2) {
                final SearchDatabaseItems items1 = (SearchDatabaseItems) object1;
                final SearchDatabaseItems items2 = (SearchDatabaseItems) object2;
                final String title1 = items1.getTitle();
                final String title2 = items2.getTitle();
                // compareToIgnoreCase puts "alien" before "Batman", although in plain compareTo
                // the upper-case "B" sorts before the lower-case "a".
                return title1.compareToIgnoreCase(title2);
            }
        });

        // The message names the whole database here, while getSearchResults names the single list
        // it searched.
        if (arrayList.size() == 0) {
            messageText.setText(context.getResources().getString(R.string.No_records_found_in) + " " + context.getResources().getString(R.string.Entire_Database));
            messageText.setVisibility(View.VISIBLE);
            // Removing the adapter clears the previous results so they are not shown under the "no
            // records" message.
            recyclerView.setAdapter(null);
        }
        else if (arrayList.size() > 0) {
            messageText.setVisibility(View.GONE);
            // 100 marks the all-tables scope; the action methods compare against 100 to decide
            // which search to rerun after a change.
            adapter = new SearchDatabaseAdapter(context, arrayList, recyclerView, messageText, query, 100);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Same scan, match and display steps as getSearchResultsAll, for the single table at index
     * number. number must be 0–13, because it indexes dbtables directly.
     */
    public void getSearchResults(final String query, int number) {

        DatabaseHelper db = new DatabaseHelper(context);

        arrayList = new ArrayList<SearchDatabaseItems>();

        // Must keep the same order as the array in getSearchResultsAll, because the same index
        // values are passed between the two methods.
        String [] dbtables = {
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

        String category = null;
        String list = null;
        // A combined label such as Dramas_Seen_List, used only in the "no records found in"
        // message.
        String category_title = null;
        int which_fragment = -1;
        int which_button = -1;
        // Selects the one table to search; the if-chain below maps it exactly as the loop in
        // getSearchResultsAll does.
        int i = number;
        String title;
        String year;
        String singer;
        String season;
        String episode;
        String id;

        // Besides the category and list labels, each branch also sets the combined title used when
        // nothing matches.
        if (i == 0) {
            category = context.getResources().getString(R.string.Hollywood);
            list = context.getResources().getString(R.string.Watched_Movies);
            category_title = context.getResources().getString(R.string.Hollywood_Watched_Movies);
            which_fragment = 0;
            which_button = 0;
        }
        else if (i == 1) {
            category = context.getResources().getString(R.string.Hollywood);
            list = context.getResources().getString(R.string.Watch_List);
            category_title = context.getResources().getString(R.string.Hollywood_Watch_List);
            which_fragment = 0;
            which_button = 1;
        }
        else if (i == 2) {
            category = context.getResources().getString(R.string.Hollywood);
            list = context.getResources().getString(R.string.Ignore_List);
            category_title = context.getResources().getString(R.string.Hollywood_Ignore_List);
            which_fragment = 0;
            which_button = 2;
        }
        else if (i == 3) {
            category = context.getResources().getString(R.string.Indian);
            list = context.getResources().getString(R.string.Watched_Movies);
            category_title = context.getResources().getString(R.string.Indian_Watched_Movies);
            which_fragment = 1;
            which_button = 0;
        }
        else if (i == 4) {
            category = context.getResources().getString(R.string.Indian);
            list = context.getResources().getString(R.string.Watch_List);
            category_title = context.getResources().getString(R.string.Indian_Watch_List);
            which_fragment = 1;
            which_button = 1;
        }
        else if (i == 5) {
            category = context.getResources().getString(R.string.Indian);
            list = context.getResources().getString(R.string.Ignore_List);
            category_title = context.getResources().getString(R.string.Indian_Ignore_List);
            which_fragment = 1;
            which_button = 2;
        }
        else if (i == 6) {
            category = context.getResources().getString(R.string.Song);
            list = context.getResources().getString(R.string.Like_List);
            category_title = context.getResources().getString(R.string.Songs_Like_List);
            which_fragment = 2;
            which_button = 0;
        }
        else if (i == 7) {
            category = context.getResources().getString(R.string.Song);
            list = context.getResources().getString(R.string.Unlike_List);
            category_title = context.getResources().getString(R.string.Songs_Unlike_List);
            which_fragment = 2;
            which_button = 1;
        }
        else if (i == 8) {
            category = context.getResources().getString(R.string.Drama);
            list = context.getResources().getString(R.string.Seen_List);
            category_title = context.getResources().getString(R.string.Dramas_Seen_List);
            which_fragment = 3;
            which_button = 0;
        }
        else if (i == 9) {
            category = context.getResources().getString(R.string.Drama);
            list = context.getResources().getString(R.string.To_Be_Seen_List);
            category_title = context.getResources().getString(R.string.Dramas_To_Be_Seen_List);
            which_fragment = 3;
            which_button = 1;
        }
        else if (i == 10) {
            category = context.getResources().getString(R.string.Drama);
            list = context.getResources().getString(R.string.Ignore_List);
            category_title = context.getResources().getString(R.string.Dramas_Ignore_List);
            which_fragment = 3;
            which_button = 2;
        }
        else if (i == 11) {
            category = context.getResources().getString(R.string.Documentary);
            list = context.getResources().getString(R.string.Viewed_List);
            category_title = context.getResources().getString(R.string.Documentaries_Viewed_List);
            which_fragment = 4;
            which_button = 0;
        }
        else if (i == 12) {
            category = context.getResources().getString(R.string.Documentary);
            list = context.getResources().getString(R.string.To_View_List);
            category_title = context.getResources().getString(R.string.Documentaries_To_View_List);
            which_fragment = 4;
            which_button = 1;
        }
        else if (i == 13) {
            category = context.getResources().getString(R.string.Documentary);
            list = context.getResources().getString(R.string.Ignore_List);
            category_title = context.getResources().getString(R.string.Documentaries_Ignore_List);
            which_fragment = 4;
            which_button = 2;
        }

        // Only one cursor is needed because only one table is searched.
        Cursor cursor = db.getAllTitles(dbtables[i]);

        // An empty table skips the scan and goes straight to the "no records" message.
        if (cursor.moveToFirst()) {
            // Titles and years for movie and documentary tables, as in the all-table scan.
            if ((which_fragment == 0) || (which_fragment == 1) || (which_fragment == 4)){ //movies
                do {
                    if (cursor.getString(1).toLowerCase().contains(query.toLowerCase()) || cursor.getString(4).toLowerCase().contains(query.toLowerCase())) {
                        title = cursor.getString(1);
                        year = cursor.getString(4);
                        SearchDatabaseItems items = new SearchDatabaseItems(title, year);
                        items.setCategory(category);
                        items.setList(list);
                        items.setFragmentNumber(Integer.toString(which_fragment));
                        items.setSelectedButton(Integer.toString(which_button));
                        arrayList.add(items);
                    }
                } while (cursor.moveToNext());
            } else if (which_fragment == 2) { //song
                // Songs also match on the singer column.
                do {
                    if (cursor.getString(1).toLowerCase().contains(query.toLowerCase()) || cursor.getString(4).toLowerCase().contains(query.toLowerCase()) || cursor.getString(5).toLowerCase().contains(query.toLowerCase())) {
                        title = cursor.getString(1);
                        year = cursor.getString(4);
                        singer = cursor.getString(5);
                        SearchDatabaseItems items = new SearchDatabaseItems(title, year);
                        items.setCategory(category);
                        items.setList(list);
                        items.setSinger(singer);
                        items.setFragmentNumber(Integer.toString(which_fragment));
                        items.setSelectedButton(Integer.toString(which_button));
                        arrayList.add(items);
                    }
                } while (cursor.moveToNext());
            }
            else if (which_fragment == 3) { //dramas
                // Dramas also match on season and episode and keep their row id for later actions.
                do {
                    if (cursor.getString(1).toLowerCase().contains(query.toLowerCase()) || cursor.getString(4).toLowerCase().contains(query.toLowerCase()) || cursor.getString(5).toLowerCase().contains(query.toLowerCase()) || cursor.getString(6).toLowerCase().contains(query.toLowerCase())) {
                        title = cursor.getString(1);
                        year = cursor.getString(4);
                        id = cursor.getString(0);
                        season = cursor.getString(5);
                        episode = cursor.getString(6);
                        SearchDatabaseItems items = new SearchDatabaseItems(title, year);
                        items.setCategory(category);
                        items.setList(list);
                        items.setID(id);
                        items.setSeason(season);
                        items.setEpisode(episode);
                        items.setFragmentNumber(Integer.toString(which_fragment));
                        items.setSelectedButton(Integer.toString(which_button));
                        arrayList.add(items);
                    }
                } while (cursor.moveToNext());
            }
        }
        // The cursor and database are both closed here, before the sort and UI update.
        cursor.close();
        db.close();

        // The same title order as the all-table search, so both scopes list results the same way.
        Collections.sort(arrayList, new Comparator() {
            public int compare(final Object object1, final Object object2) {
                final SearchDatabaseItems items1 = (SearchDatabaseItems) object1;
                final SearchDatabaseItems items2 = (SearchDatabaseItems) object2;
                final String title1 = items1.getTitle();
                final String title2 = items2.getTitle();
                return title1.compareToIgnoreCase(title2);
            }
        });

        if (arrayList.size() == 0) {
            // For example, an empty scan of index 9 produces the no-records text followed by the
            // Dramas_To_Be_Seen_List label.
            messageText.setText(context.getResources().getString(R.string.No_records_found_in) + " " + category_title);
            messageText.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
        }
        else if (arrayList.size() > 0) {
            messageText.setVisibility(View.GONE);
            // The table index is passed on as the scope, so after a change the actions rerun this
            // single-table search and not the all-table one.
            adapter = new SearchDatabaseAdapter(context, arrayList, recyclerView, messageText, query, number);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Builds the options menu for one result. The query and number_from_search_activity let
     * delete, move and rename redo the current search afterwards; id matters only for dramas.
     */
    public void showOptions(final String selectedTitle, final String id, final int which_fragment, final int which_button, final String query, final int number_from_search_activity) {
        // The position of each label is the item index checked in onClick below, so reordering
        // this array changes which action each entry runs.
        final String [] items = {context.getResources().getString(R.string.delete),
                context.getResources().getString(R.string.edit),
                context.getResources().getString(R.string.create_alert),
                context.getResources().getString(R.string.move_to),
                context.getResources().getString(R.string.share),
                context.getResources().getString(R.string.rename),
                context.getResources().getString(R.string.Search),
                context.getResources().getString(R.string.youtube),
                context.getResources().getString(R.string.details)};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.options);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int item) {
                // Each index calls one private helper with only the arguments that helper needs.
                if (item == 0) {
                    delete(selectedTitle, id, which_fragment, which_button, query, number_from_search_activity);
                }
                else if (item == 1) {
                    edit(selectedTitle, id, which_fragment, which_button);
                }
                else if (item == 2) {
                    createAlert(selectedTitle, which_fragment);
                }
                else if (item == 3) {
                    moveto(selectedTitle, id, which_fragment, which_button, query, number_from_search_activity);
                }
                else if (item == 4) {
                    share(selectedTitle, which_fragment);
                }
                else if (item == 5) {
                    rename(selectedTitle, id, which_fragment, which_button, query, number_from_search_activity);
                }
                else if (item == 6) {
                    search(selectedTitle, which_fragment);
                }
                else if (item == 7) {
                    youtube(selectedTitle);
                }
                else if (item == 8) {
                    details(selectedTitle, id, which_fragment, which_button);
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Asks for confirmation; deletion happens only when OK is pressed.
     */
    private void delete(final String selectedTitle, final String id, final int which_fragment, final int which_button, final String query, final int number_from_search_activity) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(context.getResources().getString(R.string.delete) + ": \"" + selectedTitle + "\"");
        alert.setMessage(R.string.sure_delete_title);
        alert.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PerformActions performActions = new PerformActions(context);
                int results;
                // A drama row is removed by its id; every other type is removed by title within
                // its fragment and list.
                if (which_fragment == 3) {
                    results = performActions.deleteID(id, which_fragment, which_button);
                }
                else {
                    results = performActions.deleteTitle(selectedTitle, which_fragment, which_button);
                }
                // A result of 0 means nothing was removed, so the list is left as it is and only a
                // toast is shown.
                if (results == 0) {
                    Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.is_not_found), Toast.LENGTH_SHORT).show();
                }
                else if (results >= 1) {
                    // Reruns whichever search produced the list: 100 for all tables, 0–13 for one.
                    // Any other number refreshes nothing, but the deleted toast is still shown.
                    if (number_from_search_activity == 100) {
                        getSearchResultsAll(query);
                    }
                    else if ((number_from_search_activity >= 0) && (number_from_search_activity < 14)) {
                        getSearchResults(query, number_from_search_activity);
                    }
                    Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.is_deleted), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cancel does nothing beyond closing the dialog.
        alert.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Opens the edit screen that matches the fragment: movies and documentaries share
     * EditMovieActivity, songs and dramas each have their own.
     */
    private void edit(final String selectedTitle, final String id, final int which_fragment, final int which_button) {

        Intent intent = null;
        if ((which_fragment == 0) || (which_fragment == 1) || (which_fragment == 4)){
            intent = new Intent(context, EditMovieActivity.class);
        }
        else if (which_fragment == 2) {
            intent = new Intent(context, EditSongActivity.class);
        }
        else if (which_fragment == 3) {
            intent = new Intent(context, EditDramaActivity.class);
        }

        // The edit screen gets the fragment, list, title and id under these extra keys; id is only
        // filled in for dramas.
        intent.putExtra("fragmentNumber", which_fragment);
        intent.putExtra("selectedButton", which_button);
        intent.putExtra("selectedTitle", selectedTitle);
        intent.putExtra("id", id);
        // The result list is not refreshed here, so an edit made on that screen shows only after
        // the next search.
        context.startActivity(intent);
    }

    /**
     * Opens a calendar event editor pre-filled with the media type and title, starting now.
     */
    private void createAlert(final String selectedTitle, final int which_fragment) {

        String media = "";

        // Maps the fragment number to a lower-case media label; a number outside 0–4 leaves it
        // empty.
        if (which_fragment == 0) {
            media = context.getResources().getString(R.string.hollywood_movie);
        }
        else if (which_fragment == 1) {
            media = context.getResources().getString(R.string.indian_movie);
        }
        else if (which_fragment == 2) {
            media = context.getResources().getString(R.string.song);
        }
        else if (which_fragment == 3) {
            media = context.getResources().getString(R.string.drama);
        }
        else if (which_fragment == 4) {
            media = context.getResources().getString(R.string.documentary);
        }

        Calendar cal = Calendar.getInstance();
        Intent intent = new Intent(Intent.ACTION_EDIT);
        // This item type asks the system for a calendar event editor; beginTime, endTime and title
        // are the extras used to pre-fill it.
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("beginTime", cal.getTimeInMillis());
        // 60*10*1000 is 600000 ms, so the event lasts ten minutes from the moment the option is
        // picked.
        intent.putExtra("endTime", cal.getTimeInMillis()+60*10*1000);
        intent.putExtra("title", media + ": " + selectedTitle);
        context.startActivity(intent);
    }


    /**
     * Offers the other lists this item may move to and stores the pick in SharedPreferences. The
     * actual move runs in the eight-argument overload after OK is pressed with a list chosen.
     */
    private void moveto(final String selectedTitle, final String id, final int which_fragment, final int which_button, final String query,
                        final int number_from_search_activity) {

        // Holds the lists offered for this type: movies and documentaries may move among nine
        // lists across three categories, songs only between their two lists, dramas only among
        // their three.
        final String[] items;

        // The position of the item's current list in items, so that list can be left out of the
        // dialog.
        int hint = 0;
        if ((which_fragment == 0) || (which_fragment == 1) || (which_fragment == 4)){

            // This order must line up with the hint values below; for example, documentaries'
            // Viewed_List sits at position 6.
            items = new String[]{context.getResources().getString(R.string.Hollywood_Watched_Movies),
                    context.getResources().getString(R.string.Hollywood_Watch_List),
                    context.getResources().getString(R.string.Hollywood_Ignore_List),
                    context.getResources().getString(R.string.Indian_Watched_Movies),
                    context.getResources().getString(R.string.Indian_Watch_List),
                    context.getResources().getString(R.string.Indian_Ignore_List),
                    context.getResources().getString(R.string.Documentaries_Viewed_List),
                    context.getResources().getString(R.string.Documentaries_To_View_List),
                    context.getResources().getString(R.string.Documentaries_Ignore_List)};

            // Turns the current fragment and button into the matching position in items; for
            // example, fragment 1 with button 2 gives hint 5.
            if ((which_fragment == 0) && (which_button == 0)) {
                hint = 0;
            }
            else if ((which_fragment == 0) && (which_button == 1)) {
                hint = 1;
            }
            else if ((which_fragment == 0) && (which_button == 2)) {
                hint = 2;
            }
            else if ((which_fragment == 1) && (which_button == 0)) {
                hint = 3;
            }
            else if ((which_fragment == 1) && (which_button == 1)) {
                hint = 4;
            }
            else if ((which_fragment == 1) && (which_button == 2)) {
                hint = 5;
            }
            else if ((which_fragment == 4) && (which_button == 0)) {
                hint = 6;
            }
            else if ((which_fragment == 4) && (which_button == 1)) {
                hint = 7;
            }
            else if ((which_fragment == 4) && (which_button == 2)) {
                hint = 8;
            }

        }
        else if (which_fragment == 2) {

            items = new String[]{context.getResources().getString(R.string.Songs_Like_List),
                    context.getResources().getString(R.string.Songs_Unlike_List)};

            // Song lists are numbered the same as their buttons, 0 and 1.
            if ((which_fragment == 2) && (which_button == 0)) {
                hint = 0;
            }
            else if ((which_fragment == 2) && (which_button == 1)) {
                hint = 1;
            }

        }
        else if (which_fragment == 3) {

            items = new String[]{context.getResources().getString(R.string.Dramas_Seen_List),
                    context.getResources().getString(R.string.Dramas_To_Be_Seen_List),
                    context.getResources().getString(R.string.Dramas_Ignore_List)};

            // Drama lists are numbered the same as their buttons, 0 to 2.
            if ((which_fragment == 3) && (which_button == 0)) {
                hint = 0;
            }
            else if ((which_fragment == 3) && (which_button == 1)) {
                hint = 1;
            }
            else if ((which_fragment == 3) && (which_button == 2)) {
                hint = 2;
            }

        }
        else {
            items = null;
        }

        // One slot fewer than items, because the current list is dropped.
        final String [] new_items = new String[items.length - 1];

        // Copy every list except the one the title is currently in
        boolean copyNext = false;
        // With nine items and hint 3, k = 0..2 copy items 0..2, then from k = 3 copyNext shifts
        // each read by one, so new_items holds items 0,1,2,4,5,6,7,8. The break at k = 8 stops a
        // read past the end.
        for(int k = 0; k < items.length; k++) {
            if (k == items.length - 1) break;
            if(k == hint) {
                copyNext = true;
            }
            new_items[k] = items[k + (copyNext ? 1 : 0)];
        }

        // A pick left from an earlier move dialog that was cancelled must not count for this one.
        context.getSharedPreferences("MOVETO", Context.MODE_PRIVATE).edit().putBoolean("selected", false).commit();
        // The title puts the item name in quotes before the "move to" label.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("\"" + selectedTitle + "\" " + context.getResources().getString(R.string.move_to) + ":");
        // -1 opens the list with nothing selected, so OK does nothing until the user taps a list.
        builder.setSingleChoiceItems(new_items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each tap overwrites the stored label, so only the last tap before OK counts.
                SharedPreferences sharedpreferences = context.getSharedPreferences("MOVETO", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("which_list", new_items[which]);
                editor.putBoolean("selected", true);
                editor.commit();
            }
        });
        // Reads back the label stored by the tap handler and turns it into fragment and button
        // numbers.
        builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences sharedpreferences = context.getSharedPreferences("MOVETO", Context.MODE_PRIVATE);
                // "none" is only a fallback; it is never used, because selected is true only after
                // a tap has stored a label.
                String which_list = sharedpreferences.getString("which_list", "none");
                boolean selected = sharedpreferences.getBoolean("selected", false);

                // When OK is pressed without a pick, the dialog closes and nothing moves.
                if (selected == true) {
                    int which_fragment_new = -1;
                    int which_button_new = -1;

                    // The match is done on the display text, so these lookups must use the same
                    // resources as the arrays above. A label that matched none would leave both
                    // numbers at -1.
                    if (which_list.equals(context.getResources().getString(R.string.Hollywood_Watched_Movies))) {
                        which_fragment_new = 0;
                        which_button_new = 0;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Hollywood_Watch_List))) {
                        which_fragment_new = 0;
                        which_button_new = 1;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Hollywood_Ignore_List))) {
                        which_fragment_new = 0;
                        which_button_new = 2;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Indian_Watched_Movies))) {
                        which_fragment_new = 1;
                        which_button_new = 0;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Indian_Watch_List))) {
                        which_fragment_new = 1;
                        which_button_new = 1;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Indian_Ignore_List))) {
                        which_fragment_new = 1;
                        which_button_new = 2;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Songs_Like_List))) {
                        which_fragment_new = 2;
                        which_button_new = 0;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Songs_Unlike_List))) {
                        which_fragment_new = 2;
                        which_button_new = 1;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Dramas_Seen_List))) {
                        which_fragment_new = 3;
                        which_button_new = 0;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Dramas_To_Be_Seen_List))) {
                        which_fragment_new = 3;
                        which_button_new = 1;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Dramas_Ignore_List))) {
                        which_fragment_new = 3;
                        which_button_new = 2;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Documentaries_Viewed_List))) {
                        which_fragment_new = 4;
                        which_button_new = 0;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Documentaries_To_View_List))) {
                        which_fragment_new = 4;
                        which_button_new = 1;
                    }
                    else if (which_list.equals(context.getResources().getString(R.string.Documentaries_Ignore_List))) {
                        which_fragment_new = 4;
                        which_button_new = 2;
                    }

                    // Cleared again before moving, so this pick is not reused by a later move
                    // dialog.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putBoolean("selected", false);
                    editor.commit();
                    // Passes both the new and the old fragment and button, so the overload knows
                    // which list to take the item from and which to add it to.
                    moveto(selectedTitle, id, which_fragment_new, which_button_new, which_fragment, which_button, query, number_from_search_activity);
                }
            }
        });
        builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Performs the move: it names the target list, refuses a move when the item is already in the
     * target, otherwise moves it and refreshes the search. Integer parameters are unboxed in the
     * == comparisons, so none of them may be null.
     */
    private void moveto(final String selectedTitle, final String id, final Integer which_fragment_new, final Integer which_button_new,
                        final Integer which_fragment_old, final Integer which_button_old, final String query, final int number_from_search_activity) {
        // Set only for the fifteen valid fragment and button pairs; it appears in both the
        // "already present" and the "moved" toast.
        String category_title = null;
        boolean value = false;
        if ((which_fragment_new == 0) && (which_button_new == 0)) {
            category_title = context.getResources().getString(R.string.Hollywood_Watched_Movies);
        }
        else if ((which_fragment_new == 0) && (which_button_new == 1)) {
            category_title = context.getResources().getString(R.string.Hollywood_Watch_List);
        }
        else if ((which_fragment_new == 0) && (which_button_new == 2)) {
            category_title = context.getResources().getString(R.string.Hollywood_Ignore_List);
        }
        else if ((which_fragment_new == 1) && (which_button_new == 0)) {
            category_title = context.getResources().getString(R.string.Indian_Watched_Movies);
        }
        else if ((which_fragment_new == 1) && (which_button_new == 1)) {
            category_title = context.getResources().getString(R.string.Indian_Watch_List);
        }
        else if ((which_fragment_new == 1) && (which_button_new == 2)) {
            category_title = context.getResources().getString(R.string.Indian_Ignore_List);
        }
        else if ((which_fragment_new == 2) && (which_button_new == 0)) {
            category_title = context.getResources().getString(R.string.Songs_Like_List);
        }
        else if ((which_fragment_new == 2) && (which_button_new == 1)) {
            category_title = context.getResources().getString(R.string.Songs_Unlike_List);
        }
        else if ((which_fragment_new == 3) && (which_button_new == 0)) {
            category_title = context.getResources().getString(R.string.Dramas_Seen_List);
        }
        else if ((which_fragment_new == 3) && (which_button_new == 1)) {
            category_title = context.getResources().getString(R.string.Dramas_To_Be_Seen_List);
        }
        else if ((which_fragment_new == 3) && (which_button_new == 2)) {
            category_title = context.getResources().getString(R.string.Dramas_Ignore_List);
        }
        else if ((which_fragment_new == 4) && (which_button_new == 0)) {
            category_title = context.getResources().getString(R.string.Documentaries_Viewed_List);
        }
        else if ((which_fragment_new == 4) && (which_button_new == 1)) {
            category_title = context.getResources().getString(R.string.Documentaries_To_View_List);
        }
        else if ((which_fragment_new == 4) && (which_button_new == 2)) {
            category_title = context.getResources().getString(R.string.Documentaries_Ignore_List);
        }

        // One PerformActions serves both the duplicate check and the move.
        PerformActions performActions = new PerformActions(context);
        // Non-drama targets are checked by title alone in the target list. Dramas use checkDrama,
        // which also gets the id and the old list.
        if ((which_fragment_new == 0) || (which_fragment_new == 1) || (which_fragment_new == 2) || (which_fragment_new == 4)){
            value = performActions.checkTitle(selectedTitle, which_fragment_new, which_button_new);
        }
        else {
            value = performActions.checkDrama(id, selectedTitle, which_fragment_new, which_button_new, which_fragment_old, which_button_old);

        }

        boolean success;
        // A duplicate stops the move with a long toast and leaves the results as they are.
        if (value == true) {
            Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.is_already_present_in) + " " + category_title, Toast.LENGTH_LONG).show();
            success = false;
        }
        else {
            // Non-drama moves pass a null id because those rows are found by title; dramas pass
            // their row id.
            if ((which_fragment_new == 0) || (which_fragment_new == 1) || (which_fragment_new == 2) || (which_fragment_new == 4)){
                success = performActions.moveTitle(null, selectedTitle, which_fragment_new, which_button_new, which_fragment_old, which_button_old);
            }
            else {
                success = performActions.moveTitle(id, selectedTitle, which_fragment_new, which_button_new, which_fragment_old, which_button_old);
            }
        }
        // The search reruns only after a successful move, using the same 100 versus 0–13 scope
        // rule as delete and rename.
        if (success == true) {
            if (number_from_search_activity == 100) {
                getSearchResultsAll(query);
            }
            else if ((number_from_search_activity >= 0) && (number_from_search_activity < 14)) {
                getSearchResults(query, number_from_search_activity);
            }
            Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.has_been_moved_to) + " " + category_title, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends a plain-text share through the system chooser, so the user picks the receiving app.
     */
    private void share(final String selectedTitle, final int which_fragment) {

        String media = "";

        if (which_fragment == 0) {
            media = context.getResources().getString(R.string.hollywood_movie);
        }
        else if (which_fragment == 1) {
            media = context.getResources().getString(R.string.indian_movie);
        }
        else if (which_fragment == 2) {
            media = context.getResources().getString(R.string.song);
        }
        else if (which_fragment == 3) {
            media = context.getResources().getString(R.string.drama);
        }
        else if (which_fragment == 4) {
            media = context.getResources().getString(R.string.documentary);
        }

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        // Only the title is upper-cased; for a drama titled "Dark" the shared text is the drama
        // label followed by ": \"DARK\"".
        sharingIntent.putExtra(Intent.EXTRA_TEXT, media + ": \"" + selectedTitle.toUpperCase() + "\"");
        sharingIntent.setType("text/plain");
        // createChooser makes the picker appear each time instead of sending straight to a default
        // app.
        context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.share_via) + " ..."));
    }

    /**
     * Shows an edit box pre-filled with the current title. On OK it rejects blank names, checks
     * for a clash in the same list, renames and refreshes the search.
     */
    private void rename(final String selectedTitle, final String id, final int which_fragment, final int which_button, final String query, final int number_from_search_activity) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated layout must contain an EditText with id edit_title; its text is read when
        // OK is pressed.
        final View rename_dialog = inflater.inflate(R.layout.alert_dialog_edit_movie, null);
        final EditText editTitle = rename_dialog.findViewById(R.id.edit_title);
        editTitle.setText(selectedTitle);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.rename) + " \"" + selectedTitle + "\"");
        builder.setMessage(R.string.enter_new_title);
        builder.setView(rename_dialog);
        builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String newTitle = editTitle.getText().toString();
                // A title of only spaces counts as empty and produces the no-title message instead
                // of a rename.
                if (newTitle.trim().length() > 0) {
                    PerformActions performActions = new PerformActions(context);
                    boolean value;
                    if (which_fragment == 3) {
                        // Passes the item's own list as the old one too, because a rename stays in
                        // the same list.
                        value = performActions.checkDrama(id, newTitle, which_fragment, which_button, which_fragment, which_button);

                    }
                    else {
                        // Looks for the new title in the same fragment and list the item is
                        // already in.
                        value = performActions.checkTitle(newTitle, which_fragment, which_button);
                    }
                    // A clash blocks the rename only when the new title is not just a case change
                    // of the old one. For example, renaming "matrix" to "Matrix" goes ahead even
                    // if the check finds "matrix" itself.
                    if ((value == true) && (selectedTitle.equalsIgnoreCase(newTitle) == false)) {
                        showDialog(context.getResources().getString(R.string.rename_title), "\"" + newTitle + "\" " + context.getResources().getString(R.string.title_already_in_list));
                    }
                    else {
                        int results;
                        if (which_fragment == 3) {
                            // Dramas are renamed by row id. Others go by old title, which may
                            // affect every row with that title in the list.
                            results = performActions.renameDrama(id, newTitle, which_fragment, which_button);
                        }
                        else {
                            results = performActions.renameTitle(selectedTitle, newTitle, which_fragment, which_button);
                        }

                        // A positive count means at least one row changed; only then is the search
                        // rerun and success reported.
                        if (results > 0) {
                            if (number_from_search_activity == 100) {
                                getSearchResultsAll(query);
                            }
                            else if ((number_from_search_activity >= 0) && (number_from_search_activity < 14)) {
                                getSearchResults(query, number_from_search_activity);
                            }
                            Toast.makeText(context, context.getResources().getString(R.string.rename_successful), Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(context, context.getResources().getString(R.string.rename_failed), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                else {
                    // Shown when the entered text is empty or whitespace only.
                    showDialog(context.getResources().getString(R.string.rename_title), context.getResources().getString(R.string.no_title_for_rename));
                }
            }
        });
        builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Opens the online search screen for the title; with no network it shows an error dialog
     * instead.
     */
    private void search(final String selectedTitle, final int which_fragment) {
        if (NetworkConnection.isNetworkConnected(context) == true) {
            // "tv" is kept only for dramas (fragment 3); every other type, songs included,
            // searches as "movie".
            String type = "tv";
            if ((which_fragment == 0) || (which_fragment == 1) || (which_fragment == 2) || (which_fragment == 4)){
                type = "movie";
            }
            Intent intent = new Intent(context,SearchActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("query", selectedTitle);
            // A fixed code of 1 is passed along with the type and query.
            intent.putExtra("code", 1);
            context.startActivity(intent);
        }
        else {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }

    private void youtube(final String selectedTitle) {
        // Checks connectivity first so the YouTube screen is not opened offline.
        if (NetworkConnection.isNetworkConnected(context) == true) {
            Intent intent = new Intent(context, YouTubeActivity.class);
            intent.putExtra("selectedTitle", selectedTitle);
            context.startActivity(intent);
        }
        else {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }

    /**
     * Loads the stored record through PerformActions and shows it in a read-only dialog. The
     * fields shown depend on the fragment: singer for songs, season and episode for dramas.
     */
    private void details(final String selectedTitle, final String id, final int which_fragment, final int which_button) {

        PerformActions performActions = new PerformActions(context);
        // Both title and id are passed; which one PerformActions uses to find the record is
        // decided there.
        ObjectAll objectAll = performActions.getDetails(selectedTitle, id, which_fragment, which_button);

        LayoutInflater inflater = LayoutInflater.from(context);
        final View details_dialog = inflater.inflate(R.layout.alert_dialog_details, null);
        TextView title, year, singer, season, episode, date, time, list;
        title = details_dialog.findViewById(R.id.title);
        year = details_dialog.findViewById(R.id.year1);
        singer = details_dialog.findViewById(R.id.singer1);
        season = details_dialog.findViewById(R.id.season1);
        episode = details_dialog.findViewById(R.id.episode1);
        date = details_dialog.findViewById(R.id.date1);
        time = details_dialog.findViewById(R.id.time1);
        list = details_dialog.findViewById(R.id.list1);
        LinearLayout layout_singer = details_dialog.findViewById(R.id.layout_singer);
        LinearLayout layout_season = details_dialog.findViewById(R.id.layout_season);
        LinearLayout layout_episode = details_dialog.findViewById(R.id.layout_episode);

        // Movies and documentaries fill only the shared fields; the singer, season and episode
        // rows are never made visible for them.
        if ((which_fragment == 0) || (which_fragment == 1) || (which_fragment == 4)){ //movies

            title.setText(objectAll.getTitle());
            year.setText(objectAll.getYear());
            date.setText(objectAll.getDate());
            time.setText(objectAll.getTime());
            list.setText(objectAll.getList());
        }
        else if (which_fragment == 2) { //song
            // Only songs make the singer row visible.
            layout_singer.setVisibility(View.VISIBLE);

            title.setText(objectAll.getTitle());
            year.setText(objectAll.getYear());
            singer.setText(objectAll.getSinger());
            date.setText(objectAll.getDate());
            time.setText(objectAll.getTime());
            list.setText(objectAll.getList());
        }
        else if (which_fragment == 3) { //drama

            // Only dramas make the season and episode rows visible.
            layout_season.setVisibility(View.VISIBLE);
            layout_episode.setVisibility(View.VISIBLE);

            title.setText(objectAll.getTitle());
            year.setText(objectAll.getYear());
            season.setText(objectAll.getSeason());
            episode.setText(objectAll.getEpisode());
            date.setText(objectAll.getDate());
            time.setText(objectAll.getTime());
            list.setText(objectAll.getList());
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(details_dialog);
        // The dialog has just an OK button, which only closes it.
        builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Used for network errors; it differs from showDialog only by adding an icon.
     */
    private void alert(final String title, final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(R.drawable.ic_lock_black_24dp);
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.show();
    }

    /**
     * A plain title-and-message dialog with OK, used for rename validation messages.
     */
    private void showDialog(final String title, final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.show();
    }

}
