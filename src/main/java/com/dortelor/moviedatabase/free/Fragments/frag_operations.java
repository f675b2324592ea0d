/*
 * Drives the title lists of a catalogue of movies, songs, dramas and documentaries. It builds the
 * RecyclerView adapter for the list on screen and runs the dialogs and activities behind each
 * action on a title. Every list is named by a pair: fragNum (0 to 4, one per content type) and
 * selectedButton (the list within that type). That pair is handed to PerformActions for the data
 * work. After a change, getListView rebuilds the list, and index and top restore its scroll place
 * from static fields of the fragment classes. Multi-step dialogs pass choices through
 * SharedPreferences, which also hold sort order, limits, products and reward context.
 */
package com.dortelor.moviedatabase.free.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.Add_Edit.AddDocumentaryActivity;
import com.dortelor.moviedatabase.free.Add_Edit.AddDramaActivity;
import com.dortelor.moviedatabase.free.Add_Edit.AddHollywoodActivity;
import com.dortelor.moviedatabase.free.Add_Edit.AddIndianActivity;
import com.dortelor.moviedatabase.free.Add_Edit.AddSongActivity;
import com.dortelor.moviedatabase.free.Add_Edit.EditDramaActivity;
import com.dortelor.moviedatabase.free.Add_Edit.EditMovieActivity;
import com.dortelor.moviedatabase.free.Add_Edit.EditSongActivity;
import com.dortelor.moviedatabase.free.CardView.AdapterDrama;
import com.dortelor.moviedatabase.free.CardView.AdapterEmpty;
import com.dortelor.moviedatabase.free.CardView.AdapterMovie;
import com.dortelor.moviedatabase.free.CardView.AdapterSong;
import com.dortelor.moviedatabase.free.CardView.ObjectAll;
import com.dortelor.moviedatabase.free.CardView.ObjectDrama;
import com.dortelor.moviedatabase.free.CardView.ObjectEmpty;
import com.dortelor.moviedatabase.free.CardView.ObjectMovie;
import com.dortelor.moviedatabase.free.CardView.ObjectSong;
import com.dortelor.moviedatabase.free.MainActivity;
import com.dortelor.moviedatabase.free.NetworkConnection;
import com.dortelor.moviedatabase.free.R;
import com.dortelor.moviedatabase.free.TMDB.search.SearchActivity;
import com.dortelor.moviedatabase.free.YouTube.YouTubeActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Keeps no list data except the last delete-search results. Each method creates a fresh
 * PerformActions from context instead of holding one. Anything that must outlive a dialog goes to
 * SharedPreferences or to the static scroll fields of the fragment classes.
 */
public class frag_operations {
    /**
     * The context is used for resources, dialogs and starting activities. add, add2 and alertAdd
     * also cast it to MainActivity, so those paths need it to be that activity.
     */
    private Context context;
    private ListView list, emptyList;
    /**
     * Every view builder sets its adapter here. Each scroll restore casts this view's layout
     * manager to LinearLayoutManager, so any other manager would fail there with a
     * ClassCastException.
     */
    private RecyclerView recyclerView;
    /**
     * The last adapter built. When a search returns null, getSearchView sets it again unchanged,
     * and getListView keeps it when fragNum matches no adapter branch.
     */
    private RecyclerView.Adapter rAdapter;

    /**
     * These hold the last pickTitleToDelete search results, read later by its item listener.
     */
    private ArrayList<ObjectMovie> arrayListM = new ArrayList<>();
    private ArrayList<ObjectSong> arrayListS = new ArrayList<>();
    private ArrayList<ObjectDrama> arrayListD = new ArrayList<>();

    /**
     * Only stores the references; nothing is read or shown until a method such as getListView is
     * called.
     */
    public frag_operations(Context context, ListView list, ListView emptyList, RecyclerView recyclerView) {
        this.context = context;
        this.list = list;
        this.emptyList = emptyList;
        this.recyclerView = recyclerView;
    }

    /**
     * Rebuilds the shown list for one fragNum/selectedButton pair. A count below one gives an
     * empty-state adapter with a type-specific message; otherwise the list from getAllList goes to
     * an adapter chosen by content type. delete, rename, moveto, pickTitleToDelete,
     * deleteAllTitles and the sort dialog all call this after changing data, so this method alone
     * decides what a list looks like.
     */
    public void getListView(int fragNum, int selectedButton) {
        // fragNum 0 and 1 share the movies message; a fragNum outside 0 to 4 leaves msg as the
        // empty string.
        String msg = "";
        if (fragNum == 0) msg = context.getResources().getString(R.string.message_movies);
        else if (fragNum == 1) msg = context.getResources().getString(R.string.message_movies);
        else if (fragNum == 2) msg = context.getResources().getString(R.string.message_songs);
        else if (fragNum == 3) msg = context.getResources().getString(R.string.message_dramas);
        else if (fragNum == 4)
            msg = context.getResources().getString(R.string.message_documentaries);

        PerformActions performActions = new PerformActions(context);
        ArrayList<ObjectEmpty> arrayListEmpty = new ArrayList<>();
        // A count of 0 gives one row holding msg instead of an item adapter, so getAllList is
        // never called for an empty list.
        if (performActions.getTitleCount(fragNum, selectedButton) < 1) {
            arrayListEmpty.add(new ObjectEmpty(msg));
            rAdapter = new AdapterEmpty(arrayListEmpty);
        } else {
            ArrayList arrayListAll = performActions.getAllList(fragNum, selectedButton);
            // Movies and documentaries (fragNum 0, 1 and 4) share AdapterMovie, songs use
            // AdapterSong and dramas use AdapterDrama. The same three-way split recurs in
            // getSearchView, edit, details and pickTitleToDelete, so a new type must be added to
            // each of them.
            if (fragNum == 0 || fragNum == 1 || fragNum == 4) {
                // The trailing false and null mark a full-list build; getSearchView passes true
                // and the query in the same places.
                rAdapter = new AdapterMovie(arrayListAll, context, recyclerView, fragNum, selectedButton, false, null);
            } else if (fragNum == 2) {
                rAdapter = new AdapterSong(arrayListAll, context, recyclerView, fragNum, selectedButton, false, null);
            } else if (fragNum == 3) {
                rAdapter = new AdapterDrama(arrayListAll, context, recyclerView, fragNum, selectedButton, false, null);
            }
        }
        // The adapter is replaced whole rather than updated. Callers that need the old scroll
        // place restore it afterwards with index and top.
        recyclerView.setAdapter(rAdapter);
    }

