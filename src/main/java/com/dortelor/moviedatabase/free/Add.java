/*
 * Lets the user file a title into one of several saved lists through single-choice dialogs, then
 * writes it through PerformActions. There are movie lists for two regions and drama lists, and
 * addFromIntent also offers song and documentary lists. Each picker stores the tapped row index as
 * its list view's tag. Its confirm button maps that index to a pref_type/pref_list pair and calls
 * addMovie, addDrama or moveto. Those methods read purchase flags from the PRODUCTS preferences
 * and per-list caps from LIMITS (default 25), skip the cap when a flag is set or for watched movie
 * lists, reject duplicates, store the title with the current day and time, and report through an
 * alert or a toast. The only shared state is the Context, which every dialog, preference read and
 * PerformActions instance uses.
 */
package com.dortelor.moviedatabase.free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.Toast;

import com.dortelor.moviedatabase.free.Fragments.PerformActions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds nothing but the Context, so it is cheap to create per screen. The Context must be able to
 * host dialogs, since every public method here builds an AlertDialog from it.
 */
public class Add {

    /**
     * Used for string resources, both preference files, every dialog and toast, and to construct
     * each PerformActions.
     */
    private Context context;

    public Add(Context context) {
        this.context = context;
    }

    /**
     * Shows a six-row picker for the movie lists and adds the title to the chosen list only when
     * Add is pressed. Cancel or dismissing stores nothing. releaseDate is passed through untouched
     * and cut down to a year later, in addMovie.
     */
    public void addToMovies(final String title, final String releaseDate) {

        // Row order matters because the Add handler below maps the row index to type and list by
        // position. Rows 0 to 2 are the Hollywood lists and rows 3 to 5 the Indian lists, each in
        // watched, watch, ignore order.
        String[] list = new String[6];
        list[0] = context.getResources().getString(R.string.Hollywood_Watched_Movies);
        list[1] = context.getResources().getString(R.string.Hollywood_Watch_List);
        list[2] = context.getResources().getString(R.string.Hollywood_Ignore_List);
        list[3] = context.getResources().getString(R.string.Indian_Watched_Movies);
        list[4] = context.getResources().getString(R.string.Indian_Watch_List);
        list[5] = context.getResources().getString(R.string.Indian_Ignore_List);

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        // Passing -1 starts with no row checked. Each tap stores the row index as the list view's
        // tag, which is the only way the positive button later learns the choice.
        alert.setSingleChoiceItems(list, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((AlertDialog) dialog).getListView().setTag(new Integer(which));
            }
        });
        // Runs on the UI thread after addToMovies has returned, so the title and releaseDate it
        // uses are the captured final parameters.
        alert.setPositiveButton(R.string.Add, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ListView lw = ((AlertDialog) dialog).getListView();
                // The tag is either the Integer stored by the row listener or null if no row was
                // tapped; in the null case pressing Add does nothing.
                Integer datum = (Integer) lw.getTag();
                if (datum != null) {
                    // The branches follow type = index / 3 and list = index % 3. For example, row
                    // 4 becomes addMovie(..., 1, 1), the Indian watch list, and row 2 becomes
                    // addMovie(..., 0, 2).
                    if (datum.intValue() == 0) {
                        addMovie(title, releaseDate, 0, 0);

                    } else if (datum.intValue() == 1) {
                        addMovie(title, releaseDate, 0, 1);

                    } else if (datum.intValue() == 2) {
                        addMovie(title, releaseDate, 0, 2);

                    } else if (datum.intValue() == 3) {
                        addMovie(title, releaseDate, 1, 0);

                    } else if (datum.intValue() == 4) {
                        addMovie(title, releaseDate, 1, 1);

                    } else if (datum.intValue() == 5) {
                        addMovie(title, releaseDate, 1, 2);

                    }
                }

            }
        });

        // The empty listener still gives the dialog a Cancel button; the dialog closes itself and
        // nothing is stored.
        alert.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        // show() returns at once; the add happens later, inside the Add button's listener.
        AlertDialog alertDialog = alert.create();
        alertDialog.show();

    }

    // pref_type: 0 = Hollywood, 1 = Indian; pref_list: 0 = watched, 1 = watch list, 2 = ignore list
    public void addMovie(String title, String releaseDate, int pref_type, int pref_list) {

        // These stay empty, and listLimit stays 0, for the watched lists (pref_list 0). That is
        // harmless because watched lists never reach the count check below. Only the watch and
        // ignore lists fill them in.
        String productID = "";
        String addList = "";
        String productName = "";
        String productLock = "";
        String productBuy = "";
        int listLimit = 0;

        // The pattern holds only a year, and parse(String) reads the leading digits and ignores
        // the rest. A release date such as 2015-06-12 therefore parses to that year and is
        // formatted back as 2015.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");

        String formattedDate = "";
        // Any exception from parsing is only printed. formattedDate then stays empty, and the add
        // still goes ahead with an empty year.
        try {
            Date date = dateFormat.parse(releaseDate);
            formattedDate = dateFormat.format(date);
        } catch (ParseException pe) {
            pe.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // PRODUCTS holds purchase flags keyed by product id and LIMITS holds per-list caps, both
        // opened in private mode.
        SharedPreferences products = context.getSharedPreferences("PRODUCTS", context.MODE_PRIVATE);
        SharedPreferences limits = context.getSharedPreferences("LIMITS", context.MODE_PRIVATE);

        // Each branch picks the list's display name, its product id, the purchase hint shown in
        // the lock message and its cap. A cap key absent from LIMITS falls back to 25.
        if (pref_type == 0 && pref_list == 1) {
            addList = context.getResources().getString(R.string.Hollywood_Watch_List);
            productLock = context.getResources().getString(R.string.is_locked);
            productName = context.getResources().getString(R.string.Movies);
            productID = "product_hollywood";
            productBuy = context.getResources().getString(R.string.Buy_Hollywood);
            listLimit = limits.getInt("hollywood_watch_list", 25);
        } else if (pref_type == 0 && pref_list == 2) {
            addList = context.getResources().getString(R.string.Hollywood_Ignore_List);
            productLock = context.getResources().getString(R.string.is_locked);
            productName = context.getResources().getString(R.string.Movies);
            productID = "product_hollywood";
            productBuy = context.getResources().getString(R.string.Buy_Hollywood);
            listLimit = limits.getInt("hollywood_ignore_list", 25);
        } else if (pref_type == 1 && pref_list == 1) {
            addList = context.getResources().getString(R.string.Indian_Watch_List);
            productLock = context.getResources().getString(R.string.is_locked);
            productName = context.getResources().getString(R.string.Movies);
            productID = "product_indian";
            productBuy = context.getResources().getString(R.string.Buy_Indian);
            listLimit = limits.getInt("indian_watch_list", 25);
        } else if (pref_type == 1 && pref_list == 2) {
            addList = context.getResources().getString(R.string.Indian_Ignore_List);
            productLock = context.getResources().getString(R.string.is_locked);
            productName = context.getResources().getString(R.string.Movies);
            productID = "product_indian";
            productBuy = context.getResources().getString(R.string.Buy_Indian);
            listLimit = limits.getInt("indian_ignore_list", 25);
        }
        // product_full_product unlocks every list and the per-region flag unlocks that region's
        // lists; either one lifts the cap.
        boolean allLists = products.getBoolean("product_full_product", false);
        boolean thisList = products.getBoolean(productID, false);

        if (allLists || thisList) {
            addMovieIfNew(title, formattedDate, pref_type, pref_list);
        } else {
            // Watched movie lists of both regions are never capped, whatever the purchase flags
            // say.
            if ((pref_type == 0 && pref_list == 0) || (pref_type == 1 && pref_list == 0)) {
                addMovieIfNew(title, formattedDate, pref_type, pref_list);
            } else {
                PerformActions performActions = new PerformActions(context);
                // The cap is a strict less-than on the stored count. With the default 25, a list
                // holding 24 titles accepts one more, and a list holding 25 shows the lock alert
                // instead.
                long titleCount = performActions.getTitleCount(pref_type, pref_list);
                if (titleCount < listLimit) {
                    addMovieIfNew(title, formattedDate, pref_type, pref_list);
                } else {
                    // The two-argument alert shows the lock icon and the menu path to the matching
                    // purchase. It does not append a list name, which is why addList is put into
                    // the title here.
                    alert(addList + " " + productLock,
                            context.getResources().getString(R.string.limit_is_reached) + " : " + listLimit + " " + productName
                                    + "\n\n" + context.getResources().getString(R.string.buy_to_unlock) + "\n\n"
                                    + context.getResources().getString(R.string.Goto) + " > " + context.getResources().getString(R.string.menu) + " > "
                                    + context.getResources().getString(R.string.buy_products) + " > " + productBuy);
                }
            }
        }
    }

    /**
     * Runs only once the lock check has passed. It rejects a title already in the target list,
     * otherwise stores it with the current date and time, and reports the outcome. Every outcome
     * alert gets the list name appended by the four-argument alert.
     */
    private void addMovieIfNew(String title, String formattedDate, int pref_type, int pref_list) {

        PerformActions performActions = new PerformActions(context);
        // Duplicates are found per list, by title, through checkTitle with the same type and list
        // pair that the add would use.
        if (performActions.checkTitle(title, pref_type, pref_list)) {
            // The message ends with a space so that alert can append the list name after the
            // localized phrase.
            alert(context.getResources().getString(R.string.Allready_Existing),
                    "\"" + title + "\" " + context.getResources().getString(R.string.is_already_saved_in) + " ",
                    pref_type, pref_list);
        } else {
            final Calendar c = Calendar.getInstance();
            // Fields are not zero-padded, and the month is shifted up from Calendar's 0-based
            // value. Day 5 of the third month at 9:05 becomes 5/3/ followed by the year, and 9:5.
            String mDate = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
            String mTime = c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);

            // The boolean from addTitle alone decides whether the success or the failure alert
            // appears.
            if (performActions.addTitle(title, formattedDate, pref_type, pref_list, mDate, mTime)) {
                alert(context.getResources().getString(R.string.Add_Success),
                        "\"" + title + "\" " + context.getResources().getString(R.string.is_successfully_added_to) + " ",
                        pref_type, pref_list);
            } else {
                alert(context.getResources().getString(R.string.Add_Failure),
                        "\"" + title + " \" " + context.getResources().getString(R.string.could_not_be_added_to) + " ",
                        pref_type, pref_list);
            }
        }
    }

    /**
     * Same flow as addToMovies, with three drama rows that always map to pref_type 3. season and
     * episodes are passed through unchanged, to be converted in addDramaIfNew.
     */
    public void addToDramas(final String title, final String releaseDate, final int season, final int episodes) {

        String[] list = new String[3];
        list[0] = context.getResources().getString(R.string.Dramas_Seen_List);
        list[1] = context.getResources().getString(R.string.Dramas_To_Be_Seen_List);
        list[2] = context.getResources().getString(R.string.Dramas_Ignore_List);

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        // Same tag scheme as the movie picker: the tapped row index becomes the list view's tag.
        alert.setSingleChoiceItems(list, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((AlertDialog) dialog).getListView().setTag(new Integer(which));
            }
        });
        alert.setPositiveButton(R.string.Add, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ListView lw = ((AlertDialog) dialog).getListView();
                Integer datum = (Integer) lw.getTag();
                // Here the row index equals pref_list directly: row 0 is the seen list, 1 the
                // to-be-seen list and 2 the ignore list. Without a tapped row the tag is null and
                // nothing happens.
                if (datum != null) {
                    if (datum.intValue() == 0) {
                        addDrama(title, releaseDate, season, episodes, 3, 0);

                    } else if (datum.intValue() == 1) {
                        addDrama(title, releaseDate, season, episodes, 3, 1);

                    } else if (datum.intValue() == 2) {
                        addDrama(title, releaseDate, season, episodes, 3, 2);

                    }
                }

            }
        });

        alert.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();

    }

    /**
     * Mirrors addMovie for the three drama lists. Their caps come from separate LIMITS keys, and
     * they are unlocked by product_dramas or the full product.
     */
    public void addDrama(String title, String releaseDate, int season, int episodes, int pref_type, int pref_list) {

        String productID = "";
        String addList = "";
        String productName = "";
        String productLock = "";
        String productBuy = "";
        int listLimit = 0;

        // Year extraction works as in addMovie, except that only ParseException is caught here.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");

        String formattedDate = "";
        try {
            Date date = dateFormat.parse(releaseDate);
            formattedDate = dateFormat.format(date);
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        SharedPreferences products = context.getSharedPreferences("PRODUCTS", context.MODE_PRIVATE);
        SharedPreferences limits = context.getSharedPreferences("LIMITS", context.MODE_PRIVATE);

        // Each drama list has its own cap key, and each cap defaults to 25.
        if (pref_type == 3 && pref_list == 0) {
            addList = context.getResources().getString(R.string.Dramas_Seen_List);
            productLock = context.getResources().getString(R.string.is_locked);
            productName = context.getResources().getString(R.string.Dramas);
            productID = "product_dramas";
            productBuy = context.getResources().getString(R.string.Buy_Dramas);
            listLimit = limits.getInt("dramas_seen_list", 25);
        } else if (pref_type == 3 && pref_list == 1) {
            addList = context.getResources().getString(R.string.Dramas_To_Be_Seen_List);
            productLock = context.getResources().getString(R.string.is_locked);
            productName = context.getResources().getString(R.string.Dramas);
            productID = "product_dramas";
            productBuy = context.getResources().getString(R.string.Buy_Dramas);
            listLimit = limits.getInt("dramas_tobeseen_list", 25);
        } else if (pref_type == 3 && pref_list == 2) {
            addList = context.getResources().getString(R.string.Dramas_Ignore_List);
            productLock = context.getResources().getString(R.string.is_locked);
            productName = context.getResources().getString(R.string.Dramas);
            productID = "product_dramas";
            productBuy = context.getResources().getString(R.string.Buy_Dramas);
            listLimit = limits.getInt("dramas_ignore_list", 25);
        }
        boolean allLists = products.getBoolean("product_full_product", false);
        boolean thisList = products.getBoolean(productID, false);

        // With either purchase flag set, the cap is skipped and only the duplicate check remains.
        if (allLists || thisList) {
            addDramaIfNew(title, formattedDate, season, episodes, pref_type, pref_list);
        } else {
            if ((pref_type == 0 && pref_list == 0) || (pref_type == 1 && pref_list == 0)) {
                addDramaIfNew(title, formattedDate, season, episodes, pref_type, pref_list);
            } else {
                // The stored count for the chosen drama list is compared against its cap, strict
                // less-than as in addMovie.
                PerformActions performActions = new PerformActions(context);
                long titleCount = performActions.getTitleCount(pref_type, pref_list);
                if (titleCount < listLimit) {
                    addDramaIfNew(title, formattedDate, season, episodes, pref_type, pref_list);
                } else {
                    alert(addList + " " + productLock,
                            context.getResources().getString(R.string.limit_is_reached) + " : " + listLimit + " " + productName
                                    + "\n\n" + context.getResources().getString(R.string.buy_to_unlock) + "\n\n"
                                    + context.getResources().getString(R.string.Goto) + " > " + context.getResources().getString(R.string.menu) + " > "
                                    + context.getResources().getString(R.string.buy_products) + " > " + productBuy);
                }
            }
        }
    }

    /**
     * Turns the season and episode numbers into the strings that PerformActions takes. Those
     * strings go to checkDrama along with the title and to addDrama, and then the outcome is
     * reported as in addMovieIfNew.
     */
    private void addDramaIfNew(String title, String formattedDate, int season, int episodes, int pref_type, int pref_list) {

        String dSeason = "";
        String dEpisodes = "";
        // -1 marks an unknown value. An unknown season becomes an empty string, while unknown
        // episodes become 0, so season 2 with episodes -1 is passed on as "2" and "0".
        if (season == -1) {
            dSeason = "";
        } else {
            dSeason = Integer.toString(season);
        }
        if (episodes == -1) {
            dEpisodes = "0";
        } else {
            dEpisodes = Integer.toString(episodes);
        }

        PerformActions performActions = new PerformActions(context);
        if (performActions.checkDrama(title, dSeason, dEpisodes, pref_type, pref_list)) {
            alert(context.getResources().getString(R.string.Allready_Existing),
                    "\"" + title + "\" " + context.getResources().getString(R.string.is_already_saved_in) + " ",
                    pref_type, pref_list);
        } else {
            // Same unpadded day/month/year and hour:minute stamp as addMovieIfNew.
            final Calendar c = Calendar.getInstance();
            String mDate = c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
            String mTime = c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);

            // The result alerts use the four-argument alert, whose getList maps pref_type 3 to the
            // drama list names.
            if (performActions.addDrama(title, formattedDate, dSeason, dEpisodes, pref_type, pref_list, mDate, mTime)) {
                alert(context.getResources().getString(R.string.Add_Success),
                        "\"" + title + "\" " + context.getResources().getString(R.string.is_successfully_added_to) + " ",
                        pref_type, pref_list);
            } else {
                alert(context.getResources().getString(R.string.Add_Failure),
                        "\"" + title + " \" " + context.getResources().getString(R.string.could_not_be_added_to) + " ",
                        pref_type, pref_list);
            }
        }
    }

    /**
     * Shows an eleven-row picker over movie, song and documentary lists for a title that has no
     * release date, and hands the chosen row to moveto when OK is pressed.
     */
    public void addFromIntent(final String selectedTitle) {

        // Row position drives the switch below. Rows 0 to 5 are the movie lists, 6 and 7 the song
        // like and unlike lists, and 8 to 10 the documentary lists.
        String[] list = new String[11];
        list[0] = context.getResources().getString(R.string.Hollywood_Watched_Movies);
        list[1] = context.getResources().getString(R.string.Hollywood_Watch_List);
        list[2] = context.getResources().getString(R.string.Hollywood_Ignore_List);
        list[3] = context.getResources().getString(R.string.Indian_Watched_Movies);
        list[4] = context.getResources().getString(R.string.Indian_Watch_List);
        list[5] = context.getResources().getString(R.string.Indian_Ignore_List);
        list[6] = context.getResources().getString(R.string.Songs_Like_List);
        list[7] = context.getResources().getString(R.string.Songs_Unlike_List);
        list[8] = context.getResources().getString(R.string.Documentaries_Viewed_List);
        list[9] = context.getResources().getString(R.string.Documentaries_To_View_List);
        list[10] = context.getResources().getString(R.string.Documentaries_Ignore_List);

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("\"" + selectedTitle + "\" " + context.getResources().getString(R.string.move_to) + ":");
        // Same tag scheme as the other pickers: the tapped row index is kept as the list view's
        // tag until OK is pressed.
        alert.setSingleChoiceItems(list, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ((AlertDialog) dialog).getListView().setTag(new Integer(which));
            }
        });
        alert.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                ListView lw = ((AlertDialog) dialog).getListView();
                Integer datum = (Integer) lw.getTag();
                if (datum != null) {
                    // Switching on the Integer unboxes it, and the null check above keeps that
                    // from throwing when no row was tapped. Song rows map to pref_type 2 and
                    // documentary rows to 4; pref_type 3 is not offered here.
                    switch (datum) {
                        case 0: {
                            moveto(selectedTitle, 0, 0);
                        }
                        break;
                        case 1: {
                            moveto(selectedTitle, 0, 1);
                        }
                        break;
                        case 2: {
                            moveto(selectedTitle, 0, 2);
                        }
                        break;
                        case 3: {
                            moveto(selectedTitle, 1, 0);
                        }
                        break;
                        case 4: {
                            moveto(selectedTitle, 1, 1);
                        }
                        break;
                        case 5: {
                            moveto(selectedTitle, 1, 2);
                        }
                        break;
                        case 6: {
                            moveto(selectedTitle, 2, 0);
                        }
                        break;
                        case 7: {
                            moveto(selectedTitle, 2, 1);
                        }
                        break;
                        case 8: {
                            moveto(selectedTitle, 4, 0);
                        }
                        break;
                        case 9: {
                            moveto(selectedTitle, 4, 1);
                        }
                        break;
                        case 10: {
                            moveto(selectedTitle, 4, 2);
                        }
                        break;
                    }
                }
            }
        });
        alert.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    // pref_type: 0 = Hollywood, 1 = Indian, 2 = songs, 4 = documentaries
    private void moveto(String selectedTitle, Integer pref_type, Integer pref_list) {
        // Resolves the target list's name, cap and unlock product, then adds selectedTitle with an
        // empty release year. It reports through toasts, or through the lock alert when the cap
        // blocks it. Only the two watched movie lists skip the purchase and cap checks; song,
        // documentary and the other movie lists all go through them.
        String moveList = "";
        String productID = "";
        String productName = "";
        String productLock = "";
        String productBuy = "";
        int listLimit = 0;

        // Only LIMITS is read up front; PRODUCTS is opened later, and only for lists that can be
        // locked.
        SharedPreferences limits = context.getSharedPreferences("LIMITS", context.MODE_PRIVATE);

        // The four if chains are independent, but each pair matches at most one branch in total.
        // The watched movie lists set only the name, and an unmatched pair leaves everything empty
        // with a cap of 0.
        if (pref_type == 0 && pref_list == 0) {
            moveList = context.getResources().getString(R.string.Hollywood_Watched_Movies);
        } else if (pref_type == 0 && pref_list == 1) {
            moveList = context.getResources().getString(R.string.Hollywood_Watch_List);
            // Unlike addMovie, productLock here already contains the list name, because the lock
            // alert below uses it alone as its title.
            productLock = moveList + " " + context.getResources().getString(R.string.is_locked);
            productName = context.getResources().getString(R.string.Movies);
            productID = "product_hollywood";
            productBuy = context.getResources().getString(R.string.Buy_Hollywood);
            listLimit = limits.getInt("hollywood_watch_list", 25);
        } else if (pref_type == 0 && pref_list == 2) {
            moveList = context.getResources().getString(R.string.Hollywood_Ignore_List);
            productLock = moveList + " " + context.getResources().getString(R.string.is_locked);
            productName = context.getResources().getString(R.string.Movies);
            productID = "product_hollywood";
            productBuy = context.getResources().getString(R.string.Buy_Hollywood);
            listLimit = limits.getInt("hollywood_ignore_list", 25);
        }

        if (pref_type == 1 && pref_list == 0) {
            moveList = context.getResources().getString(R.string.Indian_Watched_Movies);
        } else if (pref_type == 1 && pref_list == 1) {
            moveList = context.getResources().getString(R.string.Indian_Watch_List);
            productLock = moveList + " " + context.getResources().getString(R.string.is_locked);
            productName = context.getResources().getString(R.string.Movies);
            productID = "product_indian";
            productBuy = context.getResources().getString(R.string.Buy_Indian);
            listLimit = limits.getInt("indian_watch_list", 25);
        } else if (pref_type == 1 && pref_list == 2) {
            moveList = context.getResources().getString(R.string.Indian_Ignore_List);
            productLock = moveList + " " + context.getResources().getString(R.string.is_locked);
            productName = context.getResources().getString(R.string.Movies);
            productID = "product_indian";
            productBuy = context.getResources().getString(R.string.Buy_Indian);
            listLimit = limits.getInt("indian_ignore_list", 25);
        }

        // Songs have only two lists, like and unlike, so pref_list 2 with pref_type 2 matches
        // nothing here.
        if (pref_type == 2 && pref_list == 0) {
            moveList = context.getResources().getString(R.string.Songs_Like_List);
            productLock = moveList + " " + context.getResources().getString(R.string.is_locked);
            productName = context.getResources().getString(R.string.Songs);
            productID = "product_songs";
            productBuy = context.getResources().getString(R.string.Buy_Songs);
            listLimit = limits.getInt("songs_like_list", 25);
        } else if (pref_type == 2 && pref_list == 1) {
            moveList = context.getResources().getString(R.string.Songs_Unlike_List);
            productLock = moveList + " " + context.getResources().getString(R.string.is_locked);
            productName = context.getResources().getString(R.string.Songs);
            productID = "product_songs";
            productBuy = context.getResources().getString(R.string.Buy_Songs);
            listLimit = limits.getInt("songs_unlike_list", 25);
        }

        if (pref_type == 4 && pref_list == 0) {
            moveList = context.getResources().getString(R.string.Documentaries_Viewed_List);
            productLock = moveList + " " + context.getResources().getString(R.string.is_locked);
            productName = context.getResources().getString(R.string.Documentaries);
            productID = "product_documentaries";
            productBuy = context.getResources().getString(R.string.Buy_Documentary);
            listLimit = limits.getInt("documentaries_viewed_list", 25);
        } else if (pref_type == 4 && pref_list == 1) {
            moveList = context.getResources().getString(R.string.Documentaries_To_View_List);
            productLock = moveList + " " + context.getResources().getString(R.string.is_locked);
            productName = context.getResources().getString(R.string.Documentaries);
            productID = "product_documentaries";
            productBuy = context.getResources().getString(R.string.Buy_Documentary);
            listLimit = limits.getInt("documentaries_toview_list", 25);
        } else if (pref_type == 4 && pref_list == 2) {
            moveList = context.getResources().getString(R.string.Documentaries_Ignore_List);
            productLock = moveList + " " + context.getResources().getString(R.string.is_locked);
            productName = context.getResources().getString(R.string.Documentaries);
            productID = "product_documentaries";
            productBuy = context.getResources().getString(R.string.Buy_Documentary);
            listLimit = limits.getInt("documentaries_ignore_list", 25);
        }
        // Built with explicit Integer.toString, but it gives the same unpadded stamp as the add
        // paths.
        final Calendar c = Calendar.getInstance();
        String mDate = Integer.toString(c.get(Calendar.DAY_OF_MONTH)) + "/" + Integer.toString((c.get(Calendar.MONTH) + 1))
                + "/" + Integer.toString(c.get(Calendar.YEAR));
        String mTime = Integer.toString(c.get(Calendar.HOUR_OF_DAY)) + ":" + Integer.toString(c.get(Calendar.MINUTE));
        PerformActions performActions = new PerformActions(context);
        // Stays false when the title is already present, so the moved toast and the
        // already-present toast never both appear.
        boolean added = false;

        // Watched movie lists get a duplicate check and then addTitle with an empty release year,
        // with no product or cap check.
        if ((pref_type == 0 && pref_list == 0) || (pref_type == 1 && pref_list == 0)) {
            if (performActions.checkTitle(selectedTitle, pref_type, pref_list)) {
                Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.is_already_present_in) + " " + moveList, Toast.LENGTH_LONG).show();
            } else {
                added = performActions.addTitle(selectedTitle, "", pref_type, pref_list, mDate, mTime);
            }
            if (added) {
                Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.has_been_moved_to) + " " + moveList, Toast.LENGTH_LONG).show();
            }
        } else {
            // Read here rather than at the top, since only lockable lists need the purchase flags.
            SharedPreferences products = context.getSharedPreferences("PRODUCTS", context.MODE_PRIVATE);
            boolean allLists = products.getBoolean("product_full_product", false);
            boolean thisList = products.getBoolean(productID, false);

            // In unlocked lists, songs go through addSong with two empty extra fields, while
            // movies and documentaries go through addTitle. Duplicate detection uses checkTitle
            // for every type.
            if (allLists || thisList) {
                if (performActions.checkTitle(selectedTitle, pref_type, pref_list)) {
                    Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.is_already_present_in) + " " + moveList, Toast.LENGTH_LONG).show();
                } else {
                    if (pref_type == 0 || pref_type == 1 || pref_type == 4) {
                        added = performActions.addTitle(selectedTitle, "", pref_type, pref_list, mDate, mTime);
                    } else if (pref_type == 2) {
                        added = performActions.addSong(selectedTitle, "", "", pref_type, pref_list, mDate, mTime);
                    }
                }
                if (added) {
                    Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.has_been_moved_to) + " " + moveList, Toast.LENGTH_LONG).show();
                }

            } else {
                // Locked lists accept the title only while the count is below the cap. The cap
                // check runs before the duplicate check, so a full list shows the lock alert even
                // for a title it already holds.
                long titleCount = performActions.getTitleCount(pref_type, pref_list);
                if (titleCount < listLimit) {
                    if (performActions.checkTitle(selectedTitle, pref_type, pref_list)) {
                        Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.is_already_present_in) + " " + moveList, Toast.LENGTH_LONG).show();
                    } else {
                        // Same split by type as the unlocked branch: addSong for pref_type 2,
                        // addTitle for 0, 1 and 4.
                        if (pref_type == 0 || pref_type == 1 || pref_type == 4) {
                            added = performActions.addTitle(selectedTitle, "", pref_type, pref_list, mDate, mTime);
                        } else if (pref_type == 2) {
                            added = performActions.addSong(selectedTitle, "", "", pref_type, pref_list, mDate, mTime);
                        }
                    }
                    if (added) {
                        Toast.makeText(context, "\"" + selectedTitle + "\" " + context.getResources().getString(R.string.has_been_moved_to) + " " + moveList, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // The title is the list name plus the locked phrase. The message adds the
                    // title being moved, the cap with its content name, and the menu path to
                    // productBuy.
                    alert(productLock,
                            context.getResources().getString(R.string.cannot_move) + " \"" + selectedTitle + "\"\n\n" +
                                    context.getResources().getString(R.string.limit_is_reached) + " : " + listLimit + " " + productName
                                    + "\n\n" + context.getResources().getString(R.string.buy_to_unlock) + "\n\n"
                                    + context.getResources().getString(R.string.Goto) + " > " + context.getResources().getString(R.string.menu) + " > "
                                    + context.getResources().getString(R.string.buy_products) + " > " + productBuy);
                }
            }
        }
    }

    /**
     * Maps the movie and drama type/list pairs to display names. Any other pair, including every
     * song and documentary pair, yields an empty string.
     */
    private String getList(int pref_type, int pref_list) {
        String list = "";

        if (pref_type == 0 && pref_list == 0) {
            list = context.getResources().getString(R.string.Hollywood_Watched_Movies);
        } else if (pref_type == 0 && pref_list == 1) {
            list = context.getResources().getString(R.string.Hollywood_Watch_List);
        } else if (pref_type == 0 && pref_list == 2) {
            list = context.getResources().getString(R.string.Hollywood_Ignore_List);
        } else if (pref_type == 1 && pref_list == 0) {
            list = context.getResources().getString(R.string.Indian_Watched_Movies);
        } else if (pref_type == 1 && pref_list == 1) {
            list = context.getResources().getString(R.string.Indian_Watch_List);
        } else if (pref_type == 1 && pref_list == 2) {
            list = context.getResources().getString(R.string.Indian_Ignore_List);
        } else if (pref_type == 3 && pref_list == 0) {
            list = context.getResources().getString(R.string.Dramas_Seen_List);
        } else if (pref_type == 3 && pref_list == 1) {
            list = context.getResources().getString(R.string.Dramas_To_Be_Seen_List);
        } else if (pref_type == 3 && pref_list == 2) {
            list = context.getResources().getString(R.string.Dramas_Ignore_List);
        }

        return list;
    }

    /**
     * Result dialog that appends the list name from getList to the message, which is why its
     * callers end their messages with a space.
     */
    private void alert(String title, String message, int pref_type, int pref_list) {

        String list = getList(pref_type, pref_list);

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(title);
        alert.setMessage(message + list);
        // With a null listener, OK just closes the dialog.
        alert.setPositiveButton(R.string.alert_dialog_ok, null);
        alert.show();
    }

    /**
     * Lock dialog: shows the message exactly as given, with a lock icon. It is used when a cap
     * blocks an add or a move.
     */
    private void alert(String title, String message) {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(title);
        alert.setMessage(message);
        alert.setIcon(R.drawable.ic_lock_black_24dp);
        alert.setPositiveButton(R.string.alert_dialog_ok, null);
        alert.show();
    }
}
