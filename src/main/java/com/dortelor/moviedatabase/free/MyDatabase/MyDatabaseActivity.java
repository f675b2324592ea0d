/*
 * Shows the user's saved titles in a list whose sort order is chosen from a bottom navigation bar,
 * and offers app-bar actions that report how many records are stored and how full each list is
 * against its limit. The sort choice is a code from 1 to 4, stored under "sort_bottom_navigation"
 * in the "SORTING" preferences. The navigation listener writes that code and onResume reads it
 * back, and both hand it to MyDatabaseOperations.getAllLists together with the RecyclerView and
 * the message view. onCreate builds every view before onResume or the listener uses them, and it
 * also places a banner ad. Leaving through the up arrow or the system back button both set result
 * code 1111 and finish the activity.
 */
package com.dortelor.moviedatabase.free.MyDatabase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.snackbar.Snackbar;
import com.dortelor.moviedatabase.free.Fragments.PerformActions;
import com.dortelor.moviedatabase.free.R;
import com.dortelor.moviedatabase.free.UnityBanner;
import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class MyDatabaseActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerFastScroller recyclerFastScroller;
    /**
     * Assigned in onCreate and passed to every MyDatabaseOperations instance, so onCreate must run
     * before onResume or the navigation listener builds one.
     */
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Handed to MyDatabaseOperations along with the RecyclerView on every load.
     */
    private TextView message;

    private RelativeLayout adViewContainer;
    /**
     * Built in onCreate with a dynamic size and placed as the only child of adViewContainer.
     */
    private BannerView bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById lookups that follow, which would
        // otherwise return null.
        setContentView(R.layout.activity_my_database);

        /** Adding toolbar **/
        toolbar = findViewById(R.id.toolbar_my_database);
        // getSupportActionBar() below relies on this toolbar having been installed as the action
        // bar first.
        setSupportActionBar(toolbar);

        /** Make toolbar with back button **/
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        /** Set title in toolbar **/
        setTitle(R.string.My_Database);

        /** No records found in database message **/
        message = findViewById(R.id.message_my_database);

        /** Back button function **/
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        /** RecyclerView - My Database screen **/
        recyclerView = findViewById(R.id.recycler_my_database);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerFastScroller = findViewById(R.id.fastscroller_my_database);
        recyclerFastScroller.attachRecyclerView(recyclerView);
        recyclerFastScroller.setHandleNormalColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        /** Banner ad **/
        adViewContainer = findViewById(R.id.adViewMyDatabase);

        /** Load bottom navigation bar - BottomNavigationView Google Material Design **/
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        // The listener is attached before an item is selected, so the selection below runs through
        // it like a user tap. That stores sort order 1 and loads the list. It is made only when no
        // sort order was stored yet; a stored one is selected and loaded by onResume.
        bottomNavigation.setOnItemSelectedListener(onItemSelectedListener);
        if (getSharedPreferences("SORTING", MODE_PRIVATE).getInt("sort_bottom_navigation", -1) == -1)
            bottomNavigation.setSelectedItemId(R.id.title_asc);


        // Construct the bannerView.
        bannerView = new BannerView(MyDatabaseActivity.this, getResources().getString(R.string.BANNER_2_INDIAN_MYDATA_YOU_STAT), UnityBannerSize.getDynamicSize(getApplicationContext()));

        // Clearing the container first leaves the new banner as its only child.
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerView);

        UnityBanner unityBanner = new UnityBanner(MyDatabaseActivity.this);
        // Hands the banner and its container to UnityBanner to load. The 1111 argument is the same
        // number this screen uses as its result code.
        unityBanner.loadUnityBanner(bannerView, adViewContainer, 1111);
    }


    /**
     * Invoked when the activity moves from invisible to visible. It is called after onCreate(Bundle)} — or after onRestart() when the activity had been stopped, but is now again being displayed to the user.
     **/
    @Override
    public void onResume() {
        super.onResume();

        /** Refresh bottom navigation bar when coming back from other screens, so that bottom navigation bar keep the state it was left by the user in earlier screen operations **/
        int sortPreferenceInt = -1;
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation);
        // A fresh MyDatabaseOperations is built on every resume from the current RecyclerView and
        // message view.
        MyDatabaseOperations myDatabaseOperations = new MyDatabaseOperations(this, recyclerView, message);

        /** Get which bottom navigation bar item was previously selected from preferences **/
        SharedPreferences sharedPreferences_sorting = getSharedPreferences("SORTING", MODE_PRIVATE);
        // -1 is the default when nothing is stored. On a first launch, onCreate has already stored
        // 1 through the listener, so this reads 1. A code outside 1 to 4 matches no branch and
        // leaves the list as it was.
        sortPreferenceInt = sharedPreferences_sorting.getInt("sort_bottom_navigation", -1);
        if (sortPreferenceInt == 1) {
            // Each branch re-checks the bar item for the stored code and loads the list with that
            // same code. The pairs title_asc 1, title_desc 2, year_asc 3 and year_desc 4 must
            // match the ones the navigation listener writes.
            bottomNavigationView.setSelectedItemId(R.id.title_asc);
            myDatabaseOperations.getAllLists(1);
        } else if (sortPreferenceInt == 2) {
            bottomNavigationView.setSelectedItemId(R.id.title_desc);
            myDatabaseOperations.getAllLists(2);
        } else if (sortPreferenceInt == 3) {
            bottomNavigationView.setSelectedItemId(R.id.year_asc);
            myDatabaseOperations.getAllLists(3);
        } else if (sortPreferenceInt == 4) {
            bottomNavigationView.setSelectedItemId(R.id.year_desc);
            myDatabaseOperations.getAllLists(4);
        }

    }


    /**
     * Invoked when activity is generally paused.
     **/
    @Override
    public void onPause() {
        super.onPause();

    }


    /**
     * Invoked when the activity moves from visibility to destroyed.
     **/
    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * Options menu in the app bar
     **/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_my_database, menu);
        // Returning true lets the inflated options menu be shown.
        return true;
    }


    /**
     * Options menu in the app bar working action
     **/
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // This is a boxed Integer. The comparisons with resource ids below unbox it, so they
        // compare values, not references.
        Integer id = menuItem.getItemId();

        // The up arrow ends the screen with the same result code 1111 and empty intent as the back
        // callback.
        if (menuItem.getItemId() == android.R.id.home) {
            Intent returnIntent = new Intent();
            setResult(1111, returnIntent);
            finish();
        } else if (id == R.id.count) {
            PerformActions performActions = new PerformActions(MyDatabaseActivity.this);
            // The Snackbar text depends on this count. 0 gives the no-records string and 1 the
            // one-record string. A larger count is prefixed to records_in_database, so 7 shows "7
            // " followed by that string.
            int recordCount = performActions.countAllTitlesInDatabase();

            if (recordCount == 0) {
            Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.No_records_in_database), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }

            if (recordCount == 1) {
                Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.One_record_in_database), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }

            if (recordCount > 1) {
                Snackbar.make(findViewById(android.R.id.content), recordCount + " " + getResources().getString(R.string.records_in_database), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }

        } else if (id == R.id.entries) {
            PerformActions performActions;
            // Purchase flags come from "PRODUCTS" and per-list limits from "LIMITS", both opened
            // with mode 0, which is MODE_PRIVATE. Any absent flag reads false and any absent limit
            // reads 25.
            SharedPreferences sharedPreferencesProducts = getSharedPreferences("PRODUCTS", 0);
            SharedPreferences sharedPreferencesLimits = getSharedPreferences("LIMITS", 0);
            // ONESHOTPAYMENT lifts the limit for every group. Each other flag lifts it only for
            // its own group.
            boolean ONESHOTPAYMENT = sharedPreferencesProducts.getBoolean("product_full_product", false);
            boolean HOLLYWOOD = sharedPreferencesProducts.getBoolean("product_hollywood", false);
            boolean INDIAN = sharedPreferencesProducts.getBoolean("product_indian", false);
            boolean BOLLYWOOD_SONGS = sharedPreferencesProducts.getBoolean("product_songs", false);
            boolean KOREANDRAMA = sharedPreferencesProducts.getBoolean("product_dramas", false);
            boolean DOCUMENTARY = sharedPreferencesProducts.getBoolean("product_documentaries", false);
            performActions = new PerformActions(MyDatabaseActivity.this);
            performActions.getTitleCount(0, 0);
            // Each count is looked up by a pair of numbers. The same pair is queried again when
            // the matching row's text is built, and these stored Long values are the ones compared
            // against the limits below.
            Long hollywoodWatchList = performActions.getTitleCount(0, 1);
            Long hollywoodIgnoreList = performActions.getTitleCount(0, 2);
            performActions.getTitleCount(1, 0);
            Long indianWatchList = performActions.getTitleCount(1, 1);
            Long indianIgnoreList = performActions.getTitleCount(1, 2);
            Long bollywoodSongLike = performActions.getTitleCount(2, 0);
            Long bollywoodSongUnlike = performActions.getTitleCount(2, 1);
            Long koreanDramaSeen = performActions.getTitleCount(3, 0);
            Long koreanDramaToBeSeen = performActions.getTitleCount(3, 1);
            Long koreanDramaIgnore = performActions.getTitleCount(3, 2);
            Long documentaryViewed = performActions.getTitleCount(4, 0);
            Long documentaryToView = performActions.getTitleCount(4, 1);
            Long documentaryIgnore = performActions.getTitleCount(4, 2);
            sharedPreferencesLimits.getInt("", 25);
            // Each limit falls back to 25 when no value is stored under its key.
            int hollywoodWatchListCount = sharedPreferencesLimits.getInt("hollywood_watch_list", 25);
            int hollywoodIgnoreListCount = sharedPreferencesLimits.getInt("hollywood_ignore_list", 25);
            sharedPreferencesLimits.getInt("", 25);
            int indianWatchListCount = sharedPreferencesLimits.getInt("indian_watch_list", 25);
            int indianIgnoreListCount = sharedPreferencesLimits.getInt("indian_ignore_list", 25);
            int bollywoodSongsLikeCount = sharedPreferencesLimits.getInt("songs_like_list", 25);
            int bollywoodSongsUnlikeCount = sharedPreferencesLimits.getInt("songs_unlike_list", 25);
            int koreanDramasCount = sharedPreferencesLimits.getInt("dramas_seen_list", 25);
            int koreanDramasToBeSeenCount = sharedPreferencesLimits.getInt("dramas_tobeseen_list", 25);
            int koreanDramasIgnoreCount = sharedPreferencesLimits.getInt("dramas_ignore_list", 25);
            int documentariesCount = sharedPreferencesLimits.getInt("documentaries_viewed_list", 25);
            int documentariesToBeViewedCount = sharedPreferencesLimits.getInt("documentaries_toview_list", 25);
            int documentariesIgnoreCount = sharedPreferencesLimits.getInt("documentaries_ignore_list", 25);
            // All fourteen builders start null, and each is assigned once on whichever branch runs
            // for its group, so none is still null when the rows are filled.
            SpannableStringBuilder allTitlesSSB = null;
            SpannableStringBuilder hollywoodWatchListSSB = null;
            SpannableStringBuilder hollywoodIgnoreListSSB = null;
            SpannableStringBuilder indianTitlesSSB = null;
            SpannableStringBuilder indianWatchListSSB = null;
            SpannableStringBuilder indianIgnoreListSSB = null;
            SpannableStringBuilder bollywoodSongsLikeSSB = null;
            SpannableStringBuilder bollywoodSongsUnlikeSSB = null;
            SpannableStringBuilder koreanDramasSeenSSB = null;
            SpannableStringBuilder koreanDramasToSeeSSB = null;
            SpannableStringBuilder koreanDramasIgnoreSSB = null;
            SpannableStringBuilder documentariesViewedSSB = null;
            SpannableStringBuilder documentariesToViewSSB = null;
            SpannableStringBuilder documentariesIgnoreSSB = null;

            // ALWAYS UNLIMITED OPTION
            allTitlesSSB = new SpannableStringBuilder(" = (" + (performActions.getTitleCount(0, 0)) + "/" + getResources().getString(R.string.unlimited) + ")");


            /** HOLLYWOOD **/
            if ((ONESHOTPAYMENT == true) || (HOLLYWOOD == true)) {
                hollywoodWatchListSSB = new SpannableStringBuilder(" = (" + (performActions.getTitleCount(0, 1)) + "/" + getResources().getString(R.string.unlimited) + ")");
                hollywoodIgnoreListSSB = new SpannableStringBuilder(" = (" + (performActions.getTitleCount(0, 2)) + "/" + getResources().getString(R.string.unlimited) + ")");
            } else {
                // Limited form: a count of 12 with no stored limit gives " = (12/25)". The limit
                // is read from the same key and default as the int read above.
                String hollywoodWatchListCountSBB = " = (" + (performActions.getTitleCount(0, 1)) + "/" + (sharedPreferencesLimits.getInt("hollywood_watch_list", 25)) + ")";
                String hollywoodIgnoreListCountSBB = " = (" + (performActions.getTitleCount(0, 2)) + "/" + (sharedPreferencesLimits.getInt("hollywood_ignore_list", 25)) + ")";
                hollywoodWatchListSSB = new SpannableStringBuilder(hollywoodWatchListCountSBB);
                hollywoodIgnoreListSSB = new SpannableStringBuilder(hollywoodIgnoreListCountSBB);

                // Highlights only when the count is strictly above the limit, so 25/25 stays
                // plain. With count 30 and limit 25 the text is " = (30/25)", indexOf("30") is 4
                // and iend is 6, so only the digits 30 turn red and bold. The search starts at
                // index 0, so it finds the count right after " = (".
                if (hollywoodWatchList > hollywoodWatchListCount) {
                    String sDENOMINATOR = String.valueOf(hollywoodWatchList);
                    int istart = hollywoodWatchListCountSBB.indexOf(sDENOMINATOR);
                    int iend = istart + sDENOMINATOR.length();
                    hollywoodWatchListSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorRed)), istart, iend, 0);
                    hollywoodWatchListSSB.setSpan(new StyleSpan(Typeface.BOLD), istart, iend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE /* BOLD COLOR PART ONLY */);
                } // IF LIMIT REACHED

                // The same highlighting applies to the Hollywood ignore row, using its own count
                // and limit.
                if (hollywoodIgnoreList > hollywoodIgnoreListCount) {
                    String sDENOMINATOR = String.valueOf(hollywoodIgnoreList);
                    int istart = hollywoodIgnoreListCountSBB.indexOf(sDENOMINATOR);
                    int iend = istart + sDENOMINATOR.length();
                    hollywoodIgnoreListSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorRed)), istart, iend, 0);
                    hollywoodIgnoreListSSB.setSpan(new StyleSpan(Typeface.BOLD), istart, iend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE /* BOLD COLOR PART ONLY */);

                } // IF LIMIT REACHED
            } // IF FULL PRODUCT OR HOLLYWOOD PRODUCT


            /** INDIAN **/
            // ALWAYS UNLIMITED OPTION
            indianTitlesSSB = new SpannableStringBuilder(" = (" + (performActions.getTitleCount(1, 0)) + "/" + getResources().getString(R.string.unlimited) + ")");
            // Only the Indian watch and ignore rows depend on the Indian or full-product flag. The
            // titles row above is never limited.
            if ((ONESHOTPAYMENT == true) || (INDIAN == true)) {

                indianWatchListSSB = new SpannableStringBuilder(" = (" + (performActions.getTitleCount(1, 1)) + "/" + getResources().getString(R.string.unlimited) + ")");
                indianIgnoreListSSB = new SpannableStringBuilder(" = (" + (performActions.getTitleCount(1, 2)) + "/" + getResources().getString(R.string.unlimited) + ")");
            } else {
                // The same limited text as for Hollywood, using the indian_watch_list and
                // indian_ignore_list limits.
                String indianWatchListSBB = " = (" + (performActions.getTitleCount(1, 1)) + "/" + (sharedPreferencesLimits.getInt("indian_watch_list", 25)) + ")";
                String indianIgnoreListSBB = " = (" + (performActions.getTitleCount(1, 2)) + "/" + (sharedPreferencesLimits.getInt("indian_ignore_list", 25)) + ")";
                indianWatchListSSB = new SpannableStringBuilder(indianWatchListSBB);
                indianIgnoreListSSB = new SpannableStringBuilder(indianIgnoreListSBB);

                // As for Hollywood, only a count strictly above its stored limit has its digits
                // marked.
                if (indianWatchList > indianWatchListCount) {
                    String sDENOMINATOR = String.valueOf(indianWatchList);
                    int istart = indianWatchListSBB.indexOf(sDENOMINATOR);
                    int iend = istart + sDENOMINATOR.length();
                    indianWatchListSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorRed)), istart, iend, 0);
                    indianWatchListSSB.setSpan(new StyleSpan(Typeface.BOLD), istart, iend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE /* BOLD COLOR PART ONLY */);
                } // IF LIMIT REACHED

                if (indianIgnoreList > indianIgnoreListCount) {
                    String sDENOMINATOR = String.valueOf(indianIgnoreList);
                    int istart = indianIgnoreListSBB.indexOf(sDENOMINATOR);
                    int iend = istart + sDENOMINATOR.length();
                    indianIgnoreListSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorRed)), istart, iend, 0);
                    indianIgnoreListSSB.setSpan(new StyleSpan(Typeface.BOLD), istart, iend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE /* BOLD COLOR PART ONLY */);
                } // IF LIMIT REACHED

            } // IF FULL PRODUCT OR INDIAN PRODUCT


            /** BOLLYWOOD SONGS **/
            if ((ONESHOTPAYMENT == true) || (BOLLYWOOD_SONGS == true)) {
                bollywoodSongsLikeSSB = new SpannableStringBuilder(" = (" + (performActions.getTitleCount(2, 0)) + "/" + getResources().getString(R.string.unlimited) + ")");
                bollywoodSongsUnlikeSSB = new SpannableStringBuilder(" = (" + (performActions.getTitleCount(2, 1)) + "/" + getResources().getString(R.string.unlimited) + ")");
            } else {
                // Limited text for the two song rows, using the songs_like_list and
                // songs_unlike_list limits with 25 as the default.
                String bollywoodSongsLikeListCountSBB = " = (" + (performActions.getTitleCount(2, 0)) + "/" + (sharedPreferencesLimits.getInt("songs_like_list", 25)) + ")";
                String bollywoodSongsUnlikeListCountSBB = " = (" + (performActions.getTitleCount(2, 1)) + "/" + (sharedPreferencesLimits.getInt("songs_unlike_list", 25)) + ")";
                bollywoodSongsLikeSSB = new SpannableStringBuilder(bollywoodSongsLikeListCountSBB);
                bollywoodSongsUnlikeSSB = new SpannableStringBuilder(bollywoodSongsUnlikeListCountSBB);

                if (bollywoodSongLike > bollywoodSongsLikeCount) {
                    String sDENOMINATOR = String.valueOf(bollywoodSongLike);
                    int istart = bollywoodSongsLikeListCountSBB.indexOf(sDENOMINATOR);
                    int iend = istart + sDENOMINATOR.length();
                    bollywoodSongsLikeSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorRed)), istart, iend, 0);
                    bollywoodSongsLikeSSB.setSpan(new StyleSpan(Typeface.BOLD), istart, iend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE /* BOLD COLOR PART ONLY */);
                } // IF LIMIT REACHED

                if (bollywoodSongUnlike > bollywoodSongsUnlikeCount) {
                    String sDENOMINATOR = String.valueOf(bollywoodSongUnlike);
                    int istart = bollywoodSongsUnlikeListCountSBB.indexOf(sDENOMINATOR);
                    int iend = istart + sDENOMINATOR.length();
                    bollywoodSongsUnlikeSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorRed)), istart, iend, 0);
                    bollywoodSongsUnlikeSSB.setSpan(new StyleSpan(Typeface.BOLD), istart, iend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE /* BOLD COLOR PART ONLY */);
                } // IF LIMIT REACHED

            } // IF FULL PRODUCT OR BOLLYWOOD PRODUCT


            /** KOREAN **/
            if ((ONESHOTPAYMENT == true) || (KOREANDRAMA == true)) {
                koreanDramasSeenSSB = new SpannableStringBuilder(" = (" + (performActions.getTitleCount(3, 0)) + "/" + getResources().getString(R.string.unlimited) + ")");
                koreanDramasToSeeSSB = new SpannableStringBuilder(" = (" + (performActions.getTitleCount(3, 1)) + "/" + getResources().getString(R.string.unlimited) + ")");
                koreanDramasIgnoreSSB = new SpannableStringBuilder(" = (" + (performActions.getTitleCount(3, 2)) + "/" + getResources().getString(R.string.unlimited) + ")");
            } else {
                // Each of the three rows reads its own dramas_* limit key, so the three lists can
                // carry different limits.
                String koreanDramasSeenListCountSBB = " = (" + (performActions.getTitleCount(3, 0)) + "/" + (sharedPreferencesLimits.getInt("dramas_seen_list", 25)) + ")";
                String koreanDramasToBeSeenListCountSBB = " = (" + (performActions.getTitleCount(3, 1)) + "/" + (sharedPreferencesLimits.getInt("dramas_tobeseen_list", 25)) + ")";
                String koreanDramasIgnoreListCountSBB = " = (" + (performActions.getTitleCount(3, 2)) + "/" + (sharedPreferencesLimits.getInt("dramas_ignore_list", 25)) + ")";
                koreanDramasSeenSSB = new SpannableStringBuilder(koreanDramasSeenListCountSBB);
                koreanDramasToSeeSSB = new SpannableStringBuilder(koreanDramasToBeSeenListCountSBB);
                koreanDramasIgnoreSSB = new SpannableStringBuilder(koreanDramasIgnoreListCountSBB);

                // Each drama row is checked separately, so one row can be marked while the others
                // stay plain.
                if (koreanDramaSeen > koreanDramasCount) {
                    String sDENOMINATOR = String.valueOf(koreanDramaSeen);
                    int istart = koreanDramasSeenListCountSBB.indexOf(sDENOMINATOR);
                    int iend = istart + sDENOMINATOR.length();
                    koreanDramasSeenSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorRed)), istart, iend, 0);
                    koreanDramasSeenSSB.setSpan(new StyleSpan(Typeface.BOLD), istart, iend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE /* BOLD COLOR PART ONLY */);
                } // IF LIMIT REACHED

                if (koreanDramaToBeSeen > koreanDramasToBeSeenCount) {
                    String sDENOMINATOR = String.valueOf(koreanDramaToBeSeen);
                    int istart = koreanDramasToBeSeenListCountSBB.indexOf(sDENOMINATOR);
                    int iend = istart + sDENOMINATOR.length();
                    koreanDramasToSeeSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorRed)), istart, iend, 0);
                    koreanDramasToSeeSSB.setSpan(new StyleSpan(Typeface.BOLD), istart, iend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE /* BOLD COLOR PART ONLY */);
                } // IF LIMIT REACHED

                if (koreanDramaIgnore > koreanDramasIgnoreCount) {
                    String sDENOMINATOR = String.valueOf(koreanDramaIgnore);
                    int istart = koreanDramasIgnoreListCountSBB.indexOf(sDENOMINATOR);
                    int iend = istart + sDENOMINATOR.length();
                    koreanDramasIgnoreSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorRed)), istart, iend, 0);
                    koreanDramasIgnoreSSB.setSpan(new StyleSpan(Typeface.BOLD), istart, iend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE /* BOLD COLOR PART ONLY */);
                } // IF LIMIT REACHED

            } // IF FULL PRODUCT OR KOREAN PRODUCT


            /** DOCUMENTARY **/
            if ((ONESHOTPAYMENT == true) || (DOCUMENTARY == true)) {
                documentariesViewedSSB = new SpannableStringBuilder(" = (" + (performActions.getTitleCount(4, 0)) + "/" + getResources().getString(R.string.unlimited) + ")");
                documentariesToViewSSB = new SpannableStringBuilder(" = (" + (performActions.getTitleCount(4, 1)) + "/" + getResources().getString(R.string.unlimited) + ")");
                documentariesIgnoreSSB = new SpannableStringBuilder(" = (" + (performActions.getTitleCount(4, 2)) + "/" + getResources().getString(R.string.unlimited) + ")");
            } else {
                // Limited text for the three documentary rows, each with its own documentaries_*
                // key and a default of 25.
                String documentariesViewedListCountSBB = " = (" + (performActions.getTitleCount(4, 0)) + "/" + (sharedPreferencesLimits.getInt("documentaries_viewed_list", 25)) + ")";
                String documentariesToBeViewedListCountSBB = " = (" + (performActions.getTitleCount(4, 1)) + "/" + (sharedPreferencesLimits.getInt("documentaries_toview_list", 25)) + ")";
                String documentariesIgnoreListCountSBB = " = (" + (performActions.getTitleCount(4, 2)) + "/" + (sharedPreferencesLimits.getInt("documentaries_ignore_list", 25)) + ")";

                documentariesViewedSSB = new SpannableStringBuilder(documentariesViewedListCountSBB);
                documentariesToViewSSB = new SpannableStringBuilder(documentariesToBeViewedListCountSBB);
                documentariesIgnoreSSB = new SpannableStringBuilder(documentariesIgnoreListCountSBB);

                if (documentaryViewed > documentariesCount) {
                    String sDENOMINATOR = String.valueOf(documentaryViewed);
                    int istart = documentariesViewedListCountSBB.indexOf(sDENOMINATOR);
                    int iend = istart + sDENOMINATOR.length();
                    documentariesViewedSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorRed)), istart, iend, 0);
                    documentariesViewedSSB.setSpan(new StyleSpan(Typeface.BOLD), istart, iend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE /* BOLD COLOR PART ONLY */);
                } // IF LIMIT REACHED

                if (documentaryToView > documentariesToBeViewedCount) {
                    String sDENOMINATOR = String.valueOf(documentaryToView);
                    int istart = documentariesToBeViewedListCountSBB.indexOf(sDENOMINATOR);
                    int iend = istart + sDENOMINATOR.length();
                    documentariesToViewSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorRed)), istart, iend, 0);
                    documentariesToViewSSB.setSpan(new StyleSpan(Typeface.BOLD), istart, iend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE /* BOLD COLOR PART ONLY */);
                } // IF LIMIT REACHED

                if (documentaryIgnore > documentariesIgnoreCount) {
                    String sDENOMINATOR = String.valueOf(documentaryIgnore);
                    int istart = documentariesIgnoreListCountSBB.indexOf(sDENOMINATOR);
                    int iend = istart + sDENOMINATOR.length();
                    documentariesIgnoreSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorRed)), istart, iend, 0);
                    documentariesIgnoreSSB.setSpan(new StyleSpan(Typeface.BOLD), istart, iend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE /* BOLD COLOR PART ONLY */);
                } // IF LIMIT REACHED

            } // IF FULL PRODUCT OR DOCUMENTARY PRODUCT


            /** INFLATE CUSTOM LAYOUT.  **/
            LayoutInflater li = LayoutInflater.from(this);
            // Inflated with no parent because the dialog supplies the container when setView
            // attaches it.
            View alertDialogCustomView = li.inflate(R.layout.alert_dialog_my_limits, null);

            // There are fourteen rows in alert_dialog_my_limits, and each is filled below with the
            // matching builder, keeping any red bold spans.
            TextView allTitlesTV = alertDialogCustomView.findViewById(R.id.hollywood_watched_movies1);
            TextView hollywoodWatchListTV = alertDialogCustomView.findViewById(R.id.hollywood_watch_list1);
            TextView hollywoodIgnoreListTV = alertDialogCustomView.findViewById(R.id.hollywood_ignore_list1);
            TextView indianTitlesTV = alertDialogCustomView.findViewById(R.id.indian_watched_movies1);
            TextView indianWatchListTV = alertDialogCustomView.findViewById(R.id.indian_watch_list1);
            TextView indianIgnoreListTV = alertDialogCustomView.findViewById(R.id.indian_ignore_list1);
            TextView songsLikeListTV = alertDialogCustomView.findViewById(R.id.songs_like_list1);
            TextView songsUnlikeListTV = alertDialogCustomView.findViewById(R.id.songs_unlike_list1);
            TextView koreanDramasSeenList = alertDialogCustomView.findViewById(R.id.dramas_seen_list1);
            TextView koreanDramasToBeSeenList = alertDialogCustomView.findViewById(R.id.dramas_to_be_seen_list1);
            TextView koreanDramasIgnoreList = alertDialogCustomView.findViewById(R.id.dramas_ignore_list1);
            TextView documentaryViewedList = alertDialogCustomView.findViewById(R.id.documentary_viewed_list1);
            TextView documentaryToViewList = alertDialogCustomView.findViewById(R.id.documentary_to_view_list1);
            TextView documentaryIgnoreList = alertDialogCustomView.findViewById(R.id.documentary_ignore_list1);


            /** SET THE TEXTVIEWS **/
            allTitlesTV.setText(allTitlesSSB);

            hollywoodWatchListTV.setText(hollywoodWatchListSSB);

            hollywoodIgnoreListTV.setText(hollywoodIgnoreListSSB);

            indianTitlesTV.setText(indianTitlesSSB);

            indianWatchListTV.setText(indianWatchListSSB);

            indianIgnoreListTV.setText(indianIgnoreListSSB);

            songsLikeListTV.setText(bollywoodSongsLikeSSB);

            songsUnlikeListTV.setText(bollywoodSongsUnlikeSSB);

            koreanDramasSeenList.setText(koreanDramasSeenSSB);

            koreanDramasToBeSeenList.setText(koreanDramasToSeeSSB);

            koreanDramasIgnoreList.setText(koreanDramasIgnoreSSB);

            documentaryViewedList.setText(documentariesViewedSSB);

            documentaryToViewList.setText(documentariesToViewSSB);

            documentaryIgnoreList.setText(documentariesIgnoreSSB);

            AlertDialog.Builder myLimitsAlertDialog = new AlertDialog.Builder(MyDatabaseActivity.this);
            myLimitsAlertDialog.setView(alertDialogCustomView);

            // The OK handler does nothing. Pressing the button still closes the dialog, as
            // AlertDialog buttons do by default.
            myLimitsAlertDialog.setPositiveButton(R.string
                            .alert_dialog_ok
                    , new DialogInterface
                            .OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            myLimitsAlertDialog.create().show();

        } // ENTRIES COUNT BRANCH

        // Every branch, including the handled ones, returns the superclass result instead of true.
        return super.onOptionsItemSelected(menuItem);
    }


    /** Navigation bar item selection handling **/
    private NavigationBarView.OnItemSelectedListener onItemSelectedListener = new NavigationBarView.OnItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            /** Bottom navigation bar item selection **/
            SharedPreferences sharedPreferences_sorting = getSharedPreferences("SORTING", MODE_PRIVATE);
            // commit() writes synchronously, so the code is stored before the list loads and
            // before a later onResume reads it.
            SharedPreferences.Editor editor = sharedPreferences_sorting.edit();

            // Each recognised item stores its code, builds a fresh MyDatabaseOperations and loads
            // the list with that code. Returning true lets the bar show the item as selected.
            if (item.getItemId() == R.id.title_asc) {

                /** Put preference for selected item **/
                editor.putInt("sort_bottom_navigation", 1);
                editor.commit();
                MyDatabaseOperations myDatabaseOperations = new MyDatabaseOperations(MyDatabaseActivity.this, recyclerView, message);
                int sortOrder = 1;
                myDatabaseOperations.getAllLists(sortOrder);
                return true;

            } else if (item.getItemId() == R.id.title_desc) {

                /** Put preference for selected item **/
                editor.putInt("sort_bottom_navigation", 2);
                editor.commit();
                MyDatabaseOperations myDatabaseOperations = new MyDatabaseOperations(MyDatabaseActivity.this, recyclerView, message);
                int sortOrder = 2;
                myDatabaseOperations.getAllLists(sortOrder);
                return true;

            } else if (item.getItemId() == R.id.year_asc) {

                /** Put preference for selected item **/
                editor.putInt("sort_bottom_navigation", 3);
                editor.commit();
                MyDatabaseOperations myDatabaseOperations = new MyDatabaseOperations(MyDatabaseActivity.this, recyclerView, message);
                int sortOrder = 3;
                myDatabaseOperations.getAllLists(sortOrder);
                return true;

            } else if (item.getItemId() == R.id.year_desc) {

                /** Put preference for selected item **/
                editor.putInt("sort_bottom_navigation", 4);
                editor.commit();
                MyDatabaseOperations myDatabaseOperations = new MyDatabaseOperations(MyDatabaseActivity.this, recyclerView, message);
                int sortOrder = 4;
                myDatabaseOperations.getAllLists(sortOrder);
                return true;

            }

            // An unknown item id stores nothing and loads nothing, and returning false keeps the
            // bar from selecting it.
            return false;
        }
    };


    /** OnBackPressedCallback - Back button function **/
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            Intent returnIntent = new Intent();
            // Uses the same result code 1111 and empty intent as the up arrow in
            // onOptionsItemSelected.
            setResult(1111, returnIntent);
            finish();
        }
    };

}
