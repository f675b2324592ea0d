/*
 * Shows a fixed list of fourteen list names under a toolbar with a back arrow and a banner ad.
 * onCreate reads the fragmentNumber and selectedButton extras, sets up the toolbar, the
 * RecyclerView's linear layout and the banner, then calls loadlists, which resolves the names from
 * string resources and hands them to AdapterStatistics11.
 */
package com.dortelor.moviedatabase.free.Statistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.moviedatabase.free.R;
import com.dortelor.moviedatabase.free.UnityBanner;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;

public class ActivityStatistics11 extends AppCompatActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private AdapterStatistics11 adapter;

    /**
     * Read from the launching Intent with -1 when the extra is absent; nothing else in the
     * activity reads them.
     */
    private int fragmentNumber, selectedButton;

    private RelativeLayout adViewContainer;
    private BannerView bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics11);

        Intent i = getIntent();
        fragmentNumber = i.getIntExtra("fragmentNumber", -1);
        selectedButton = i.getIntExtra("selectedButton", -1);

        toolbar = findViewById(R.id.toolbar_statistics11);
        setSupportActionBar(toolbar);
        // The up arrow relies on setSupportActionBar having run just before, otherwise
        // getSupportActionBar returns null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.List_Total);

        recyclerView = findViewById(R.id.recycler_view_statistics11);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adViewContainer = findViewById(R.id.adViewStatistics11);
        bannerView = new BannerView(this, getResources().getString(R.string.BANNER_2_INDIAN_MYDATA_YOU_STAT), UnityBannerSize.getDynamicSize(getApplicationContext()));
        // Clearing first leaves the new banner as the container's only child if onCreate runs
        // again on the same layout.
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerView);
        UnityBanner unityBanner = new UnityBanner(this);
        // The number given to loadUnityBanner is the same as the screen's own suffix; its meaning
        // lies in UnityBanner.
        unityBanner.loadUnityBanner(bannerView, adViewContainer, 11);

        loadlists();
    }

    /**
     * Builds the row data: names are copied in array order, so the on-screen order is exactly the
     * order written in the array.
     */
    private void loadlists(){
        ArrayList<String> listNameArray = new ArrayList<>();

        String [] listNames = {
                getResources().getString(R.string.Hollywood_Watched_Movies),
                getResources().getString(R.string.Hollywood_Watch_List),
                getResources().getString(R.string.Hollywood_Ignore_List),
                getResources().getString(R.string.Indian_Watched_Movies),
                getResources().getString(R.string.Indian_Watch_List),
                getResources().getString(R.string.Indian_Ignore_List),
                getResources().getString(R.string.Songs_Like_List),
                getResources().getString(R.string.Songs_Unlike_List),
                getResources().getString(R.string.Dramas_Seen_List),
                getResources().getString(R.string.Dramas_To_Be_Seen_List),
                getResources().getString(R.string.Dramas_Ignore_List),
                getResources().getString(R.string.Documentaries_Viewed_List),
                getResources().getString(R.string.Documentaries_To_View_List),
                getResources().getString(R.string.Documentaries_Ignore_List),
        };


        // Copies each array entry into an ArrayList, the type the adapter constructor takes.
        for (int x=0; x<listNames.length; x++){
            listNameArray.add(listNames[x]);
        }

        // The adapter is created once per onCreate, and the list is not changed afterwards, so no
        // notify call is needed.
        adapter = new AdapterStatistics11(this, listNameArray);
        recyclerView.setAdapter(adapter);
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
        // Home finishes the activity; the call then still falls through to the superclass, whose
        // result is returned.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