    /**
     * Works like getListView but over doSearch results for searchTitle. An empty result gives a
     * single no_match_found row; a non-empty one gives an adapter flagged as a search and given
     * the query.
     */
    public void getSearchView(String searchTitle, int fragNum, int selectedButton) {

        PerformActions performActions = new PerformActions(context);
        // The element type follows fragNum, as pickTitleToDelete reads it: movie objects for 0, 1
        // and 4, song objects for 2 and drama objects for 3. This matches the adapter chosen
        // below.
        ArrayList arrayListAll = performActions.doSearch(searchTitle, fragNum, selectedButton);

        // A null result skips both branches, so the adapter from the previous build is set again
        // and the view stays as it was.
        if (arrayListAll != null) {
            if (arrayListAll.isEmpty()) {
                ArrayList<ObjectEmpty> arrayListEmpty = new ArrayList<>();
                arrayListEmpty.add(new ObjectEmpty(context.getResources().getString(R.string.no_match_found)));
                rAdapter = new AdapterEmpty(arrayListEmpty);
            } else {
                if (fragNum == 0 || fragNum == 1 || fragNum == 4) {
                    rAdapter = new AdapterMovie(arrayListAll, context, recyclerView, fragNum, selectedButton, true, searchTitle);
                } else if (fragNum == 2) {
                    rAdapter = new AdapterSong(arrayListAll, context, recyclerView, fragNum, selectedButton, true, searchTitle);
                } else if (fragNum == 3) {
                    rAdapter = new AdapterDrama(arrayListAll, context, recyclerView, fragNum, selectedButton, true, searchTitle);
                }
            }
        }
        recyclerView.setAdapter(rAdapter);
    }

    /**
     * A long press opens the sort dialog for the whole type. selectedButton is passed on only so
     * that list can be rebuilt after OK.
     */
    public void longClick(int fragNum, int selectedButton) {
        doSorting(fragNum, selectedButton);
    }

