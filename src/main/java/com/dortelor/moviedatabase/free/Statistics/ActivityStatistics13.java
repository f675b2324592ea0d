/*
 * Lists the entries of one database table whose year matches the year passed in the Intent, sorted
 * by title ignoring case. onCreate reads fragmentNumber, selectedButton and year, shows the list
 * name that PerformActions derives from the pair, sets up the toolbar, recycler and banner, then
 * calls calculateYears. That method queries DatabaseHelper.getMovieYears with the year and the
 * table name from PerformActions, and wraps each row in an ObjectStatistics for
 * AdapterStatistics13.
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
import java.util.Comparator;

public class ActivityStatistics13 extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView listName;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private AdapterStatistics13 adapter;

    private int fragmentNumber, selectedButton;
    /**
     * Year text from the Intent's "year" extra, used as the filter for the query; it is null if
     * the extra is absent.
     */
    private String year;

    private RelativeLayout adViewContainer;
    private BannerView bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics13);

        Intent i = getIntent();
        fragmentNumber = i.getIntExtra("fragmentNumber", -1);
        selectedButton = i.getIntExtra("selectedButton", -1);
        year = i.getStringExtra("year");

        toolbar = findViewById(R.id.toolbar_statistics13);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fragment/selectedButton pair must match what the previous screen used, because the
        // same pair picks the list name here and the table name in calculateYears.
        setTitle(R.string.Movies_Year);

        listName = findViewById(R.id.list_name_statistics13);
        PerformActions pa = new PerformActions(this);
        listName.setText(pa.getListName(fragmentNumber, selectedButton));

        recyclerView = findViewById(R.id.recycler_view_statistics13);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adViewContainer = findViewById(R.id.adViewStatistics13);
        bannerView = new BannerView(this, getResources().getString(R.string.BANNER_4_DRAMAS_DETAIL_STAT), UnityBannerSize.getDynamicSize(getApplicationContext()));
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerView);
        UnityBanner unityBanner = new UnityBanner(this);
        unityBanner.loadUnityBanner(bannerView, adViewContainer, 13);

        calculateYears();
    }

    private void calculateYears(){
        String tableName = new PerformActions(this).getTableName(fragmentNumber, selectedButton);
        DatabaseHelper db = new DatabaseHelper(this);
        // Rows come back from getMovieYears; this method reads columns 1 and 4 of each.
        Cursor cursor = db.getMovieYears(year, tableName);

        if (cursor != null){
            ArrayList<ObjectStatistics> objectsCollector = new ArrayList<>();

            if (cursor.moveToFirst()){
                do {
                    // ObjectStatistics is reused from the per-year screen: the title is stored in
                    // the total field and the row's year in the year field, so AdapterStatistics13
                    // must read them that way round.
                    String title = cursor.getString(1);
                    String titleYear = cursor.getString(4);

                    ObjectStatistics obj = new ObjectStatistics();
                    obj.setTotal(title);
                    obj.setYear(titleYear);
                    objectsCollector.add(obj);
                } while (cursor.moveToNext());
            }

            // With no matching rows a single placeholder row is shown: the empty-list message in
            // the total field and "0" in the year field.
            if (objectsCollector.size() == 0){
                ObjectStatistics obj = new ObjectStatistics();
                obj.setTotal(getResources().getString(R.string.list_is_empty));
                obj.setYear("0");
                objectsCollector.add(obj);
            } else {
                //sort by total value in ascending order, ignoring case.
                // A raw Comparator needs the casts below. Collections.sort is stable, so rows
                // equal ignoring case keep their cursor order. A null total in any row makes
                // compareToIgnoreCase throw.
                Collections.sort(objectsCollector, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        ObjectStatistics p1 = (ObjectStatistics) o1;
                        ObjectStatistics p2 = (ObjectStatistics) o2;
                        return p1.getTotal().compareToIgnoreCase(p2.getTotal());
                    }
                });
            }

            // The adapter is built once from the sorted list; its rows do not change while the
            // screen is open.
            adapter = new AdapterStatistics13(this, objectsCollector);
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
