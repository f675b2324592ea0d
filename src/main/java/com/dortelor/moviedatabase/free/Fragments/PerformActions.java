/*
 * Wraps DatabaseHelper with list-level operations for a catalogue of movies, songs, dramas and
 * documentaries, where each category has several lists stored in separate tables. Methods that
 * read or change a list turn a (category, list) pair into a table name with getTableName, open a
 * new DatabaseHelper for the call and close it before returning. Listing and searching read a
 * per-category sort direction from the "SORTING" preferences and pass it to the query. For dramas
 * they then re-sort rows by season and episode through the shared sortAscending field and
 * compareNumbers. moveTitle chains a read, an add and a delete to move one row between two lists.
 */
package com.dortelor.moviedatabase.free.Fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.dortelor.moviedatabase.free.CardView.ObjectAll;
import com.dortelor.moviedatabase.free.CardView.ObjectDrama;
import com.dortelor.moviedatabase.free.CardView.ObjectMovie;
import com.dortelor.moviedatabase.free.CardView.ObjectSong;
import com.dortelor.moviedatabase.free.Database.DatabaseHelper;
import com.dortelor.moviedatabase.free.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Keeps no database connection between calls; only the Context and the last sort direction outlive
 * a method call.
 */
public class PerformActions {

    /**
     * Used to open preferences, to build each DatabaseHelper and to look up localized list names.
     */
    private Context context;
    /**
     * Written by getAllList and doSearch just before their drama sorts and read inside the
     * comparators, so each sort uses the direction those methods have just read from preferences.
     */
    private boolean sortAscending;

    public PerformActions(Context context) {
        this.context = context;
    }

