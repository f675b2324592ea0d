/*
 * Seeds and updates two SharedPreferences files. PRODUCTS gets a false entry for each product key
 * it lacks. LIMITS holds a limit for each of twelve lists. loadLimits also keeps those limits in
 * step with Constants.START_LIMIT: LIMIT_OLD records the start limit the stored values were built
 * on, and when START_LIMIT later differs, every list limit is moved by the difference. Both
 * loaders write through helpers that open an editor for a single key and apply it, so each key is
 * its own background save.
 */
package com.dortelor.moviedatabase.free;

import android.content.Context;
import android.content.SharedPreferences;

public class MainLoad {

    private Context context;

    public MainLoad(Context context) {
        this.context = context;
    }

    /**
     * Only absent keys are written, so a product already set to true keeps that value on every
     * later call.
     */
    public void loadProducts() {
        final SharedPreferences pref = context.getSharedPreferences(Constants.PREF_PRODUCTS, Context.MODE_PRIVATE);

        if (!pref.contains(Constants.PRODUCT_FULL)) {
            writeProduct(Constants.PRODUCT_FULL, false);
        }
        if (!pref.contains(Constants.PRODUCT_REMOVE_ADS)) {
            writeProduct(Constants.PRODUCT_REMOVE_ADS, false);
        }
        if (!pref.contains(Constants.PRODUCT_BACK_UP)) {
            writeProduct(Constants.PRODUCT_BACK_UP, false);
        }
        if (!pref.contains(Constants.PRODUCT_HOLLYWOOD)) {
            writeProduct(Constants.PRODUCT_HOLLYWOOD, false);
        }
        if (!pref.contains(Constants.PRODUCT_INDIAN)) {
            writeProduct(Constants.PRODUCT_INDIAN, false);
        }
        if (!pref.contains(Constants.PRODUCT_SONGS)) {
            writeProduct(Constants.PRODUCT_SONGS, false);
        }
        if (!pref.contains(Constants.PRODUCT_DRAMAS)) {
            writeProduct(Constants.PRODUCT_DRAMAS, false);
        }
        if (!pref.contains(Constants.PRODUCT_DOCUMENTARIES)) {
            writeProduct(Constants.PRODUCT_DOCUMENTARIES, false);
        }
    }

