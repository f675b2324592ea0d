/*
 * Shows fourteen title counts on one fixed screen, one per TextView, with a Unity banner ad above
 * them. onCreate inflates the layout and installs the toolbar with an up arrow. It then looks up
 * the fourteen TextViews, puts a new BannerView into the ad container and hands it to UnityBanner
 * to load. Finally it calls loadStatistics, which asks PerformActions.getTitleCount for each
 * (group, index) pair and writes the results. The views must be looked up before loadStatistics
 * runs, because it writes into them directly. The up arrow is handled by finishing the activity.
 */
package com.dortelor.moviedatabase.free.Statistics;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dortelor.moviedatabase.free.Fragments.PerformActions;
import com.dortelor.moviedatabase.free.R;
import com.dortelor.moviedatabase.free.UnityBanner;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class ActivityStatistics21 extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Each view's number suffix is one more than the second argument it gets from getTitleCount,
     * e.g. hollywood2 shows getTitleCount(0,1); songs has only two views because group 2 is
     * queried for two indexes.
     */
    private TextView hollywood1,hollywood2,hollywood3,indian1,indian2,indian3,songs1,songs2,dramas1,dramas2,dramas3,
            documentaries1,documentaries2,documentaries3;

    //Banner Ad
    private RelativeLayout adViewContainer;
    private BannerView bannerView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics21);

        toolbar = findViewById(R.id.toolbar21);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line before; the home arrow it shows is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.Statistics);

        hollywood1 = findViewById(R.id.hollywood1);
        hollywood2 = findViewById(R.id.hollywood2);
        hollywood3 = findViewById(R.id.hollywood3);
        indian1 = findViewById(R.id.indian1);
        indian2 = findViewById(R.id.indian2);
        indian3 = findViewById(R.id.indian3);
        songs1 = findViewById(R.id.songs1);
        songs2 = findViewById(R.id.songs2);
        dramas1 = findViewById(R.id.dramas1);
        dramas2 = findViewById(R.id.dramas2);
        dramas3 = findViewById(R.id.dramas3);
        documentaries1 = findViewById(R.id.documentaries1);
        documentaries2 = findViewById(R.id.documentaries2);
        documentaries3 = findViewById(R.id.documentaries3);


        ///////////////////////////////////////BANNER AD/////////////////////////////////////////
        adViewContainer = findViewById(R.id.adViewStatistics21);
        // The placement id comes from a string resource, and the size is worked out from the
        // application context, so the banner width follows the device.
        bannerView = new BannerView(this,getResources().getString(R.string.BANNER_5_DOCUMENTARIES_ALL_STAT),
                UnityBannerSize.getDynamicSize(getApplicationContext()));
        // Clearing the container first leaves exactly one child in it, the banner built above.
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerView);

        UnityBanner unityBanner = new UnityBanner(this);
        unityBanner.loadUnityBanner(bannerView,adViewContainer,21);
        ///////////////////////////////////////////////////////////////////////////////////////////


        ///////////////////////////////////////LOAD STATISTICS////////////////////////////////////
        loadStatistics();
        ///////////////////////////////////////////////////////////////////////////////////////////

    }


    /**
     * Runs every count query on the calling thread before any text is written, so an exception
     * from a query leaves all fourteen views unchanged; it only sets text, so calling it again
     * refreshes the screen.
     */
    public void loadStatistics() {

        PerformActions actions = new PerformActions(this);

        // Pairs run group 0 to 4 and index 0 to 2, except group 2, which has indexes 0 and 1 only:
        // fourteen queries in all.
        Long total1 = actions.getTitleCount(0,0);
        Long total2 = actions.getTitleCount(0,1);
        Long total3 = actions.getTitleCount(0,2);
        Long total4 = actions.getTitleCount(1,0);
        Long total5 = actions.getTitleCount(1,1);
        Long total6 = actions.getTitleCount(1,2);
        Long total7 = actions.getTitleCount(2,0);
        Long total8 = actions.getTitleCount(2,1);
        Long total9 = actions.getTitleCount(3,0);
        Long total10 = actions.getTitleCount(3,1);
        Long total11 = actions.getTitleCount(3,2);
        Long total12 = actions.getTitleCount(4,0);
        Long total13 = actions.getTitleCount(4,1);
        Long total14 = actions.getTitleCount(4,2);


        // Long.toString gives plain decimal digits, e.g. 1234 shows as "1234" with no grouping
        // separators.
        hollywood1.setText(total1.toString());
        hollywood2.setText(total2.toString());
        hollywood3.setText(total3.toString());
        indian1.setText(total4.toString());
        indian2.setText(total5.toString());
        indian3.setText(total6.toString());
        songs1.setText(total7.toString());
        songs2.setText(total8.toString());
        dramas1.setText(total9.toString());
        dramas2.setText(total10.toString());
        dramas3.setText(total11.toString());
        documentaries1.setText(total12.toString());
        documentaries2.setText(total13.toString());
        documentaries3.setText(total14.toString());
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
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // android.R.id.home is the id of the toolbar's up arrow; the item is still passed to the
        // base class after finish.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


}