    /**
     * Returns every row of one list as card objects, or null when the table has no rows. Here
     * listType is the category (0 Hollywood, 1 Indian, 2 songs, 3 dramas, 4 documentaries) and is
     * passed as getTableName's first argument. listKey picks the list within that category.
     */
    public ArrayList getAllList(Integer listType, Integer listKey) {

        // Each category keeps its own sort flag; a missing key defaults to true, meaning
        // ascending.
        SharedPreferences sharedPreferences = context.getSharedPreferences("SORTING", Context.MODE_PRIVATE);

        boolean isAscending = true;

        if (listType == 0) {

            isAscending = sharedPreferences.getBoolean("sort_order_hollywood", true);

        } else if (listType == 1) {

            isAscending = sharedPreferences.getBoolean("sort_order_indian", true);

        } else if (listType == 2) {

            isAscending = sharedPreferences.getBoolean("sort_order_songs", true);

        } else if (listType == 3) {

            isAscending = sharedPreferences.getBoolean("sort_order_dramas", true);

        } else if (listType == 4) {

            isAscending = sharedPreferences.getBoolean("sort_order_documentaries", true);

        }

        // The "asc"/"desc" word goes to the SQL query; the boolean copy drives the in-memory drama
        // sort.
        final String orderBy = isAscending ? "asc" : "desc";
        sortAscending = isAscending;

        ArrayList arrayList = null;
        DatabaseHelper db = new DatabaseHelper(context);

        String listName = getTableName(listType, listKey);
        Cursor cursor = db.getAllTitles(listName, orderBy);

        // An empty table skips every branch, so arrayList stays null and callers must test for
        // null, not for an empty list.
        if (cursor.moveToFirst()) {

            // Movies and documentaries share one card type and read only column 1 (title) and
            // column 4 (year).
            if (listType == 0 || listType == 1 || listType == 4) {

                arrayList = new ArrayList<>();

                do {

                    String Title = cursor.getString(1);
                    String Year = cursor.getString(4);
                    arrayList.add(new ObjectMovie(Title, Year));

                } while (cursor.moveToNext());

                cursor.close();
                db.close();

            } else if (listType == 2) {

                arrayList = new ArrayList<>();

                do {

                    String Title = cursor.getString(1);
                    String Year = cursor.getString(4);
                    // For songs, column 5 holds the singer name shown on the card.
                    String Name = cursor.getString(5);
                    arrayList.add(new ObjectSong(Title, Year, Name));

                } while (cursor.moveToNext());

                cursor.close();
                db.close();

            } else if (listType == 3) {

                arrayList = new ArrayList<>();

                do {

                    // Dramas also keep column 0, the row id, because drama rows are later found
                    // and deleted by id, not by title.
                    String ID = cursor.getString(0);
                    String Title = cursor.getString(1);
                    String Year = cursor.getString(4);
                    String Season = cursor.getString(5);
                    String Episode = cursor.getString(6);
                    // Null becomes "" as in doSearch, so the comparators below never see null.
                    if (Season == null) Season = "";
                    if (Episode == null) Episode = "";
                    arrayList.add(new ObjectDrama(ID, Title, Year, Season, Episode));

                } while (cursor.moveToNext());

                cursor.close();
                db.close();

                // Two stable sorts in a row give season-major, episode-minor order, because
                // Collections.sort keeps the earlier order among equal keys. For example, rows
                // (S1,E10), (S2,E1), (S1,E2) become E1, E2, E10 after this sort and S1E2, S1E10,
                // S2E1 after the next one. Swapping the two sorts would order by episode first.
                Collections.sort(arrayList, new Comparator() {
                    @Override
                    public int compare(Object object1, Object object2) {

                        ObjectDrama o1 = (ObjectDrama) object1;
                        ObjectDrama o2 = (ObjectDrama) object2;

                        if (sortAscending) {

                            // Compares as numbers, so episode "2" sorts before "10".
                            return compareNumbers(o1.getEpisode(), o2.getEpisode());

                        } else {

                            return compareNumbers(o2.getEpisode(), o1.getEpisode());

                        }
                    }
                });

                // This sort must run last so that season decides the final order. Ties keep the
                // episode order set by the first sort.
                Collections.sort(arrayList, new Comparator() {
                    @Override
                    public int compare(Object object1, Object object2) {

                        ObjectDrama o1 = (ObjectDrama) object1;
                        ObjectDrama o2 = (ObjectDrama) object2;

                        if (sortAscending) {

                            return compareNumbers(o1.getSeason(), o2.getSeason());

                        } else {

                            return compareNumbers(o2.getSeason(), o1.getSeason());

                        }

                    }
                });

            }

        } else {

            // Without rows the cursor and helper are still closed here, since no branch above ran.
            cursor.close();
            db.close();

        }

        return arrayList;

    }

    /**
     * Same query and card building as getAllList, but a row is kept only when searchTerms appears,
     * ignoring case, in any of its text fields. An empty searchTerms is contained in every string,
     * so it keeps all rows. Returns null when the table is empty, and an empty list when rows
     * exist but none match.
     */
    public ArrayList doSearch(String searchTerms, Integer listType, Integer listKey) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("SORTING", Context.MODE_PRIVATE);

        boolean isAscending = true;

        if (listType == 0) {

            isAscending = sharedPreferences.getBoolean("sort_order_hollywood", true);

        } else if (listType == 1) {

            isAscending = sharedPreferences.getBoolean("sort_order_indian", true);

        } else if (listType == 2) {

            isAscending = sharedPreferences.getBoolean("sort_order_songs", true);

        } else if (listType == 3) {

            isAscending = sharedPreferences.getBoolean("sort_order_dramas", true);

        } else if (listType == 4) {

            isAscending = sharedPreferences.getBoolean("sort_order_documentaries", true);

        }

        final String orderBy = isAscending ? "asc" : "desc";
        sortAscending = isAscending;

        ArrayList arrayList = null;
        DatabaseHelper db = new DatabaseHelper(context);

        String listName = getTableName(listType, listKey);
        Cursor cursor = db.getAllTitles(listName, orderBy);