    public void loadLimits() {
        final SharedPreferences pref = context.getSharedPreferences(Constants.PREF_LIMITS, Context.MODE_PRIVATE);
        // Whether the list limits exist is judged by the Hollywood watch-list key alone; once it
        // is present, every other list key is read as if it were present too.
        if (!pref.contains(Constants.LIMIT_HOLLYWOOD_WATCH_LIST)) {
            // Add all the limits
            writeLimit(Constants.LIMIT_HOLLYWOOD_WATCH_LIST, 25);
            writeLimit(Constants.LIMIT_HOLLYWOOD_IGNORE_LIST, 25);
            writeLimit(Constants.LIMIT_INDIAN_WATCH_LIST, 25);
            writeLimit(Constants.LIMIT_INDIAN_IGNORE_LIST, 25);
            writeLimit(Constants.LIMIT_SONGS_LIKE_LIST, 25);
            writeLimit(Constants.LIMIT_SONGS_UNLIKE_LIST, 25);
            writeLimit(Constants.LIMIT_DRAMAS_SEEN_LIST, 25);
            writeLimit(Constants.LIMIT_DRAMAS_TOBESEEN_LIST, 25);
            writeLimit(Constants.LIMIT_DRAMAS_IGNORE_LIST, 25);
            writeLimit(Constants.LIMIT_DOCUMENTARIES_VIEWED_LIST, 25);
            writeLimit(Constants.LIMIT_DOCUMENTARIES_TOVIEW_LIST, 25);
            writeLimit(Constants.LIMIT_DOCUMENTARIES_IGNORE_LIST, 25);

            // Remember the start limit the current limits are based on
            writeLimit(Constants.LIMIT_OLD, 25);
        } else {
            // Entries already present, check the status of old value
            final int limitOld = pref.getInt(Constants.LIMIT_OLD, Constants.START_LIMIT);

            // A missing LIMIT_OLD reads as START_LIMIT, so it also ends here with no shift.
            if (limitOld == Constants.START_LIMIT) {
                return;
            } else if (limitOld > Constants.START_LIMIT) {
                // Both shift branches come down to adding START_LIMIT - limitOld to each limit.
                // With limit_old 30 and START_LIMIT 25, diff is -5, and a stored 40 becomes 35.
                final int diff = (Constants.START_LIMIT - limitOld);

                // A list key missing from the file reads as -1 here, so it is written as -1 plus
                // diff.
                writeLimit(Constants.LIMIT_HOLLYWOOD_WATCH_LIST, pref.getInt(Constants.LIMIT_HOLLYWOOD_WATCH_LIST, -1) + diff);
                writeLimit(Constants.LIMIT_HOLLYWOOD_IGNORE_LIST, pref.getInt(Constants.LIMIT_HOLLYWOOD_IGNORE_LIST, -1) + diff);

                writeLimit(Constants.LIMIT_INDIAN_WATCH_LIST, pref.getInt(Constants.LIMIT_INDIAN_WATCH_LIST, -1) + diff);
                writeLimit(Constants.LIMIT_INDIAN_IGNORE_LIST, pref.getInt(Constants.LIMIT_INDIAN_IGNORE_LIST, -1) + diff);

                writeLimit(Constants.LIMIT_SONGS_LIKE_LIST, pref.getInt(Constants.LIMIT_SONGS_LIKE_LIST, -1) + diff);
                writeLimit(Constants.LIMIT_SONGS_UNLIKE_LIST, pref.getInt(Constants.LIMIT_SONGS_UNLIKE_LIST, -1) + diff);

                writeLimit(Constants.LIMIT_DRAMAS_SEEN_LIST, pref.getInt(Constants.LIMIT_DRAMAS_SEEN_LIST, -1) + diff);
                writeLimit(Constants.LIMIT_DRAMAS_TOBESEEN_LIST, pref.getInt(Constants.LIMIT_DRAMAS_TOBESEEN_LIST, -1) + diff);
                writeLimit(Constants.LIMIT_DRAMAS_IGNORE_LIST, pref.getInt(Constants.LIMIT_DRAMAS_IGNORE_LIST, -1) + diff);

                writeLimit(Constants.LIMIT_DOCUMENTARIES_VIEWED_LIST, pref.getInt(Constants.LIMIT_DOCUMENTARIES_VIEWED_LIST, -1) + diff);
                writeLimit(Constants.LIMIT_DOCUMENTARIES_TOVIEW_LIST, pref.getInt(Constants.LIMIT_DOCUMENTARIES_TOVIEW_LIST, -1) + diff);
                writeLimit(Constants.LIMIT_DOCUMENTARIES_IGNORE_LIST, pref.getInt(Constants.LIMIT_DOCUMENTARIES_IGNORE_LIST, -1) + diff);

                // Remember the start limit the current limits are based on
                writeLimit(Constants.LIMIT_OLD, Constants.START_LIMIT);
            } else {
                // Here limitOld is below START_LIMIT, so diff is negative and subtracting it
                // raises each limit. With limit_old 20 and START_LIMIT 25, diff is -5, and a
                // stored 22 becomes 27.
                final int diff = (limitOld - Constants.START_LIMIT);

                writeLimit(Constants.LIMIT_HOLLYWOOD_WATCH_LIST, pref.getInt(Constants.LIMIT_HOLLYWOOD_WATCH_LIST, -1) - diff);
                writeLimit(Constants.LIMIT_HOLLYWOOD_IGNORE_LIST, pref.getInt(Constants.LIMIT_HOLLYWOOD_IGNORE_LIST, -1) - diff);

                writeLimit(Constants.LIMIT_INDIAN_WATCH_LIST, pref.getInt(Constants.LIMIT_INDIAN_WATCH_LIST, -1) - diff);
                writeLimit(Constants.LIMIT_INDIAN_IGNORE_LIST, pref.getInt(Constants.LIMIT_INDIAN_IGNORE_LIST, -1) - diff);

                writeLimit(Constants.LIMIT_SONGS_LIKE_LIST, pref.getInt(Constants.LIMIT_SONGS_LIKE_LIST, -1) - diff);
                writeLimit(Constants.LIMIT_SONGS_UNLIKE_LIST, pref.getInt(Constants.LIMIT_SONGS_UNLIKE_LIST, -1) - diff);

                writeLimit(Constants.LIMIT_DRAMAS_SEEN_LIST, pref.getInt(Constants.LIMIT_DRAMAS_SEEN_LIST, -1) - diff);
                writeLimit(Constants.LIMIT_DRAMAS_TOBESEEN_LIST, pref.getInt(Constants.LIMIT_DRAMAS_TOBESEEN_LIST, -1) - diff);
                writeLimit(Constants.LIMIT_DRAMAS_IGNORE_LIST, pref.getInt(Constants.LIMIT_DRAMAS_IGNORE_LIST, -1) - diff);

                writeLimit(Constants.LIMIT_DOCUMENTARIES_VIEWED_LIST, pref.getInt(Constants.LIMIT_DOCUMENTARIES_VIEWED_LIST, -1) - diff);
                writeLimit(Constants.LIMIT_DOCUMENTARIES_TOVIEW_LIST, pref.getInt(Constants.LIMIT_DOCUMENTARIES_TOVIEW_LIST, -1) - diff);
                writeLimit(Constants.LIMIT_DOCUMENTARIES_IGNORE_LIST, pref.getInt(Constants.LIMIT_DOCUMENTARIES_IGNORE_LIST, -1) - diff);

                // Remember the start limit the current limits are based on
                writeLimit(Constants.LIMIT_OLD, Constants.START_LIMIT);
            }
        }
    }

    /**
     * Opens its own editor on PRODUCTS for one key. apply() updates the in-memory values at once
     * and writes to disk in the background, with no failure reported back.
     */
    private void writeProduct(String key, boolean value) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(Constants.PREF_PRODUCTS, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Same pattern for LIMITS with an int value. loadLimits calls it up to thirteen times in a
     * row, and each call is a separate apply().
     */
    private void writeLimit(String key, int value) {
        final SharedPreferences.Editor editor = context.getSharedPreferences(Constants.PREF_LIMITS, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

}
