/*
 * Lists each distinct year found in one database table together with how many entries carry that
 * year, newest first by text order. onCreate reads fragmentNumber and selectedButton from the
 * Intent, and PerformActions turns that same pair into both the list name shown at the top and the
 * table name queried. calculateYears reads all years through DatabaseHelper, removes duplicates,
 * sorts them, asks the helper for a count per year and feeds the rows to AdapterStatistics12,
 * which also receives the pair.
 */
package com.dortelor.moviedatabase.free.Statistics;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.Database.DatabaseHelper;
import com.dortelor.moviedatabase.free.Fragments.PerformActions;
import com.dortelor.moviedatabase.free.R;
import com.dortelor.moviedatabase.free.UnityBanner;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class ActivityStatistics12 extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView listName;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private AdapterStatistics12 adapter;

    private int fragmentNumber, selectedButton;

    private RelativeLayout adViewContainer;
    private BannerView bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics12);

        Intent i = getIntent();
        fragmentNumber = i.getIntExtra("fragmentNumber", -1);
        // Both extras default to -1 when absent; they are passed on to PerformActions and to the
        // adapter.
        selectedButton = i.getIntExtra("selectedButton", -1);

        toolbar = findViewById(R.id.toolbar_statistics12);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.Year_Total);

        listName = findViewById(R.id.list_name_statistics12);

        recyclerView = findViewById(R.id.recycler_view_statistics12);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        PerformActions pa = new PerformActions(this);
        listName.setText(pa.getListName(fragmentNumber, selectedButton));

        adViewContainer = findViewById(R.id.adViewStatistics12);
        bannerView = new BannerView(this, getResources().getString(R.string.BANNER_3_SONGS_SEARCH_STAT), UnityBannerSize.getDynamicSize(getApplicationContext()));
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerView);
        UnityBanner unityBanner = new UnityBanner(this);
        // Same container-reset and banner-load sequence as the other statistics screens, with this
        // screen's banner id and number.
        unityBanner.loadUnityBanner(bannerView, adViewContainer, 12);

        calculateYears();
    }

    /**
     * Example: cursor years "2010", "2003", "2010" become the set {2010, 2003}, sort to ["2010",
     * "2003"], and each then gets its own count query, so one count query runs per distinct year.
     */
    private void calculateYears(){
        String tableName = new PerformActions(this).getTableName(fragmentNumber, selectedButton);
        DatabaseHelper db = new DatabaseHelper(this);
        Cursor cursor = db.getAllYears(tableName);

        if (cursor != null){
            ArrayList<String> years = new ArrayList<>();
            if (cursor.moveToFirst()){
                do {
                    // The year is read from column 0 of the getAllYears result.
                    String year = cursor.getString(0);
                    years.add(year);
                } while (cursor.moveToNext());
            }

            // A HashSet drops duplicates but loses order; the sort below restores a fixed order.
            HashSet<String> hashSet = new HashSet<String>();
            hashSet.addAll(years);
            years.clear();
            years.addAll(hashSet);
            // Reverse string order, not numeric: for equal-length years this is newest first, but
            // "999" would sort ahead of "2010".
            Collections.sort(years, Collections.<String>reverseOrder());

            ArrayList<ObjectStatistics> objectsCollector = new ArrayList<>();

            // An empty table still gets one row holding the empty-list message with a total of
            // "0", so the screen never appears blank.
            if (years.size() == 0){
                ObjectStatistics obj = new ObjectStatistics();
                obj.setYear(getResources().getString(R.string.list_is_empty));
                obj.setTotal("0");
                objectsCollector.add(obj);
            } else {
                for (int x = 0; x<years.size(); x++){
                    // Counts are fetched per year and stored as text because ObjectStatistics
                    // holds strings.
                    Long total = db.getCountedMovieYears(years.get(x), tableName);
                    ObjectStatistics obj = new ObjectStatistics();
                    obj.setYear(years.get(x));
                    obj.setTotal(String.valueOf(total));
                    objectsCollector.add(obj);
                }
            }

            adapter = new AdapterStatistics12(this, objectsCollector, fragmentNumber, selectedButton);
            recyclerView.setAdapter(adapter);
        }
        cursor.close();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        // Home finishes the activity and the call still reaches the superclass.
        return super.onOptionsItemSelected(item);
    }
}