        if (cursor.moveToFirst()) {

            if (listType == 0 || listType == 1 || listType == 4) {

                arrayList = new ArrayList<>();

                do {

                    String ID = cursor.getString(0);
                    String Title = cursor.getString(1);
                    String Year = cursor.getString(4);

                    // A null column becomes "" so that toLowerCase and contains below cannot throw
                    // on rows with missing values.
                    if (Title == null || Title.equals("")) {

                        Title = "";

                    }

                    if (Year == null || Year.equals("")) {

                        Year = "";

                    }

                    // The year is matched as text, so searching "20" finds a year "2014" as well
                    // as titles containing "20".
                    if (Title.toLowerCase().contains(searchTerms.toLowerCase())
                            || Year.toLowerCase().contains(searchTerms.toLowerCase())) {

                        // Unlike getAllList, movie cards built here carry the row id.
                        arrayList.add(new ObjectMovie(ID, Title, Year));

                    }

                } while (cursor.moveToNext());

                cursor.close();
                db.close();

            } else if (listType == 2) {

                arrayList = new ArrayList<>();

                do {

                    String ID = cursor.getString(0);
                    String Title = cursor.getString(1);
                    String Year = cursor.getString(4);
                    String Name = cursor.getString(5);

                    if (Title == null || Title.equals("")) {

                        Title = "";

                    }

                    if (Year == null || Year.equals("")) {

                        Year = "";

                    }

                    if (Name == null || Name.equals("")) {

                        Name = "";

                    }

                    // Songs can also be found by singer name.
                    if (Title.toLowerCase().contains(searchTerms.toLowerCase())
                            || Year.toLowerCase().contains(searchTerms.toLowerCase())
                            || Name.toLowerCase().contains(searchTerms.toLowerCase())) {

                        arrayList.add(new ObjectSong(ID, Title, Year, Name));

                    }

                } while (cursor.moveToNext());

                cursor.close();
                db.close();

            } else if (listType == 3) {

                arrayList = new ArrayList<>();

                do {

                    String ID = cursor.getString(0);
                    String Title = cursor.getString(1);
                    String Year = cursor.getString(4);
                    String Season = cursor.getString(5);
                    String Episode = cursor.getString(6);

                    if (Title == null || Title.equals("")) {

                        Title = "";

                    }

                    if (Year == null || Year.equals("")) {

                        Year = "";

                    }

                    if (Season == null || Season.equals("")) {

                        Season = "";

                    }

                    if (Episode == null || Episode.equals("")) {

                        Episode = "";

                    }

                    // Dramas can also be found by season or episode text, e.g. searching "3"
                    // matches season "3" or episode "13".
                    if (Title.toLowerCase().contains(searchTerms.toLowerCase())
                            || Year.toLowerCase().contains(searchTerms.toLowerCase())
                            || Season.toLowerCase().contains(searchTerms.toLowerCase())
                            || Episode.toLowerCase().contains(searchTerms.toLowerCase())) {

                        arrayList.add(new ObjectDrama(ID, Title, Year, Season, Episode));

                    }

                } while (cursor.moveToNext());

                cursor.close();
                db.close();

                // Only the matching dramas are re-sorted, with the same two-pass season/episode
                // order as in getAllList. Other categories keep the order the query returned.
                Collections.sort(arrayList, new Comparator() {
                    @Override
                    public int compare(Object object1, Object object2) {

                        ObjectDrama o1 = (ObjectDrama) object1;
                        ObjectDrama o2 = (ObjectDrama) object2;

                        if (sortAscending) {

                            return compareNumbers(o1.getEpisode(), o2.getEpisode());

                        } else {

                            return compareNumbers(o2.getEpisode(), o1.getEpisode());

                        }
                    }
                });

                Collections.sort(arrayList, new Comparator() {
                    @Override
                    public int compare(Object object1, Object object2) {

                        ObjectDrama o1 = (ObjectDrama) object1;
                        ObjectDrama o2 = (ObjectDrama) object2;

                        if (sortAscending) {

                            return compareNumbers(o1.getSeason(), o2.getSeason());

                        } else {

                            return compareNumbers(o2.getSeason(), o1.getSeason());

                        }

                    }
                });

            }

        } else {

            cursor.close();
            db.close();

        }