    /**
     * Shows the per-title action menu. selectedTitle and id identify the row, fragNum and
     * selectedButton identify its list, and all nine actions get what they need from these four
     * values.
     */
    public void showOptions(final String selectedTitle, final String id, final int fragNum, final int selectedButton) {

        // Positions in this array are the which values tested in the listener below, from 0 for
        // delete to 8 for details. Inserting or reordering an entry needs the same change there,
        // or a tap will run the wrong action.
        String[] options = {
                context.getResources().getString(R.string.delete),
                context.getResources().getString(R.string.edit),
                context.getResources().getString(R.string.create_alert),
                context.getResources().getString(R.string.move_to),
                context.getResources().getString(R.string.share),
                context.getResources().getString(R.string.rename),
                context.getResources().getString(R.string.Search),
                context.getResources().getString(R.string.youtube),
                context.getResources().getString(R.string.details)
        };
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle(R.string.options);
        // The listener captures the four parameters, which is why they are final; the chosen
        // action runs after the menu closes.
        ab.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) delete(selectedTitle, id, fragNum, selectedButton);
                else if (which == 1) edit(selectedTitle, id, fragNum, selectedButton);
                else if (which == 2) createAlert(selectedTitle, fragNum);
                else if (which == 3) moveto(selectedTitle, id, fragNum, selectedButton);
                else if (which == 4) share(selectedTitle, fragNum);
                else if (which == 5) rename(selectedTitle, id, fragNum, selectedButton);
                else if (which == 6) search(selectedTitle, fragNum);
                else if (which == 7) youtube(selectedTitle);
                else if (which == 8) details(selectedTitle, id, fragNum, selectedButton);
            }
        });
        ab.create().show();
    }

    /**
     * Asks for confirmation, then deletes the title from its list and refreshes it.
     */
    private void delete(final String selectedTitle, final String id, final int fragNum, final int selectedButton) {
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle(context.getResources().getString(R.string.delete) + ": " + "\"" + selectedTitle + "\"");
        ab.setMessage(R.string.sure_delete_title);
        ab.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                int flag = 0;
                PerformActions performActions = new PerformActions(context);
                // Dramas are deleted by row id and every other type by its title. rename and
                // moveTitle use the same split.
                if (fragNum == 3) flag = performActions.deleteID(id, fragNum, selectedButton);
                else flag = performActions.deleteTitle(selectedTitle, fragNum, selectedButton);

                // A result of 0 means nothing matched and shows a not-found toast. A result of 1
                // or more rebuilds the list and returns to its saved scroll place. A negative
                // result shows nothing.
                if (flag == 0) {
                    Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.is_not_found), Toast.LENGTH_SHORT).show();
                } else if (flag >= 1) {
                    getListView(fragNum, selectedButton);
                    // index and top give the adapter position and pixel offset saved for this
                    // list, so after the rebuild the view goes back to that item instead of
                    // staying at the first row.
                    int index = index(fragNum, selectedButton);
                    int top = top(fragNum, selectedButton);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(index, top);
                    Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.is_deleted), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cancel, here and in the other dialogs of this class, only closes the dialog.
        ab.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ab.create().show();
    }

    /**
     * Opens the edit activity for the row's type. It passes the list pair, the title and the id as
     * extras under fragmentNumber, selectedButton, selectedTitle and id.
     */
    private void edit(String selectedTitle, String id, int fragNum, int selectedButton) {
        Intent intent = null;
        if (fragNum == 0 || fragNum == 1 || fragNum == 4) {
            intent = new Intent(context, EditMovieActivity.class);
        } else if (fragNum == 2) {
            intent = new Intent(context, EditSongActivity.class);
        } else if (fragNum == 3) {
            intent = new Intent(context, EditDramaActivity.class);
        }
        // fragNum must be 0 to 4 here, the only values that set intent.
        intent.putExtra("fragmentNumber", fragNum);
        intent.putExtra("selectedButton", selectedButton);
        intent.putExtra("selectedTitle", selectedTitle);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Opens an event editor prefilled with an event titled "<type>: <title>" that starts now.
     */
    private void createAlert(String selectedTitle, int fragNum) {
        String intro = "";
        if (fragNum == 0) intro = context.getResources().getString(R.string.hollywood_movie);
        else if (fragNum == 1) intro = context.getResources().getString(R.string.indian_movie);
        else if (fragNum == 2) intro = context.getResources().getString(R.string.song);
        else if (fragNum == 3) intro = context.getResources().getString(R.string.drama);
        else if (fragNum == 4) intro = context.getResources().getString(R.string.documentary);

        // Both times come from one Calendar instance, so begin and end are exactly 60 * 10 * 1000
        // = 600,000 ms, ten minutes, apart.
        Calendar cal = Calendar.getInstance();
        Intent intent = new Intent(Intent.ACTION_EDIT);
        // ACTION_EDIT with this item MIME type asks for a calendar event editor; the
        // CalendarContract extras carry the begin time, end time and title.
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, cal.getTimeInMillis());
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, cal.getTimeInMillis() + 60 * 10 * 1000);
        intent.putExtra(CalendarContract.Events.TITLE, intro + ": " + selectedTitle);
        context.startActivity(intent);
    }

    /**
     * Lets the user pick another list for the title and moves it there. Only lists of the same
     * family are offered: movie and documentary lists appear together across fragNum 0, 1 and 4,
     * while songs and dramas move only within their own type.
     */
    private void moveto(final String selectedTitle, final String id, final int fragNum, final int selectedButton) {

        String[] allLists = null;
        final String[] lists;
        int selected = 0, offset = 0;

        // The order here must match the selected mapping below. The OK listener turns the chosen
        // display string back into a fragNumTo/buttonTo pair by name.
        if (fragNum == 0 || fragNum == 1 || fragNum == 4) allLists = new String[]{
                context.getResources().getString(R.string.Hollywood_Watched_Movies),
                context.getResources().getString(R.string.Hollywood_Watch_List),
                context.getResources().getString(R.string.Hollywood_Ignore_List),
                context.getResources().getString(R.string.Indian_Watched_Movies),
                context.getResources().getString(R.string.Indian_Watch_List),
                context.getResources().getString(R.string.Indian_Ignore_List),
                context.getResources().getString(R.string.Documentaries_Viewed_List),
                context.getResources().getString(R.string.Documentaries_To_View_List),
                context.getResources().getString(R.string.Documentaries_Ignore_List)
        };

        else if (fragNum == 2) allLists = new String[]{
                context.getResources().getString(R.string.Songs_Like_List),
                context.getResources().getString(R.string.Songs_Unlike_List)
        };

        else if (fragNum == 3) allLists = new String[]{
                context.getResources().getString(R.string.Dramas_Seen_List),
                context.getResources().getString(R.string.Dramas_To_Be_Seen_List),
                context.getResources().getString(R.string.Dramas_Ignore_List)
        };

        // selected is the current list's position in allLists. For the movie family it counts
        // across three types, so fragNum 1 with button 1 gives 4; for songs and dramas it is just
        // the button number.
        if (fragNum == 0 && selectedButton == 0) selected = 0;
        else if (fragNum == 0 && selectedButton == 1) selected = 1;
        else if (fragNum == 0 && selectedButton == 2) selected = 2;
        else if (fragNum == 1 && selectedButton == 0) selected = 3;
        else if (fragNum == 1 && selectedButton == 1) selected = 4;
        else if (fragNum == 1 && selectedButton == 2) selected = 5;
        else if (fragNum == 4 && selectedButton == 0) selected = 6;
        else if (fragNum == 4 && selectedButton == 1) selected = 7;
        else if (fragNum == 4 && selectedButton == 2) selected = 8;
        else if (fragNum == 2 && selectedButton == 0) selected = 0;
        else if (fragNum == 2 && selectedButton == 1) selected = 1;
        else if (fragNum == 3 && selectedButton == 0) selected = 0;
        else if (fragNum == 3 && selectedButton == 1) selected = 1;
        else if (fragNum == 3 && selectedButton == 2) selected = 2;

        // every list except the one the title is currently in
        lists = new String[allLists.length - 1];
        // Copies allLists into lists, skipping index selected: once i reaches selected, offset
        // becomes 1 and each slot takes the next name. With 9 names and selected 4, lists[0..3] =
        // allLists[0..3] and lists[4..7] = allLists[5..8], and the loop breaks at i = 8 because
        // lists has 8 slots. With selected 8, offset never changes and the last name is simply
        // left out.
        for (int i = 0; i < allLists.length; i++) {

            if (i == allLists.length - 1)
                break;

            if (i == selected) offset = 1;
            lists[i] = allLists[i + offset];
        }

        context.getSharedPreferences("MOVETO", Context.MODE_PRIVATE).edit().putBoolean("selected", false).commit();
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle("\"" + selectedTitle + "\" " + context.getResources().getString(R.string.move_to) + ":");
        // No item is preselected (-1). Each tap overwrites which_list, so only the last tap before
        // OK counts.
        ab.setSingleChoiceItems(lists, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("MOVETO", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The display string is stored, not the index, because lists lacks one entry and
                // its indexes no longer line up with allLists.
                editor.putString("which_list", lists[which]);
                editor.putBoolean("selected", true);
                editor.commit();
            }
        });

        ab.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("MOVETO", Context.MODE_PRIVATE);
                final String listNameTo = sharedPreferences.getString("which_list", "none");

                // The move happens only when an item was picked in this dialog. The flag is
                // cleared when the dialog is shown and below, so OK with no pick does not reuse an
                // older "which_list".
                if (sharedPreferences.getBoolean("selected", false)) {
                    int fragNumTo = -1, buttonTo = -1;
                    // The stored name is compared with each list's resource string, and the first
                    // equal one wins, so this needs all list names to be distinct. A name that
                    // matches nothing leaves fragNumTo and buttonTo at -1.
                    if (listNameTo.equals(context.getResources().getString(R.string.Hollywood_Watched_Movies))) {
                        fragNumTo = 0;
                        buttonTo = 0;
                    } else if (listNameTo.equals(context.getResources().getString(R.string.Hollywood_Watch_List))) {
                        fragNumTo = 0;
                        buttonTo = 1;
                    } else if (listNameTo.equals(context.getResources().getString(R.string.Hollywood_Ignore_List))) {
                        fragNumTo = 0;
                        buttonTo = 2;
                    } else if (listNameTo.equals(context.getResources().getString(R.string.Indian_Watched_Movies))) {
                        fragNumTo = 1;
                        buttonTo = 0;
                    } else if (listNameTo.equals(context.getResources().getString(R.string.Indian_Watch_List))) {
                        fragNumTo = 1;
                        buttonTo = 1;
                    } else if (listNameTo.equals(context.getResources().getString(R.string.Indian_Ignore_List))) {
                        fragNumTo = 1;
                        buttonTo = 2;
                    } else if (listNameTo.equals(context.getResources().getString(R.string.Songs_Like_List))) {
                        fragNumTo = 2;
                        buttonTo = 0;
                    } else if (listNameTo.equals(context.getResources().getString(R.string.Songs_Unlike_List))) {
                        fragNumTo = 2;
                        buttonTo = 1;
                    } else if (listNameTo.equals(context.getResources().getString(R.string.Dramas_Seen_List))) {
                        fragNumTo = 3;
                        buttonTo = 0;
                    } else if (listNameTo.equals(context.getResources().getString(R.string.Dramas_To_Be_Seen_List))) {
                        fragNumTo = 3;
                        buttonTo = 1;
                    } else if (listNameTo.equals(context.getResources().getString(R.string.Dramas_Ignore_List))) {
                        fragNumTo = 3;
                        buttonTo = 2;
                    } else if (listNameTo.equals(context.getResources().getString(R.string.Documentaries_Viewed_List))) {
                        fragNumTo = 4;
                        buttonTo = 0;
                    } else if (listNameTo.equals(context.getResources().getString(R.string.Documentaries_To_View_List))) {
                        fragNumTo = 4;
                        buttonTo = 1;
                    } else if (listNameTo.equals(context.getResources().getString(R.string.Documentaries_Ignore_List))) {
                        fragNumTo = 4;
                        buttonTo = 2;
                    }

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("selected", false);
                    editor.commit();

                    // Calls the six-argument overload with the target pair first and the source
                    // pair second. The source is this dialog's own list, which the overload
                    // rebuilds afterwards.
                    moveto(selectedTitle, id, fragNumTo, buttonTo, fragNum, selectedButton);
                }
            }
        });
        ab.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ab.create().show();
    }

    /**
     * Moves a title from the source pair to the target pair. It builds the target's display name
     * for the toasts, checks whether the target already holds the title, and moves only when it
     * does not. The parameters are Integer, but every test compares them with an int literal,
     * which unboxes them, so the comparisons are by value.
     */
    private void moveto(String selectedTitle, String id, Integer fragNumTo, Integer buttonTo, Integer fragNumFrom, Integer buttonFrom) {

        String listNameTo = null;
        if (fragNumTo == 0 && buttonTo == 0)
            listNameTo = context.getResources().getString(R.string.Hollywood_Watched_Movies);
        else if (fragNumTo == 0 && buttonTo == 1)
            listNameTo = context.getResources().getString(R.string.Hollywood_Watch_List);
        else if (fragNumTo == 0 && buttonTo == 2)
            listNameTo = context.getResources().getString(R.string.Hollywood_Ignore_List);
        else if (fragNumTo == 1 && buttonTo == 0)
            listNameTo = context.getResources().getString(R.string.Indian_Watched_Movies);
        else if (fragNumTo == 1 && buttonTo == 1)
            listNameTo = context.getResources().getString(R.string.Indian_Watch_List);
        else if (fragNumTo == 1 && buttonTo == 2)
            listNameTo = context.getResources().getString(R.string.Indian_Ignore_List);
        else if (fragNumTo == 2 && buttonTo == 0)
            listNameTo = context.getResources().getString(R.string.Songs_Like_List);
        else if (fragNumTo == 2 && buttonTo == 1)
            listNameTo = context.getResources().getString(R.string.Songs_Unlike_List);
        else if (fragNumTo == 3 && buttonTo == 0)
            listNameTo = context.getResources().getString(R.string.Dramas_Seen_List);
        else if (fragNumTo == 3 && buttonTo == 1)
            listNameTo = context.getResources().getString(R.string.Dramas_To_Be_Seen_List);
        else if (fragNumTo == 3 && buttonTo == 2)
            listNameTo = context.getResources().getString(R.string.Dramas_Ignore_List);
        else if (fragNumTo == 4 && buttonTo == 0)
            listNameTo = context.getResources().getString(R.string.Documentaries_Viewed_List);
        else if (fragNumTo == 4 && buttonTo == 1)
            listNameTo = context.getResources().getString(R.string.Documentaries_To_View_List);
        else if (fragNumTo == 4 && buttonTo == 2)
            listNameTo = context.getResources().getString(R.string.Documentaries_Ignore_List);

        PerformActions performActions = new PerformActions(context);
        boolean flag_check = false;
        // Targets in fragNum 0, 1, 2 or 4 are checked by title alone. The rest, dramas, go through
        // checkDrama, which also gets the row id and the source pair.
        if (fragNumTo == 0 || fragNumTo == 1 || fragNumTo == 2 || fragNumTo == 4)
            flag_check = performActions.checkTitle(selectedTitle, fragNumTo, buttonTo);
        else
            flag_check = performActions.checkDrama(id, selectedTitle, fragNumTo, buttonTo, fragNumFrom, buttonFrom);

        boolean flag_move = false;
        if (flag_check) {
            // When the title is already present, nothing moves, flag_move stays false, and only
            // this toast appears.
            Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.is_already_present_in) + " " + listNameTo, Toast.LENGTH_LONG).show();
        } else {
            // Dramas are moved by row id; every other type passes a null id and is moved by title.
            if (fragNumTo == 0 || fragNumTo == 1 || fragNumTo == 2 || fragNumTo == 4) {
                flag_move = performActions.moveTitle(null, selectedTitle, fragNumTo, buttonTo, fragNumFrom, buttonFrom);
            } else {
                flag_move = performActions.moveTitle(id, selectedTitle, fragNumTo, buttonTo, fragNumFrom, buttonFrom);
            }
        }

        // The list shown is rebuilt for the source pair (fragNumFrom/buttonFrom), because that
        // is the list the title just left. The saved scroll position of that list is then
        // restored. If the title was already present, nothing is moved and nothing is refreshed.
        if (flag_move) {
            getListView(fragNumFrom, buttonFrom);
            int index = index(fragNumFrom, buttonFrom);
            int top = top(fragNumFrom, buttonFrom);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(index, top);
            Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.has_been_moved_to) + " " + listNameTo, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the text "<type>: "<TITLE>"" as plain text through the system chooser. For example,
     * fragNum 2 with the title "Hello" sends the song string followed by : "HELLO". toUpperCase
     * uses the device's default locale.
     */
    private void share(String selectedTitle, int fragNum) {

        String intro = "";
        if (fragNum == 0) intro = context.getResources().getString(R.string.hollywood_movie);
        else if (fragNum == 1) intro = context.getResources().getString(R.string.indian_movie);
        else if (fragNum == 2) intro = context.getResources().getString(R.string.song);
        else if (fragNum == 3) intro = context.getResources().getString(R.string.drama);
        else if (fragNum == 4) intro = context.getResources().getString(R.string.documentary);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, intro + ": \"" + selectedTitle.toUpperCase() + "\"");
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_via) + " ..."));
    }

    /**
     * Shows an edit box prefilled with the current title. On OK it rejects a blank entry or a
     * duplicate title, then renames the row.
     */
    private void rename(final String selectedTitle, final String id, final int fragNum, final int selectedButton) {
        // The inflated view is final because the OK listener reads edit_title from it after the
        // dialog closes.
        View textEntryView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_edit_movie, null);
        final EditText editTitle = textEntryView.findViewById(R.id.edit_title);
        editTitle.setText(selectedTitle);

        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle(context.getResources().getString(R.string.rename) + " " + "\"" + selectedTitle + "\"");
        ab.setMessage(R.string.enter_new_title);
        ab.setView(textEntryView);
        ab.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newTitle = editTitle.getText().toString();
                // trim only guards against a blank entry. The untrimmed text is what gets checked
                // and stored, so surrounding spaces are kept.
                if (newTitle.trim().length() > 0) {
                    PerformActions performActions = new PerformActions(context);
                    boolean flag_duplicate = false;
                    // Dramas are checked and renamed by row id, the row being read from its own
                    // list. Other types are renamed by their old title.
                    if (fragNum == 3)
                        flag_duplicate = performActions.checkDrama(id, newTitle, fragNum, selectedButton, fragNum, selectedButton);
                    else
                        flag_duplicate = performActions.checkTitle(newTitle, fragNum, selectedButton);

                    if (flag_duplicate) {

                        // A duplicate blocks the rename only when it differs from the old title
                        // ignoring case. A case-only change, say "up" to "Up", can therefore still
                        // be saved.
                        if (!selectedTitle.equalsIgnoreCase(newTitle)) {
                            alert(context.getResources().getString(R.string.rename_title), "\"" + newTitle + "\" " + context.getResources().getString(R.string.title_already_in_list));
                            return;
                        }
                    }

                    // updatedRows is the count the rename reports. Above zero, the list is rebuilt
                    // and its scroll place restored; zero or less shows rename_failed.
                    int updatedRows = 0;
                    if (fragNum == 3)
                        updatedRows = performActions.renameDrama(id, newTitle, fragNum, selectedButton);
                    else
                        updatedRows = performActions.renameTitle(selectedTitle, newTitle, fragNum, selectedButton);

                    if (updatedRows > 0) {
                        getListView(fragNum, selectedButton);
                        int index = index(fragNum, selectedButton);
                        int top = top(fragNum, selectedButton);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        layoutManager.scrollToPositionWithOffset(index, top);
                        Toast.makeText(context, context.getResources().getString(R.string.rename_successful), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.rename_failed), Toast.LENGTH_LONG).show();
                    }
                } else {
                    alert(context.getResources().getString(R.string.rename_title), context.getResources().getString(R.string.no_title_for_rename));
                }
            }
        });
        ab.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ab.create().show();
    }

    /**
     * Opens SearchActivity for the title only when NetworkConnection reports a connection;
     * otherwise a Network_Error alert is shown and nothing starts.
     */
    private void search(String selectedTitle, int fragNum) {

        if (NetworkConnection.isNetworkConnected(context)) {
            String type = "";
            // Songs are searched as "movie" along with the film types; dramas, or any other
            // fragNum, get "tv".
            if (fragNum == 0 || fragNum == 1 || fragNum == 2 || fragNum == 4) type = "movie";
            else type = "tv";

            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("query", selectedTitle);
            intent.putExtra("code", 1);
            context.startActivity(intent);
        } else
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
    }

    /**
     * Uses the same network gate as search and passes the title to YouTubeActivity under
     * selectedTitle.
     */
    private void youtube(String selectedTitle) {

        if (NetworkConnection.isNetworkConnected(context)) {
            Intent intent = new Intent(context, YouTubeActivity.class);
            intent.putExtra("selectedTitle", selectedTitle);
            context.startActivity(intent);
        } else
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
    }

    /**
     * Loads one row's fields through getDetails and shows them in a read-only dialog whose only
     * button closes it.
     */
    private void details(String selectedTitle, String id, int fragNum, int selectedButton) {
        PerformActions performActions = new PerformActions(context);
        ObjectAll objectAll = performActions.getDetails(selectedTitle, id, fragNum, selectedButton);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.alert_dialog_details, null);
        TextView title = view.findViewById(R.id.title);
        TextView year = view.findViewById(R.id.year1);
        TextView singer = view.findViewById(R.id.singer1);
        TextView season = view.findViewById(R.id.season1);
        TextView episode = view.findViewById(R.id.episode1);
        TextView date = view.findViewById(R.id.date1);
        TextView time = view.findViewById(R.id.time1);
        TextView list = view.findViewById(R.id.list1);

        LinearLayout layout_singer = view.findViewById(R.id.layout_singer);
        LinearLayout layout_season = view.findViewById(R.id.layout_season);
        LinearLayout layout_episode = view.findViewById(R.id.layout_episode);

        // Title, year, date, time and list are filled for fragNum 0 to 4. The singer row is made
        // visible only for songs, and the season and episode rows only for dramas; otherwise they
        // keep the layout's own visibility. For any other fragNum nothing is filled.
        if (fragNum == 0 || fragNum == 1 || fragNum == 4) {
            title.setText(objectAll.getTitle());
            year.setText(objectAll.getYear());
            date.setText(objectAll.getDate());
            time.setText(objectAll.getTime());
            list.setText(objectAll.getList());
        } else if (fragNum == 2) {
            layout_singer.setVisibility(View.VISIBLE);
            title.setText(objectAll.getTitle());
            year.setText(objectAll.getYear());
            singer.setText(objectAll.getSinger());
            date.setText(objectAll.getDate());
            time.setText(objectAll.getTime());
            list.setText(objectAll.getList());
        } else if (fragNum == 3) {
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

        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setView(view);
        ab.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ab.create().show();
    }

    /**
     * Starts the add activity for the type through MainActivity's
     * activityResultLaunchInterstitialAdd, with no limit or purchase check. The list pair goes
     * along as fragmentNumber and selectedButton.
     */
    public void add2(int fragNum, int selectedButton) {
        Intent intent = null;
        if (fragNum == 0) intent = new Intent(context, AddHollywoodActivity.class);
        else if (fragNum == 1) intent = new Intent(context, AddIndianActivity.class);
        else if (fragNum == 2) intent = new Intent(context, AddSongActivity.class);
        else if (fragNum == 3) intent = new Intent(context, AddDramaActivity.class);
        else if (fragNum == 4) intent = new Intent(context, AddDocumentaryActivity.class);

        // fragNum must be 0 to 4, the only values that set intent, and context must be a
        // MainActivity for the launch that follows.
        intent.putExtra("fragmentNumber", fragNum);
        intent.putExtra("selectedButton", selectedButton);

        ((MainActivity) context).activityResultLaunchInterstitialAdd.launch(intent);
    }

    /**
     * Opens the add screen for a list, subject to a free limit. The pairs (0,0) and (1,0) are
     * never limited. For the other twelve lists, owning the full product or the type's product
     * skips the limit. Otherwise adding is allowed while the list holds fewer titles than its
     * limit, and after that alertAdd shows the locked dialog. A pair matched by no branch, such as
     * fragNum 2 with button 2, starts nothing.
     */
    public void add(int fragNum, int selectedButton) {

        SharedPreferences sharedPreferencesLimits = context.getSharedPreferences("LIMITS", Context.MODE_PRIVATE);
        String productID = null, listName = null, desc = null;
        int limit = 0;
        // Each limited list has its own LIMITS key, defaulting to 25 when the key has never been
        // written, and all lists of one type share one product id. productID is set only for these
        // twelve pairs, and the purchase branch below accepts exactly these twelve.
        if (fragNum == 0 && selectedButton == 1) {
            productID = "product_hollywood";
            listName = context.getResources().getString(R.string.Hollywood_Watch_List);
            desc = context.getResources().getString(R.string.Buy_Hollywood);
            limit = sharedPreferencesLimits.getInt("hollywood_watch_list", 25);
        } else if (fragNum == 0 && selectedButton == 2) {
            productID = "product_hollywood";
            listName = context.getResources().getString(R.string.Hollywood_Ignore_List);
            desc = context.getResources().getString(R.string.Buy_Hollywood);
            limit = sharedPreferencesLimits.getInt("hollywood_ignore_list", 25);
        } else if (fragNum == 1 && selectedButton == 1) {
            productID = "product_indian";
            listName = context.getResources().getString(R.string.Indian_Watch_List);
            desc = context.getResources().getString(R.string.Buy_Indian);
            limit = sharedPreferencesLimits.getInt("indian_watch_list", 25);
        } else if (fragNum == 1 && selectedButton == 2) {
            productID = "product_indian";
            listName = context.getResources().getString(R.string.Indian_Ignore_List);
            desc = context.getResources().getString(R.string.Buy_Indian);
            limit = sharedPreferencesLimits.getInt("indian_ignore_list", 25);
        } else if (fragNum == 2 && selectedButton == 0) {
            productID = "product_songs";
            listName = context.getResources().getString(R.string.Songs_Like_List);
            desc = context.getResources().getString(R.string.Buy_Songs);
            limit = sharedPreferencesLimits.getInt("songs_like_list", 25);
        } else if (fragNum == 2 && selectedButton == 1) {
            productID = "product_songs";
            listName = context.getResources().getString(R.string.Songs_Unlike_List);
            desc = context.getResources().getString(R.string.Buy_Songs);
            limit = sharedPreferencesLimits.getInt("songs_unlike_list", 25);
        } else if (fragNum == 3 && selectedButton == 0) {
            productID = "product_dramas";
            listName = context.getResources().getString(R.string.Dramas_Seen_List);
            desc = context.getResources().getString(R.string.Buy_Dramas);
            limit = sharedPreferencesLimits.getInt("dramas_seen_list", 25);
        } else if (fragNum == 3 && selectedButton == 1) {
            productID = "product_dramas";
            listName = context.getResources().getString(R.string.Dramas_To_Be_Seen_List);
            desc = context.getResources().getString(R.string.Buy_Dramas);
            limit = sharedPreferencesLimits.getInt("dramas_tobeseen_list", 25);
        } else if (fragNum == 3 && selectedButton == 2) {
            productID = "product_dramas";
            listName = context.getResources().getString(R.string.Dramas_Ignore_List);
            desc = context.getResources().getString(R.string.Buy_Dramas);
            limit = sharedPreferencesLimits.getInt("dramas_ignore_list", 25);
        } else if (fragNum == 4 && selectedButton == 0) {
            productID = "product_documentaries";
            listName = context.getResources().getString(R.string.Documentaries_Viewed_List);
            desc = context.getResources().getString(R.string.Buy_Documentary);
            limit = sharedPreferencesLimits.getInt("documentaries_viewed_list", 25);
        } else if (fragNum == 4 && selectedButton == 1) {
            productID = "product_documentaries";
            listName = context.getResources().getString(R.string.Documentaries_To_View_List);
            desc = context.getResources().getString(R.string.Buy_Documentary);
            limit = sharedPreferencesLimits.getInt("documentaries_toview_list", 25);
        } else if (fragNum == 4 && selectedButton == 2) {
            productID = "product_documentaries";
            listName = context.getResources().getString(R.string.Documentaries_Ignore_List);
            desc = context.getResources().getString(R.string.Buy_Documentary);
            limit = sharedPreferencesLimits.getInt("documentaries_ignore_list", 25);
        }

        // For (0,0) and (1,0) the launch happens with no limit or product lookup; the values read
        // above stay unused for them.
        Intent intent;
        boolean flag_product_bought;
        if (fragNum == 0 && selectedButton == 0) {
            intent = new Intent(context, AddHollywoodActivity.class);
            intent.putExtra("fragmentNumber", fragNum);
            intent.putExtra("selectedButton", selectedButton);
            ((MainActivity) context).activityResultLaunchInterstitialAdd.launch(intent);

        } else if (fragNum == 1 && selectedButton == 0) {
            intent = new Intent(context, AddIndianActivity.class);
            intent.putExtra("fragmentNumber", fragNum);
            intent.putExtra("selectedButton", selectedButton);
            ((MainActivity) context).activityResultLaunchInterstitialAdd.launch(intent);

        } else if (fragNum == 0 && selectedButton == 1 || fragNum == 0 && selectedButton == 2 ||
                fragNum == 1 && selectedButton == 1 || fragNum == 1 && selectedButton == 2 ||
                fragNum == 2 && selectedButton == 0 || fragNum == 2 && selectedButton == 1 ||
                fragNum == 3 && selectedButton == 0 || fragNum == 3 && selectedButton == 1 ||
                fragNum == 3 && selectedButton == 2 || fragNum == 4 && selectedButton == 0 ||
                fragNum == 4 && selectedButton == 1 || fragNum == 4 && selectedButton == 2) {

            // PRODUCTS holds one boolean per product id plus product_full_product, and an absent
            // key counts as false. Either flag being true lifts the limit for this list. productID
            // is non-null here because only the pairs that set it reach this branch.
            SharedPreferences sharedPreferencesProducts = context.getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE);
            boolean flag_full_product = sharedPreferencesProducts.getBoolean("product_full_product", false);
            flag_product_bought = sharedPreferencesProducts.getBoolean(productID, false);

            if (flag_full_product || flag_product_bought) {
                if (fragNum == 0) intent = new Intent(context, AddHollywoodActivity.class);
                else if (fragNum == 1) intent = new Intent(context, AddIndianActivity.class);
                else if (fragNum == 2) intent = new Intent(context, AddSongActivity.class);
                else if (fragNum == 3) intent = new Intent(context, AddDramaActivity.class);
                else if (fragNum == 4) intent = new Intent(context, AddDocumentaryActivity.class);
                else {
                    intent = null;
                }
                intent.putExtra("fragmentNumber", fragNum);
                intent.putExtra("selectedButton", selectedButton);
                ((MainActivity) context).activityResultLaunchInterstitialAdd.launch(intent);

            } else {
                PerformActions performActions = new PerformActions(context);
                long titleCount = performActions.getTitleCount(fragNum, selectedButton);
                // The limit counts titles. With the default 25, a list holding 24 titles may add
                // one more; at 25 the locked dialog appears instead. titleCount is a long, and
                // limit is widened to compare with it.
                if (titleCount < limit) {
                    if (fragNum == 0) intent = new Intent(context, AddHollywoodActivity.class);
                    else if (fragNum == 1) intent = new Intent(context, AddIndianActivity.class);
                    else if (fragNum == 2) intent = new Intent(context, AddSongActivity.class);
                    else if (fragNum == 3) intent = new Intent(context, AddDramaActivity.class);
                    else if (fragNum == 4) intent = new Intent(context, AddDocumentaryActivity.class);
                    else {
                        intent = null;
                    }
                    intent.putExtra("fragmentNumber", fragNum);
                    intent.putExtra("selectedButton", selectedButton);

                    ((MainActivity) context).activityResultLaunchInterstitialAdd.launch(intent);
                } else {
                    // The dialog title is the list name plus is_locked, and the message shows the
                    // limit number. desc becomes part of the label of a button that points to the
                    // purchase in the menu.
                    alertAdd(
                            listName + " " + context.getResources().getString(R.string.is_locked),
                            context.getResources().getString(R.string.limit_is_reached) + " : " + limit,
                            desc,
                            fragNum,
                            selectedButton);
                }
            }
        }
    }

    /**
     * First step of deleting by typed title. It asks for a title in a text field and hands it to
     * pickTitleToDelete, which searches and lets the user choose the exact row.
     */
    public void deleteTitle(final String alertTitle, final String message, final int fragNum, final int selectedButton) {
        final View textEntryView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_delete_title, null);
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle(alertTitle);
        ab.setMessage(message);
        ab.setView(textEntryView);

        ab.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // intro is used only in the blank-entry alert title; fragNum 0 and 1 share the
                // Movie word.
                String intro = "";
                if (fragNum == 0) intro = context.getResources().getString(R.string.Movie);
                else if (fragNum == 1) intro = context.getResources().getString(R.string.Movie);
                else if (fragNum == 2) intro = context.getResources().getString(R.string.Song);
                else if (fragNum == 3) intro = context.getResources().getString(R.string.Drama);
                else if (fragNum == 4)
                    intro = context.getResources().getString(R.string.Documentary);

                EditText etTitle = textEntryView.findViewById(R.id.delete_title);
                String enteredTitle = etTitle.getText().toString();

                // A blank entry shows an alert. Any other text is searched in pickTitleToDelete,
                // which lists the matches for the user to pick from.
                if (enteredTitle.trim().length() > 0) {
                    pickTitleToDelete(alertTitle, enteredTitle, fragNum, selectedButton);
                } else {
                    alert(context.getResources().getString(R.string.delete) + " " + intro, context.getResources().getString(R.string.no_title_to_delete));
                }
            }
        });
        ab.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ab.create().show();
    }

    /**
     * Second step of deleting by typed title. It searches the list for enteredTitle, shows the
     * matches as single-choice items and, on OK, deletes the chosen row by id. Results go into
     * arrayListM, arrayListS or arrayListD by type, and each call replaces that field's previous
     * contents.
     */
    private void pickTitleToDelete(String alertTitle, String enteredTitle, final int fragNum, final int selectedButton) {

        String[] titles = null;
        if (fragNum == 0 || fragNum == 1 || fragNum == 4) {

            PerformActions performActions = new PerformActions(context);
            arrayListM = performActions.doSearch(enteredTitle, fragNum, selectedButton);

            // No match, or a null result, ends with a not-found toast and no dialog.
            if (arrayListM == null || arrayListM.isEmpty()) {
                Toast.makeText(context, "\"" + enteredTitle + "\" " + context.getResources().getString(R.string.is_not_found), Toast.LENGTH_SHORT).show();
                return;
            } else if (arrayListM.size() > 0) {
                // titles is built in result order, so a tapped item's which is also its index in
                // the stored list; the item listener relies on that.
                titles = new String[arrayListM.size()];
                for (int i = 0; i < arrayListM.size(); i++) {
                    titles[i] = arrayListM.get(i).getTitle();
                }
            }
        } else if (fragNum == 2) {

            PerformActions performActions = new PerformActions(context);
            arrayListS = performActions.doSearch(enteredTitle, fragNum, selectedButton);

            if (arrayListS == null || arrayListS.isEmpty()) {
                Toast.makeText(context, "\"" + enteredTitle + "\" " + context.getResources().getString(R.string.is_not_found), Toast.LENGTH_SHORT).show();
                return;
            } else if (arrayListS.size() > 0) {
                titles = new String[arrayListS.size()];
                for (int i = 0; i < arrayListS.size(); i++) {
                    titles[i] = arrayListS.get(i).getTitle();
                }
            }
        } else if (fragNum == 3) {

            PerformActions performActions = new PerformActions(context);
            arrayListD = performActions.doSearch(enteredTitle, fragNum, selectedButton);

            if (arrayListD == null || arrayListD.isEmpty()) {
                Toast.makeText(context, "\"" + enteredTitle + "\" " + context.getResources().getString(R.string.is_not_found), Toast.LENGTH_SHORT).show();
                return;
            } else if (arrayListD.size() > 0) {
                titles = new String[arrayListD.size()];
                for (int i = 0; i < arrayListD.size(); i++) {
                    // Drama rows add season and episode so equal titles can be told apart. Title
                    // "X" with season "2" and episode "5" shows as "X (season:2 episode:5)" in the
                    // localized words. A null or empty season drops that part, giving "X
                    // (episode:5)".
                    String season = arrayListD.get(i).getSeason();
                    if (season == null || season.equals(""))
                        titles[i] = arrayListD.get(i).getTitle() + " (" + context.getResources().getString(R.string.episode) + ":" + arrayListD.get(i).getEpisode() + ")";
                    else
                        titles[i] = arrayListD.get(i).getTitle() + " (" + context.getResources().getString(R.string.season) + ":" + season + " " + context.getResources().getString(R.string.episode) + ":" + arrayListD.get(i).getEpisode() + ")";
                }
            }
        }

        context.getSharedPreferences("DELETE", Context.MODE_PRIVATE).edit().remove("id").remove("title").commit();
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle(alertTitle);
        ab.setSingleChoiceItems(titles, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("DELETE", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (fragNum == 0 || fragNum == 1 || fragNum == 4) {
                    // Every type is deleted here by id, including movies and songs, whereas delete
                    // from the options menu uses the title for them.
                    editor.putString("id", arrayListM.get(which).getID());
                    editor.putString("title", arrayListM.get(which).getTitle());
                } else if (fragNum == 2) {
                    editor.putString("id", arrayListS.get(which).getID());
                    editor.putString("title", arrayListS.get(which).getTitle());
                } else if (fragNum == 3) {
                    editor.putString("id", arrayListD.get(which).getID());
                    editor.putString("title", arrayListD.get(which).getTitle());
                }
                editor.commit();
            }
        });
        ab.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK deletes by the id stored under DELETE by the item listener; with no pick
                // there is none, and nothing is deleted. The title is used only for the toast.
                SharedPreferences sharedPreferences = context.getSharedPreferences("DELETE", Context.MODE_PRIVATE);
                String id = sharedPreferences.getString("id", "");
                String title = sharedPreferences.getString("title", "");
                PerformActions performActions = new PerformActions(context);
                int flag = performActions.deleteID(id, fragNum, selectedButton);
                // Only a result of 1 or more rebuilds the list, restores its scroll place and
                // shows the toast; any other result closes the dialog without a message.
                if (flag >= 1) {
                    getListView(fragNum, selectedButton);
                    int index = index(fragNum, selectedButton);
                    int top = top(fragNum, selectedButton);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(index, top);
                    Toast.makeText(context, "\"" + title + "\" " + context.getResources().getString(R.string.is_deleted), Toast.LENGTH_SHORT).show();
                }
            }
        });
        ab.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ab.create().show();
    }

    /**
     * Asks for confirmation, then deletes every title of one list through
     * PerformActions.deleteAllTitles.
     */
    public void deleteAllTitles(String alertTitle, String message, final int fragNum, final int selectedButton) {
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle(alertTitle);
        ab.setMessage(message);
        ab.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                PerformActions performActions = new PerformActions(context);
                int flag = performActions.deleteAllTitles(fragNum, selectedButton);
                // 0 means nothing was deleted; any other result rebuilds the list. Unlike the
                // single-title paths, this one does not restore a scroll place.
                if (flag == 0) {
                    Toast.makeText(context, context.getResources().getString(R.string.no_title_deleted), Toast.LENGTH_SHORT).show();
                } else {
                    getListView(fragNum, selectedButton);
                    Toast.makeText(context, context.getResources().getString(R.string.all_titles_deleted), Toast.LENGTH_SHORT).show();
                }
            }
        });
        ab.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        ab.create().show();
    }

    /**
     * Shows an Ascending/Descending choice for one content type and stores it as a boolean under
     * SORTING, where true means ascending.
     */
    public void doSorting(int frag_num, int selectedButton) {

        String[] sortings = {context.getResources().getString(R.string.Ascending), context.getResources().getString(R.string.Descending)};

        int sorting = 1;

        // There is one key per type, so all lists of a type share one sort order; selectedButton
        // only picks which list is rebuilt on OK.
        String key = null;
        if (frag_num == 0) {
            key = "sort_order_hollywood";

        } else if (frag_num == 1) {
            key = "sort_order_indian";

        } else if (frag_num == 2) {
            key = "sort_order_songs";

        } else if (frag_num == 3) {
            key = "sort_order_dramas";

        } else if (frag_num == 4) {
            key = "sort_order_documentaries";
        }
        SharedPreferences sharedPreferencesSorting = context.getSharedPreferences("SORTING", Context.MODE_PRIVATE);
        // A missing key counts as ascending, so item 0 (Ascending) is preselected until false has
        // been stored; true maps to item 0 and false to item 1.
        boolean isAscending = sharedPreferencesSorting.getBoolean(key, true);

        if (isAscending == true) {
            sorting = 0;
        } else if (!isAscending) {
            sorting = 1;
        }
        final String finalKey = key;
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle(context.getResources().getString(R.string.Sort));
        // Each tap commits the choice at once. OK then rebuilds the list, while Cancel only closes
        // the dialog, leaving the last tapped order stored.
        ab.setSingleChoiceItems(sortings, sorting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences sharedPreferencesSorting = context.getSharedPreferences("SORTING", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferencesSorting.edit();

                if (which == 0) {
                    editor.putBoolean(finalKey, true);

                } else if (which == 1) {
                    editor.putBoolean(finalKey, false);
                }
                editor.commit();
            }

        });
        ab.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getListView(frag_num, selectedButton);
            }
        });
        ab.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ab.create().show();
    }

    /**
     * Returns the saved adapter position for one list from static fields of the fragment classes,
     * or -1 when the pair matches no list. It is paired with top to restore scrolling after a
     * rebuild.
     */
    private int index(int fragNum, int selectedButton) {
        int index = -1;
        if (fragNum == 0 && selectedButton == 0) index = frag0_hollywood.hollywoodWatchedIndex;
        else if (fragNum == 0 && selectedButton == 1) index = frag0_hollywood.hollywoodWatchIndex;
        else if (fragNum == 0 && selectedButton == 2) index = frag0_hollywood.hollywoodIgnoreIndex;
        else if (fragNum == 1 && selectedButton == 0) index = frag1_bollywood.indianWatchedIndex;
        else if (fragNum == 1 && selectedButton == 1) index = frag1_bollywood.indianWatchIndex;
        else if (fragNum == 1 && selectedButton == 2) index = frag1_bollywood.indianIgnoreIndex;
        else if (fragNum == 2 && selectedButton == 0) index = frag2_songs.songsLikeIndex;
        else if (fragNum == 2 && selectedButton == 1) index = frag2_songs.songsUnlikeIndex;
        else if (fragNum == 3 && selectedButton == 0) index = frag3_dramas.dramasSeenIndex;
        else if (fragNum == 3 && selectedButton == 1) index = frag3_dramas.dramasToBeSeenIndex;
        else if (fragNum == 3 && selectedButton == 2) index = frag3_dramas.dramasIgnoreIndex;
        else if (fragNum == 4 && selectedButton == 0)
            index = frag4_documentary.documentaryViewedIndex;
        else if (fragNum == 4 && selectedButton == 1)
            index = frag4_documentary.documentaryToViewIndex;
        else if (fragNum == 4 && selectedButton == 2)
            index = frag4_documentary.documentaryIgnoreIndex;

        return index;
    }

    /**
     * Companion to index: returns the saved offset for the same list, or -1 when the pair matches
     * no list. scrollToPositionWithOffset takes it as the pixel distance of that item from the
     * list's start edge.
     */
    private int top(int fragNum, int selectedButton) {
        int top = -1;
        if (fragNum == 0 && selectedButton == 0) top = frag0_hollywood.hollywoodWatchedTop;
        else if (fragNum == 0 && selectedButton == 1) top = frag0_hollywood.hollywoodWatchTop;
        else if (fragNum == 0 && selectedButton == 2) top = frag0_hollywood.hollywoodIgnoreTop;
        else if (fragNum == 1 && selectedButton == 0) top = frag1_bollywood.indianWatchedTop;
        else if (fragNum == 1 && selectedButton == 1) top = frag1_bollywood.indianWatchTop;
        else if (fragNum == 1 && selectedButton == 2) top = frag1_bollywood.indianIgnoreTop;
        else if (fragNum == 2 && selectedButton == 0) top = frag2_songs.songsLikeTop;
        else if (fragNum == 2 && selectedButton == 1) top = frag2_songs.songsUnlikeTop;
        else if (fragNum == 3 && selectedButton == 0) top = frag3_dramas.dramasSeenTop;
        else if (fragNum == 3 && selectedButton == 1) top = frag3_dramas.dramasToBeSeenTop;
        else if (fragNum == 3 && selectedButton == 2) top = frag3_dramas.dramasIgnoreTop;
        else if (fragNum == 4 && selectedButton == 0) top = frag4_documentary.documentaryViewedTop;
        else if (fragNum == 4 && selectedButton == 1) top = frag4_documentary.documentaryToViewTop;
        else if (fragNum == 4 && selectedButton == 2) top = frag4_documentary.documentaryIgnoreTop;

        return top;
    }

    /**
     * The locked-list dialog opened by add. OK and the neutral button only close it; the negative
     * button offers a rewarded ad.
     */
    public void alertAdd(String title, String message, String desc, final int fragNum, final int selectedButton) {
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle(title);
        ab.setMessage(message);
        ab.setIcon(R.drawable.ic_lock_black_24dp);
        ab.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        ab.setNegativeButton(context.getResources().getString(R.string.Watch_ad_to_get_2_free_limits), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When MainActivity.get() returns true, the list pair is saved under REWARD and
                // showUnityRewarded is called. Otherwise an alert with the Rewarded_ad_not_loaded
                // title and no message is shown.
                if (MainActivity.get()) {
                    SharedPreferences.Editor editor = context.getSharedPreferences("REWARD", Context.MODE_PRIVATE).edit();
                    editor.putInt("fragmentNumber", fragNum);
                    editor.putInt("selectedButton", selectedButton);

                    // apply updates the in-memory values at once and writes to disk in the
                    // background, so the pair can be read in this process as soon as this returns.
                    editor.apply();

                    ((MainActivity) context).showUnityRewarded();

                } else
                    alert(context.getResources().getString(R.string.Rewarded_ad_not_loaded), "");
            }
        });
        // desc is the Buy_ string that add picked for the list's type; in_menu is appended to it
        // to form the button label.
        ab.setNeutralButton(desc + context.getResources().getString(R.string.in_menu), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ab.create().show();
    }

    /**
     * A one-button message dialog used for blank-entry, duplicate-title, network and ad messages,
     * always shown with the lock icon. The null listener on OK just closes it.
     */
    private void alert(String title, String message) {
        AlertDialog.Builder ab = new AlertDialog.Builder(context);
        ab.setTitle(title);
        ab.setMessage(message);
        ab.setIcon(R.drawable.ic_lock_black_24dp);
        ab.setPositiveButton(R.string.alert_dialog_ok, null);
        ab.show();
    }
}