        return arrayList;

    }

    /**
     * Reports whether the list already holds a row whose title equals titleName ignoring case. The
     * loop tests every returned row and does not stop at the first match; any match sets the
     * result to true.
     */
    public boolean checkTitle(String titleName, Integer listType, Integer listKey) {

        String listName = getTableName(listType, listKey);
        boolean result = false;
        DatabaseHelper db = new DatabaseHelper(context);
        Cursor cursor = db.getTitles(titleName, listName, listType);

        if (cursor.moveToFirst()) {

            do {

                // Only an exact case-insensitive match counts, so "Heat" does not match a stored
                // "Heat 2".
                if (titleName.equalsIgnoreCase(cursor.getString(1))) {

                    result = true;

                }

            } while (cursor.moveToNext());

        }

        cursor.close();
        db.close();
        return result;

    }

    /**
     * A drama counts as present only when title, season and episode all match ignoring case. A
     * stored null season or episode never matches, because String.equalsIgnoreCase returns false
     * for null.
     */
    public boolean checkDrama(String title, String season, String episode, Integer listType, Integer listKey) {

        String listName = getTableName(listType, listKey);
        boolean result = false;
        DatabaseHelper db = new DatabaseHelper(context);
        Cursor cursor = db.getTitles(title, listName, listType);

        if (cursor.moveToFirst()) {

            do {

                if (title.equalsIgnoreCase(cursor.getString(1))) {

                    if (season.equalsIgnoreCase(cursor.getString(5))) {

                        if (episode.equalsIgnoreCase(cursor.getString(6))) {

                            result = true;

                        }
                    }
                }

            } while (cursor.moveToNext());

        }

        cursor.close();
        db.close();
        return result;

    }

    /**
     * Reads season and episode from the drama row with that id in the list (listType2,
     * listKey2). It then reports whether titleName has a row with that same season and episode in
     * the list (listType, listKey). A season or episode not stored matches only one not stored.
     */
    public boolean checkDrama(String id, String titleName, Integer listType, Integer listKey, Integer listType2, Integer listKey2) {

        boolean result = false;

        String listName = getTableName(listType2, listKey2);
        DatabaseHelper db = new DatabaseHelper(context);
        Cursor cursor = db.getDrama(id, listName);

        String season = cursor.getString(5);
        String episode = cursor.getString(6);
        // The first cursor is closed before the second query, and both queries share one helper,
        // which is closed at the end.
        cursor.close();

        String listName2 = getTableName(listType, listKey);
        // The title lookup runs on the other list (listType, listKey), not on the one holding the
        // id.
        Cursor cursor2 = db.getTitles(titleName, listName2, listType);

        if (cursor2.moveToFirst()) {

            do {

                if (titleName.equalsIgnoreCase(cursor2.getString(1))) {

                    String storedSeason = cursor2.getString(5);

                    if (season == null ? storedSeason == null : season.equalsIgnoreCase(storedSeason)) {

                        String storedEpisode = cursor2.getString(6);

                        if (episode == null ? storedEpisode == null : episode.equalsIgnoreCase(storedEpisode)) {

                            result = true;

                        }
                    }
                }

            } while (cursor2.moveToNext());

        }

        cursor2.close();
        db.close();
        return result;

    }

    /**
     * Returns column field_type of the first row found for tableTitle, or null when no row is
     * found. field_type is a column index as used across this class, e.g. 4 for the year or 2 for
     * the date. Here the arguments reach getTableName in their declared order (listKey, listType).
     */
    public String getTitle(String tableTitle, int listKey, int listType, int field_type) {

        String title = null;
        String listName = getTableName(listKey, listType);
        DatabaseHelper db = new DatabaseHelper(context);
        Cursor cursor = db.getTitles(tableTitle, listName, listKey);

        if (cursor.moveToFirst()) {

            title = cursor.getString(field_type);

        }

        cursor.close();
        db.close();
        return title;

    }

    /**
     * Same as getTitle, but the row is looked up by drama id, so it picks out one episode among
     * rows that share a title.
     */
    public String getDrama(String id, int listKey, int listType, int field_type) {

        String title = null;
        String listName = getTableName(listKey, listType);
        DatabaseHelper db = new DatabaseHelper(context);
        Cursor cursor = db.getDrama(id, listName);

        if (cursor.moveToFirst()) {

            title = cursor.getString(field_type);

        }

        cursor.close();
        db.close();
        return title;

    }

    /**
     * Inserts one movie or documentary row and returns the helper's success flag. The date and
     * time are stored as given.
     */
    public boolean addTitle(String title, String year, Integer listType, Integer listKey, String date, String time) {

        String listName = getTableName(listType, listKey);
        DatabaseHelper db = new DatabaseHelper(context);
        boolean result = db.insertTitle(title, year, date, time, listName);
        db.close();
        return result;

    }

    /**
     * Same as addTitle, with the singer name stored as the extra song field.
     */
    public boolean addSong(String title, String year, String name, Integer listType, Integer listKey, String date, String time) {

        String listName = getTableName(listType, listKey);
        DatabaseHelper db = new DatabaseHelper(context);
        boolean result = db.insertSong(title, year, name, date, time, listName);
        db.close();
        return result;

    }

    /**
     * Same as addTitle, with season and episode stored as extra drama fields.
     */
    public boolean addDrama(String title, String year, String season, String episode, Integer listType, Integer listKey, String date, String time) {

        String listName = getTableName(listType, listKey);
        DatabaseHelper db = new DatabaseHelper(context);
        boolean result = db.insertDrama(title, year, season, episode, date, time, listName);
        db.close();
        return result;

    }

    /**
     * Copies one row from list (listKey2, listType2) into (listKey, listType), then deletes the
     * source by title, or a drama by its row id. Here listKey is the category.
     */
    public boolean moveTitle(String id, String title, Integer listKey, Integer listType, Integer listKey2, Integer listType2) {

        // The result stays false for a category other than 0 to 4, because no branch inserts
        // anything.
        boolean result = false;

        DatabaseHelper db = new DatabaseHelper(context);

        String listName = getTableName(listKey2, listType2);

        if (listKey.equals(0) || listKey.equals(1) || listKey.equals(4)) {

            // If the source row is not found, date, time and year stay null and the copy is
            // inserted with those nulls.
            Cursor cursor = db.getTitles(title, listName, listKey2);

            String date = null;
            String time = null;
            String year = null;

            if (cursor.moveToFirst()) {

                date = cursor.getString(2);
                time = cursor.getString(3);
                year = cursor.getString(4);

            }

            // addTitle opens its own DatabaseHelper while db is still open, so two helpers exist
            // during the insert.
            result = addTitle(title, year, listKey, listType, date, time);

            cursor.close();

        } else if (listKey.equals(2)) {

            Cursor cursor = db.getTitles(title, listName, listKey2);

            String date = null;
            String time = null;
            String year = null;
            String name = null;

            if (cursor.moveToFirst()) {

                date = cursor.getString(2);
                time = cursor.getString(3);
                year = cursor.getString(4);
                name = cursor.getString(5);

            }

            result = addSong(title, year, name, listKey, listType, date, time);

            cursor.close();

        } else if (listKey.equals(3)) {

            // Dramas are looked up and deleted by their row id, and inserted under title.
            Cursor cursor = db.getDrama(id, listName);

            String date = null;
            String time = null;
            String year = null;
            String season = null;
            String episode = null;

            if (cursor.moveToFirst()) {

                date = cursor.getString(2);
                time = cursor.getString(3);
                year = cursor.getString(4);
                season = cursor.getString(5);
                episode = cursor.getString(6);

            }

            result = addDrama(title, year, season, episode, listKey, listType, date, time);

            cursor.close();

        }

        // -1 stands for "no delete attempted", so a failed insert yields false without touching
        // the source list.
        int success = -1;

        if (result) {

            // The delete runs only after a successful insert. If it removes no rows the method
            // reports false even though the copy is already in the target list.
            success = listKey.equals(3) ? deleteID(id, listKey2, listType2) : deleteTitle(title, listKey2, listType2);

        }

        if (success <= 0) {

            result = false;

        } else {

            result = true;

        }

        db.close();
        return result;

    }

    /**
     * Builds one detail object for the selected row, or one with no fields set when no row is
     * found. Columns map as 1 title, 2 date, 3 time, 4 year, 5 singer or season, 6 episode.
     */
    public ObjectAll getDetails(String selectedTitle, String id, int listKey, int listType) {

        String listName = getTableName(listKey, listType);
        DatabaseHelper db = new DatabaseHelper(context);
        // The localized list name is looked up before the query and is stored only when a row is
        // found.
        String listTitle = getListName(listKey, listType);
        ObjectAll object = new ObjectAll();

        if (listKey == 0 || listKey == 1 || listKey == 4) {

            Cursor cursor = db.getTitles(selectedTitle, listName, listKey);

            if (cursor.moveToFirst()) {

                object.setTitle(cursor.getString(1));
                object.setYear(cursor.getString(4));
                object.setDate(cursor.getString(2));
                object.setTime(cursor.getString(3));
                object.setList(listTitle);

            }

            cursor.close();

        } else if (listKey == 2) {

            Cursor cursor = db.getTitles(selectedTitle, listName, listKey);

            if (cursor.moveToFirst()) {

                object.setTitle(cursor.getString(1));
                object.setSinger(cursor.getString(5));
                object.setYear(cursor.getString(4));
                object.setDate(cursor.getString(2));
                object.setTime(cursor.getString(3));
                object.setList(listTitle);

            }

            cursor.close();

        } else if (listKey == 3) {

            // Drama details are read by id, because several drama rows can share the same title.
            Cursor cursor = db.getDrama(id, listName);

            if (cursor.moveToFirst()) {

                object.setTitle(cursor.getString(1));
                object.setYear(cursor.getString(4));
                object.setSeason(cursor.getString(5));
                object.setEpisode(cursor.getString(6));
                object.setDate(cursor.getString(2));
                object.setTime(cursor.getString(3));
                object.setList(listTitle);

            }

            cursor.close();

        }

        db.close();
        return object;

    }

    /**
     * Returns the row count reported by the helper's rename, which is keyed on the old title.
     */
    public int renameTitle(String oldTitle, String newTitle, Integer listType, Integer listKey) {

        String listName = getTableName(listType, listKey);
        DatabaseHelper db = new DatabaseHelper(context);
        int result = db.renameTitle(oldTitle, newTitle, listName);
        db.close();
        return result;

    }

    /**
     * Drama variant of renameTitle; it returns the helper's count in the same way.
     */
    public int renameDrama(String oldTitle, String newTitle, Integer listType, Integer listKey) {

        String listName = getTableName(listType, listKey);
        DatabaseHelper db = new DatabaseHelper(context);
        int result = db.renameDrama(oldTitle, newTitle, listName);
        db.close();
        return result;

    }

    /**
     * Rewrites every editable field of the row with that id and returns the count reported by the
     * helper.
     */
    public int updateTitle(String id, String newTitle, String newYear, String newDate, String newTime, Integer listType, Integer listKey) {

        String listName = getTableName(listType, listKey);
        DatabaseHelper db = new DatabaseHelper(context);
        int result = db.updateTitle(id, newTitle, newYear, newDate, newTime, listName);
        db.close();
        return result;

    }

    public int updateSong(String id, String newTitle, String newYear, String newName, String newDate, String newTime, Integer listType, Integer listKey) {

        String listName = getTableName(listType, listKey);
        DatabaseHelper db = new DatabaseHelper(context);
        int result = db.updateSong(id, newTitle, newYear, newName, newDate, newTime, listName);
        db.close();
        return result;

    }

    public int updateDrama(String id, String newTitle, String newYear, String newSeason, String newEpisode, String newDate, String newTime, Integer listType, Integer listKey) {

        String listName = getTableName(listType, listKey);
        DatabaseHelper db = new DatabaseHelper(context);
        int result = db.updateDrama(id, newTitle, newYear, newSeason, newEpisode, newDate, newTime, listName);
        db.close();
        return result;

    }

    /**
     * Deletes by title and returns the helper's count. moveTitle reads a count of 0 or less as a
     * failed move.
     */
    public Integer deleteTitle(String title, Integer listType, Integer listKey) {

        String listName = getTableName(listType, listKey);
        DatabaseHelper db = new DatabaseHelper(context);
        int result = db.deleteTitle(title, listName);
        db.close();
        return result;

    }

    /**
     * Deletes by row id. moveTitle uses this for dramas, so only the chosen episode is removed.
     */
    public Integer deleteID(String id, Integer listType, Integer listKey) {

        String listName = getTableName(listType, listKey);
        DatabaseHelper db = new DatabaseHelper(context);
        int result = db.deleteID(id, listName);
        db.close();
        return result;

    }

    /**
     * Empties one list and returns the count reported by the helper.
     */
    public Integer deleteAllTitles(Integer listType, Integer listKey) {

        String listName = getTableName(listType, listKey);
        DatabaseHelper db = new DatabaseHelper(context);
        int result = db.deleteAllTitles(listName);
        db.close();
        return result;

    }

    public Long getTitleCount(Integer listType, Integer listKey) {

        String listName = getTableName(listType, listKey);
        DatabaseHelper db = new DatabaseHelper(context);
        Long result = db.countAllTitles(listName);
        db.close();
        return result;

    }

    /**
     * Adds up the row counts of every table. The names must match the strings in getTableName
     * character for character, or their rows are not counted.
     */
    public int countAllTitlesInDatabase() {

        String[] stringArray = {"TABLE_HOLLYW00D_WATCHED", "TABLE_HOLLYW00D_FUTURE",
                "TABLE_HOLLYW00D_IGNORE", "TABLE_INDIAN_WATCHED", "TABLE_INDIAN_FUTURE",
                "TABLE_INDIAN_IGNORE", "TABLE_SONGS", "TABLE_SONGS_UNLIKE",
                "TABLE_DRAMAS", "TABLE_DRAMAS_FUTURE", "TABLE_DRAMAS_IGNORE",
                "TABLE_DOCUMENTARIES", "TABLE_DOCUMENTARIES_FUTURE", "TABLE_DOCUMENTARIES_IGNORE"};

        int counter = 0;

        // The bound 14 equals the array length; adding a table means changing both.
        for (int i = 0; i < 14; i++) {

            // A fresh helper is opened and closed for each table, as in the other methods.
            DatabaseHelper db = new DatabaseHelper(context);
            long result = db.countAllTitles(stringArray[i]);
            db.close();
            // Each long count is added and the sum is cast back to int.
            counter = (int) (counter + result);

        }

        return counter;

    }

    /**
     * Orders season or episode numbers: a shorter number is the smaller one, so "2" comes before
     * "10"; numbers of the same length compare as text.
     */
    private static int compareNumbers(String number1, String number2) {

        if (number1.length() != number2.length()) return number1.length() - number2.length();
        return number1.compareToIgnoreCase(number2);

    }

    public String getListName(int listKey, int listType) {

        String listName = null;

        // & on two booleans evaluates both sides but gives the same result as &&. An unknown pair
        // returns null.
        if ((listKey == 0) & (listType == 0)) {

            listName = context.getResources().getString(R.string.Hollywood_Watched_Movies);

        } else if ((listKey == 0) & (listType == 1)) {

            listName = context.getResources().getString(R.string.Hollywood_Watch_List);

        } else if ((listKey == 0) & (listType == 2)) {

            listName = context.getResources().getString(R.string.Hollywood_Ignore_List);

        } else if ((listKey == 1) & (listType == 0)) {

            listName = context.getResources().getString(R.string.Indian_Watched_Movies);

        } else if ((listKey == 1) & (listType == 1)) {

            listName = context.getResources().getString(R.string.Indian_Watch_List);

        } else if ((listKey == 1) & (listType == 2)) {

            listName = context.getResources().getString(R.string.Indian_Ignore_List);

        } else if ((listKey == 2) & (listType == 0)) {

            listName = context.getResources().getString(R.string.Songs_Like_List);

        } else if ((listKey == 2) & (listType == 1)) {

            listName = context.getResources().getString(R.string.Songs_Unlike_List);

        } else if ((listKey == 3) & (listType == 0)) {

            listName = context.getResources().getString(R.string.Dramas_Seen_List);

        } else if ((listKey == 3) & (listType == 1)) {

            listName = context.getResources().getString(R.string.Dramas_To_Be_Seen_List);

        } else if ((listKey == 3) & (listType == 2)) {

            listName = context.getResources().getString(R.string.Dramas_Ignore_List);

        } else if ((listKey == 4) & (listType == 0)) {

            listName = context.getResources().getString(R.string.Documentaries_Viewed_List);

        } else if ((listKey == 4) & (listType == 1)) {

            listName = context.getResources().getString(R.string.Documentaries_To_View_List);

        } else if ((listKey == 4) & (listType == 2)) {

            listName = context.getResources().getString(R.string.Documentaries_Ignore_List);

        }

        return listName;

    }

    /**
     * Maps a (category, list) pair to its table name. Categories 0 to 4 follow the same order as
     * elsewhere, and the list index is 0, 1 or 2. Songs have only lists 0 and 1, so (2, 2) and any
     * other unknown pair return null.
     */
    public String getTableName(int listKey, int listType) {

        String tableName = null;

        // The ifs are independent, but no two share a pair, so at most one assignment runs.
        if ((listKey == 0) & (listType == 0)) {

            tableName = "TABLE_HOLLYW00D_WATCHED";

        }

        if ((listKey == 0) & (listType == 1)) {

            tableName = "TABLE_HOLLYW00D_FUTURE";

        }

        if ((listKey == 0) & (listType == 2)) {

            tableName = "TABLE_HOLLYW00D_IGNORE";

        }

        if ((listKey == 1) & (listType == 0)) {

            tableName = "TABLE_INDIAN_WATCHED";

        }

        if ((listKey == 1) & (listType == 1)) {

            tableName = "TABLE_INDIAN_FUTURE";

        }

        if ((listKey == 1) & (listType == 2)) {

            tableName = "TABLE_INDIAN_IGNORE";

        }

        if ((listKey == 2) & (listType == 0)) {

            tableName = "TABLE_SONGS";

        }

        if ((listKey == 2) & (listType == 1)) {

            tableName = "TABLE_SONGS_UNLIKE";

        }

        if ((listKey == 3) & (listType == 0)) {

            tableName = "TABLE_DRAMAS";

        }

        if ((listKey == 3) & (listType == 1)) {

            tableName = "TABLE_DRAMAS_FUTURE";

        }

        if ((listKey == 3) & (listType == 2)) {

            tableName = "TABLE_DRAMAS_IGNORE";

        }

        if ((listKey == 4) & (listType == 0)) {

            tableName = "TABLE_DOCUMENTARIES";

        }

        if ((listKey == 4) & (listType == 1)) {

            tableName = "TABLE_DOCUMENTARIES_FUTURE";

        }

        if ((listKey == 4) & (listType == 2)) {

            tableName = "TABLE_DOCUMENTARIES_IGNORE";

        }

        return tableName;

    }

}
