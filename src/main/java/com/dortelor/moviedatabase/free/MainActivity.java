/*
 * Runs the main screen: a five-tab ViewPager2 of content categories with a navigation drawer, plus
 * Unity interstitial and rewarded ads and a Billing helper. onCreate wires the views, restores the
 * last tab from the FRAGMENT preferences, starts ads and billing, then calls load(), which fills
 * products and limits on a worker thread before handling any shared text. Results from two
 * launchers drive how often interstitials appear through midCounter, and the import and export
 * launchers pass a picked Uri to DatabaseImportExport. A completed rewarded video reads the REWARD
 * preferences and either raises a list limit in LIMITS or sets an import or export flag in
 * BACK_UP. Two public static flags expose billing readiness and rewarded-ad availability, and the
 * drawer can switch to a product menu titled from the PRODUCTS and PRICES preferences.
 */
package com.dortelor.moviedatabase.free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dortelor.moviedatabase.free.Database.DatabaseImportExport;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

/**
 * Serves as its own drawer item listener and as the Unity Ads initialization listener; both
 * initialization callbacks are empty, so ad loads are requested without waiting for them.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, IUnityAdsInitializationListener {

    private DrawerLayout drawer;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private TabLayout tabLayout;
    private ViewPager2 viewPager2 = null;

    /**
     * Static, so other classes can read it through getBilling(); this class only ever sets it to
     * false, on the final back press, and onResume re-runs billing setup for as long as it is
     * false.
     */
    public static boolean isBillingClientReady;
    /**
     * Set true by loadListenerRewarded on a successful load and false on a failed load, after each
     * rewarded show ends, and in onDestroy.
     */
    public static boolean isRewardedVideoAdLoaded;

    private Billing billing;
    private Handler handlerIntent;

    public static boolean getBilling() {
        return isBillingClientReady;
    }
    /**
     * Returns isRewardedVideoAdLoaded, the readiness flag for the rewarded placement.
     */
    public static boolean get() {
        return isRewardedVideoAdLoaded;
    }

    /**
     * Shared by both interstitial launchers and cycling between 1 and 2; a qualifying return that
     * finds it at 2 shows an interstitial, so every second qualifying return shows one, whichever
     * launcher it came from.
     */
    private int midCounter = 1;

    /**
     * Interstitial load results are only logged; after a failed load nothing retries until the
     * counter next reaches 2.
     */
    private IUnityAdsLoadListener loadListenerInterstitial = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            Log.v("OMD-Interstitial", "Unity Interstitial Ad is loaded");
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("OMD-Interstitial", "Unity Interstitial Ad failed to load with error: [" + error + "] " + message);
        }
    };

    /**
     * Interstitial show events are only logged; neither the counter nor any flag changes on
     * failure or completion.
     */
    private IUnityAdsShowListener showListenerInterstitial = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("OMD-Interstitial", "Unity Interstitial Ad failed to show with error: [" + error + "] " + message);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.v("OMD-Interstitial", "onUnityAdsShowStart: ");
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.v("OMD-Interstitial", "onUnityAdsShowClick: ");
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            Log.v("OMD-Interstitial", "onUnityAdsShowComplete: ");
        }
    };

    /**
     * Keeps isRewardedVideoAdLoaded in step with the latest load attempt for the rewarded
     * placement.
     */
    private IUnityAdsLoadListener loadListenerRewarded = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            isRewardedVideoAdLoaded = true;
            Log.v("OMD-Rewarded", "Unity Rewarded Ad is loaded");
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            isRewardedVideoAdLoaded = false;
            Log.e("OMD-Rewarded", "Unity Rewarded Ad failed to load with error: [" + error + "] " + message);
        }
    };
    private IUnityAdsShowListener showListenerRewarded = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("OMD-Rewarded", "Unity Rewarded Ad failed to show with error: [" + error + "] " + message);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.v("OMD-Rewarded", "onUnityAdsShowStart: ");
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.v("OMD-Rewarded", "onUnityAdsShowClick: ");
        }

        // A reward is granted only when the viewer watched to the end (COMPLETED); a skipped view
        // falls straight through to requesting the next ad.
        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {

            Log.v("OMD-Rewarded", "onUnityAdsShowComplete: ");

            if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {

                SharedPreferences sharedPreferences1 = getSharedPreferences("REWARD", MODE_PRIVATE);
                // When nothing was stored, fragmentNumber defaults to -1, which matches neither
                // 0–4 nor the backup codes below, so no reward is granted.
                int fragmentNumber = sharedPreferences1.getInt("fragmentNumber", -1);
                int selectedButton = sharedPreferences1.getInt("selectedButton", -1);

                // Values 0–4 name a category in the same order as the tab titles (Hollywood,
                // Indian, Songs, Dramas, Documentaries); selectedButton then picks one of that
                // category's lists, giving a display name and a LIMITS key.
                if (fragmentNumber >= 0 && fragmentNumber <= 4) {

                    String list = null;
                    String string = null;

                    // For the first two categories, buttons 0 and 2 both select the ignore list;
                    // Songs maps only buttons 0 and 1.
                    if (fragmentNumber == 0 && selectedButton == 0){
                        string = getResources().getString(R.string.Hollywood_Ignore_List);
                        list = "hollywood_ignore_list";
                    }
                    else if (fragmentNumber == 0 && selectedButton == 1){
                        string= getResources().getString(R.string.Hollywood_Watch_List);
                        list = "hollywood_watch_list";
                    }
                    else if (fragmentNumber == 0 && selectedButton == 2){
                        string = getResources().getString(R.string.Hollywood_Ignore_List);
                        list = "hollywood_ignore_list";
                    }
                    else if (fragmentNumber == 1 && selectedButton == 0){
                        string = getResources().getString(R.string.Indian_Ignore_List);
                        list = "indian_ignore_list";
                    }
                    else if (fragmentNumber == 1 && selectedButton == 1){
                        string = getResources().getString(R.string.Indian_Watch_List);
                        list = "indian_watch_list";
                    }
                    else if (fragmentNumber == 1 && selectedButton == 2){
                        string = getResources().getString(R.string.Indian_Ignore_List);
                        list = "indian_ignore_list";
                    }
                    else if (fragmentNumber == 2 && selectedButton == 0){
                        string = getResources().getString(R.string.Songs_Like_List);
                        list = "songs_like_list";
                    }
                    else if (fragmentNumber == 2 && selectedButton == 1){
                        string = getResources().getString(R.string.Songs_Unlike_List);
                        list = "songs_unlike_list";
                    }
                    else if (fragmentNumber == 3 && selectedButton == 0){
                        string = getResources().getString(R.string.Dramas_Seen_List);
                        list = "dramas_seen_list";
                    }
                    else if (fragmentNumber == 3 && selectedButton == 1){
                        string = getResources().getString(R.string.Dramas_To_Be_Seen_List);
                        list = "dramas_tobeseen_list";
                    }
                    else if (fragmentNumber == 3 && selectedButton == 2){
                        string = getResources().getString(R.string.Dramas_Ignore_List);
                        list = "dramas_ignore_list";
                    }
                    else if (fragmentNumber == 4 && selectedButton == 0){
                        string = getResources().getString(R.string.Documentaries_Viewed_List);
                        list = "documentaries_viewed_list";
                    }
                    else if (fragmentNumber == 4 && selectedButton == 1){
                        string = getResources().getString(R.string.Documentaries_To_View_List);
                        list = "documentaries_toview_list";
                    }
                    else if (fragmentNumber == 4 && selectedButton == 2){
                        string = getResources().getString(R.string.Documentaries_Ignore_List);
                        list = "documentaries_ignore_list";
                    }

                    String strList = list;
                    String strAlert = string;

                    // Each of the three branches reads the current limit, with 25 when the key is
                    // absent, stores limit + 2 and shows the new total; for example, a fresh
                    // hollywood_ignore_list goes from 25 to 27, and a second reward takes it to
                    // 29.
                    if (fragmentNumber == 0 && selectedButton == 0) {
                        SharedPreferences sharedPreferences = getSharedPreferences("LIMITS", MODE_PRIVATE);
                        int limit = sharedPreferences.getInt(list, 25);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        int newLimit = limit + 2;
                        editor.putInt(strList, newLimit);
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so a read right after this already sees the new limit.
                        editor.apply();

                        // The message ends with the list's display name and its new limit, such as
                        // the Hollywood ignore list name followed by " = 27.".
                        reward(getResources().getString(R.string.Your_Reward), getResources().getString(R.string.earned_reward_2) + "\n\n" + strAlert + " = " + newLimit + ".");
                    }
                    else if (fragmentNumber == 1 && selectedButton == 0) {
                        SharedPreferences sharedPreferences = getSharedPreferences("LIMITS", MODE_PRIVATE);
                        int limit = sharedPreferences.getInt(list, 25);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        int newLimit = limit + 2;
                        editor.putInt(strList, newLimit);
                        editor.apply();

                        reward(getResources().getString(R.string.Your_Reward), getResources().getString(R.string.earned_reward_2) + "\n\n" + strAlert + " = " + newLimit + ".");
                    }
                    else {
                        SharedPreferences sharedPreferences = getSharedPreferences("LIMITS", MODE_PRIVATE);
                        int limit = sharedPreferences.getInt(list, 25);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        int newLimit = limit + 2;
                        editor.putInt(strList, newLimit);
                        editor.apply();

                        reward(getResources().getString(R.string.Your_Reward), getResources().getString(R.string.earned_reward_2) + "\n\n" + strAlert + " = " + newLimit + ".");
                    }
                }
                else {

                    // Values 101–103 come from import requests and grant import1, import2 or
                    // import3; 201–203 grant export1, export2 or export3 the same way.
                    if (fragmentNumber == 101 || fragmentNumber == 102 || fragmentNumber == 103){
                        SharedPreferences sharedPreferences = getSharedPreferences("BACK_UP", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        // import1 and import2 are cleared after use; import3 stays true until
                        // the back press that finishes the activity clears it.
                        editor.putBoolean("import" + (fragmentNumber - 100), true);

                        editor.apply();
                        reward(getResources().getString(R.string.Your_Reward), getResources().getString(R.string.message_import));
                    }
                    else if (fragmentNumber == 201 || fragmentNumber == 202 || fragmentNumber == 203){
                        SharedPreferences sharedPreferences = getSharedPreferences("BACK_UP", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();

                        editor.putBoolean("export" + (fragmentNumber - 200), true);

                        editor.apply();
                        reward(getResources().getString(R.string.Your_Reward), getResources().getString(R.string.message_export));
                    }
                }
            }

            // Get Next Ad
            loadUnityRewarded();
            // Cleared after the next load is requested, so no ad reads as ready until
            // loadListenerRewarded reports the new one; this runs for completed and skipped views
            // alike.
            isRewardedVideoAdLoaded = false;
        }
    };

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * activity reaches STARTED; registering at creation also lets a result reach a re-created
     * activity.
     */
    ActivityResultLauncher<Intent> activityResultLaunchInterstitialMid = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only results 1111 through 1115 count toward the interstitial cadence; any
                    // other code, including RESULT_OK and RESULT_CANCELED, is ignored.
                    if (result.getResultCode() == 1111 || result.getResultCode() == 1112 ||
                        result.getResultCode() == 1113 || result.getResultCode() == 1114 ||
                        result.getResultCode() == 1115){

                        // Trace from midCounter = 1: the first counted return raises it to 2 and
                        // preloads an interstitial; the next one finds 2, resets it to 1 and shows
                        // the preloaded ad.
                        if (midCounter >= 2) {
                            midCounter = 1;
                            showUnityInterstitial();
                        }
                        else {
                            midCounter++;
                            if (midCounter >= 2) {
                                // Get Next Ad
                                UnityAds.load(getResources().getString(R.string.INTERSTITIAL_6_MID), loadListenerInterstitial);
                            }
                        }
                    }
                }
            });

    /**
     * Public, so it can be launched from outside this class; it shares midCounter with the
     * launcher above, so returns from either one advance the same cycle.
     */
    public ActivityResultLauncher<Intent> activityResultLaunchInterstitialAdd = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Counts results 0 through 4; 0 is also the value of Activity.RESULT_CANCELED,
                    // so a return that sets no result still counts here.
                    if (result.getResultCode() == 0 ||
                        result.getResultCode() == 1 ||
                        result.getResultCode() == 2 ||
                        result.getResultCode() == 3 ||
                        result.getResultCode() == 4){

                        if (midCounter >= 2) {
                            midCounter = 1;
                            showUnityInterstitial();
                        }
                        else {
                            midCounter++;
                            if (midCounter >= 2) {
                                // Get Next Ad
                                UnityAds.load(getResources().getString(R.string.INTERSTITIAL_6_MID), loadListenerInterstitial);
                            }
                        }
                    }
                }
            });

    /**
     * Receives the destination chosen for an export; on RESULT_OK the database copy is written to
     * that Uri, and any other result does nothing.
     */
    public ActivityResultLauncher<Intent> activityResultLaunchExport = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // The result's Intent and the Uri inside it are read without null checks,
                        // so a RESULT_OK return must carry an Intent with a Uri.
                        Uri uri = data.getData();
                        new DatabaseImportExport(MainActivity.this).copyDatabaseToUri(uri);
                    }
                }
            }
    );
    /**
     * Mirrors the export launcher: a Uri returned with RESULT_OK goes to importFromUri, using a
     * new DatabaseImportExport for each result.
     */
    public ActivityResultLauncher<Intent> activityResultLaunchImport = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        Uri uri = data.getData();
                        new DatabaseImportExport(MainActivity.this).importFromUri(uri);
                    }
                }
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.app_title);

        tabLayout = findViewById(R.id.tab_layout);

        // Tied to this activity's lifecycle, so the callback is active only while the activity is
        // at least STARTED and is removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        viewPager2 = findViewById(R.id.view_pager);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(MainActivity.this);
        viewPager2.setAdapter(viewPagerAdapter);

        // The last selected tab is restored before the mediator attaches; 0, the first tab, is
        // used when nothing was saved.
        SharedPreferences sharedPreferences = getSharedPreferences("FRAGMENT", MODE_PRIVATE);
        int selected_fragment = sharedPreferences.getInt("fragment_selected", 0);
        viewPager2.setCurrentItem(selected_fragment);

        // Titles follow adapter positions 0–4; any later position would get no text.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                if (position == 0) tab.setText(R.string.Hollywood);
                else if (position == 1) tab.setText(R.string.Indian);
                else if (position == 2) tab.setText(R.string.Songs);
                else if (position == 3) tab.setText(R.string.Dramas);
                else if (position == 4) tab.setText(R.string.Documentary);
            }
        });
        tabLayoutMediator.attach();

        // Every tab selection, by tap or by a pager swipe that the mediator turns into a
        // selection, is saved to FRAGMENT so the next onCreate opens on the same tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager2.setCurrentItem(tab.getPosition());

                SharedPreferences sharedPreferences1 = getSharedPreferences("FRAGMENT", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putInt("fragment_selected", tab.getPosition());
                editor.apply();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        drawer = findViewById(R.id.drawerLayout);
        // The toggle links the drawer to the toolbar's navigation button; syncState() makes the
        // icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        // A null tint list draws the menu icons in their own colors instead of the theme tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // The third argument, false, turns Unity test mode off; this activity receives the
        // initialization callbacks, which are empty.
        UnityAds.initialize(getApplicationContext(), getResources().getString(R.string.UNITY_GAME_ID), false,this);

        // The first rewarded ad is requested right away, while initialization may still be
        // running.
        loadUnityRewarded();

        billing = new Billing(MainActivity.this);
        // Created on the UI thread, so runnables posted to it from load()'s worker thread run back
        // on the UI thread.
        handlerIntent = new Handler();

        // Called last, so handlerIntent, which the worker thread posts to, already exists.
        load(savedInstanceState);
    }

    /**
     * Loads products and limits off the UI thread. Only then does it handle a shared-text intent
     * on the UI thread, so an item added from a share sees the loaded limits. An activity re-created
     * from saved state (a rotation) has handled its share already and skips it.
     */
    private void load(Bundle savedInstanceState){
        // A plain thread not tied to the lifecycle: it keeps running if the activity finishes, and
        // MainLoad holds MainActivity.this until both loads return.
        Thread thread = new Thread() {
            @Override
            public void run() {
                MainLoad mainLoad = new MainLoad(MainActivity.this);
                mainLoad.loadProducts();
                mainLoad.loadLimits();

                // handlerIntent moves the shared-text handling to the UI thread once both loads
                // have returned.
                handlerIntent.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception while reading or adding the shared text is printed and
                        // dropped, so it does not end the activity.
                        try {
                            Intent receivedIntent = getIntent();
                            String type = receivedIntent.getType();
                            if (type.equals("text/plain") && savedInstanceState == null){

                                String text = receivedIntent.getStringExtra(Intent.EXTRA_TEXT);
                                // An intent with the plain-text type but no EXTRA_TEXT adds
                                // nothing.
                                if (text != null) new Add(MainActivity.this).addFromIntent(text);

                            }
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });
            }
        };
        thread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Billing setup is retried on every resume until the ready flag is true, so returning to
        // the app after a failed connection tries again.
        if (!getBilling())
             billing.setBillingClient();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Because the flag is static, it is cleared here; a new instance of the activity waits for
        // its own rewarded load before an ad reads as ready.
        isRewardedVideoAdLoaded = false;
        super.onDestroy();
    }

    /**
     * Initialization results are ignored; loads go ahead regardless and report through their own
     * listeners.
     */
    @Override
    public void onInitializationComplete() {
    }
    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
    }

    /**
     * Shows the same INTERSTITIAL_6_MID placement the launchers preload; show outcomes only go to
     * the log.
     */
    private void showUnityInterstitial() {
        UnityAds.show(MainActivity.this, getResources().getString(R.string.INTERSTITIAL_6_MID), new UnityAdsShowOptions(), showListenerInterstitial);
    }

    /**
     * Requests the REWARDED_7 placement; loadListenerRewarded then sets or clears
     * isRewardedVideoAdLoaded.
     */
    public void loadUnityRewarded(){
        UnityAds.load(getResources().getString(R.string.REWARDED_7), loadListenerRewarded);
    }
    /**
     * The reward is granted in showListenerRewarded, which reads fragmentNumber and selectedButton
     * from the REWARD preferences at completion, so those must be stored before this is called.
     */
    public void showUnityRewarded() {
        UnityAds.show(MainActivity.this, getResources().getString(R.string.REWARDED_7), new UnityAdsShowOptions(), showListenerRewarded);
    }

    /**
     * Enabled from the start (true), so it replaces the default back behavior for as long as the
     * activity lives.
     */
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // An open drawer absorbs the back press; only a back press with the drawer closed
            // leaves the screen.
            if (drawer.isDrawerOpen(GravityCompat.START))
                drawer.closeDrawer(GravityCompat.START);
            else {
                // Leaving ends the billing connection and clears the ready flag, so the static
                // value no longer reports a live client, and revokes the import3 and export3
                // grants before finish().
                billing.endConnection();
                isBillingClientReady = false;
                SharedPreferences sharedPreferences = getSharedPreferences("BACK_UP", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("import3", false);
                editor.putBoolean("export3", false);
                editor.apply();
                finish();
            }
        }
    };

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // A new MainNavigation handles each selection and is given the drawer, toolbar and
        // billing; its return value decides whether the item is shown as selected.
        return new MainNavigation(MainActivity.this).onNavigationItemSelected(item, drawer, toolbar, billing);
    }

    /**
     * Swaps the drawer to the products menu and titles each product from two preference files: an
     * owned item reads "(purchased)", and any other item shows its price. Owning
     * product_full_product marks every other product as purchased too.
     */
    public void loadInAppMenu() {

        NavigationView navigationViewInApp = findViewById(R.id.nav_view);
        // menu is the same Menu object the view inflates into, so lookups after the clear and
        // inflate below find the product items.
        Menu menu = navigationViewInApp.getMenu();

        navigationViewInApp.getMenu().clear();
        navigationViewInApp.inflateMenu(R.menu.products);

        SharedPreferences sharedPreferences = getSharedPreferences("PRODUCTS", MODE_PRIVATE);
        SharedPreferences sharedPreferencesPrice = getSharedPreferences("PRICES", MODE_PRIVATE);

        MenuItem navFull = menu.findItem(R.id.unlock_full_product);
        // The inflated title is kept so the unowned case can append the price, giving "Title
        // (price)"; a price that was never stored gives "Title ()".
        String titleFull = navFull.toString();
        // Missing keys read as false, so a fresh install shows every product as unowned with its
        // price.
        boolean isFull = sharedPreferences.getBoolean("product_full_product", false);
        if (isFull) {
            navFull.setTitle(getResources().getString(R.string.Full_Version) + " (" + getResources().getString(R.string.purchased) + ")");
        }
        else {
            String priceFull = sharedPreferencesPrice.getString("price_full_product", "");
            navFull.setTitle(titleFull + " (" + priceFull + ")");
        }

        MenuItem navAds = menu.findItem(R.id.unlock_remove_ads);
        String titleAds = navAds.toString();
        boolean isRemoveAds = sharedPreferences.getBoolean("product_remove_ads", false);
        // Owning the full version counts as owning this product; the same rule applies to each
        // item below.
        if (isFull || isRemoveAds) {
            navAds.setTitle(getResources().getString(R.string.Remove_Ads) + " (" + getResources().getString(R.string.purchased) + ")");
        }
        else {
            String priceAds = sharedPreferencesPrice.getString("price_remove_ads", "");
            navAds.setTitle(titleAds + " (" + priceAds + ")");
        }

        MenuItem navBackUp = menu.findItem(R.id.unlock_import_export);
        String titleBackUp = navBackUp.toString();
        boolean isImportExport = sharedPreferences.getBoolean("product_import_export", false);
        if (isFull || isImportExport) {
            navBackUp.setTitle(getResources().getString(R.string.Buy_Back_Up) + " (" + getResources().getString(R.string.purchased) + ")");
        }
        else {
            String priceBackUp = sharedPreferencesPrice.getString("price_import_export", "");
            navBackUp.setTitle(titleBackUp + " (" + priceBackUp + ")");
        }

        MenuItem navHollywood = menu.findItem(R.id.unlock_hollywood);
        String titleHollywood = navHollywood.toString();
        boolean isHollywood = sharedPreferences.getBoolean("product_hollywood", false);
        if (isFull || isHollywood) {
            navHollywood.setTitle(getResources().getString(R.string.Hollywood) + " (" + getResources().getString(R.string.purchased) + ")");
        }
        else {
            String priceHollywood = sharedPreferencesPrice.getString("price_hollywood_lists", "");
            navHollywood.setTitle(titleHollywood + " (" + priceHollywood + ")");
        }

        MenuItem navIndian = menu.findItem(R.id.unlock_indian);
        String titleIndian = navIndian.toString();
        boolean isIndian = sharedPreferences.getBoolean("product_indian", false);
        if (isFull || isIndian) {
            navIndian.setTitle(getResources().getString(R.string.Indian) + " (" + getResources().getString(R.string.purchased) + ")");
        }
        else {
            String priceIndian = sharedPreferencesPrice.getString("price_indian_lists", "");
            navIndian.setTitle(titleIndian + " (" + priceIndian + ")");
        }

        MenuItem navSongs = menu.findItem(R.id.unlock_songs);
        String titleSongs = navSongs.toString();
        boolean isSongs = sharedPreferences.getBoolean("product_songs", false);
        if (isFull || isSongs) {
            navSongs.setTitle(getResources().getString(R.string.Songs) + " (" + getResources().getString(R.string.purchased) + ")");
        }
        else {
            String priceSongs = sharedPreferencesPrice.getString("price_songs_lists", "");
            navSongs.setTitle(titleSongs + " (" + priceSongs + ")");
        }

        MenuItem navDramas = menu.findItem(R.id.unlock_dramas);
        String titleDramas = navDramas.toString();
        boolean isDramas = sharedPreferences.getBoolean("product_dramas", false);
        if (isFull || isDramas) {
            navDramas.setTitle(getResources().getString(R.string.Dramas) + " (" + getResources().getString(R.string.purchased) + ")");
        }
        else {
            String priceDramas = sharedPreferencesPrice.getString("price_dramas_lists", "");
            navDramas.setTitle(titleDramas+ " (" + priceDramas + ")");
        }

        MenuItem navDocs = menu.findItem(R.id.unlock_documentary);
        String titleDocs = navDocs.toString();
        boolean isDocs = sharedPreferences.getBoolean("product_documentaries", false);
        if (isFull || isDocs) {
            navDocs.setTitle(getResources().getString(R.string.Documentary) + " (" + getResources().getString(R.string.purchased) + ")");
        }
        else {
            String priceDocs = sharedPreferencesPrice.getString("price_documentaries_lists", "");
            navDocs.setTitle(titleDocs + " (" + priceDocs + ")");
        }
    }

    /**
     * Marks all eight products unowned, shows the products menu with "Buy" titles, and arranges
     * for the main menu to return the next time the drawer closes.
     */
    private void reset() {
        String key[] = {"product_full_product", "product_remove_ads",
                "product_import_export", "product_hollywood", "product_indian",
                "product_songs", "product_dramas", "product_documentaries"};

        // The bound of 8 matches the key array's length; each key gets its own editor and apply().
        for (int x=0; x<8; x++){
            SharedPreferences sharedPreferences = getSharedPreferences("PRODUCTS", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key[x], false);
            editor.apply();
        }

        NavigationView navigationViewInApp = findViewById(R.id.nav_view);
        Menu menu = navigationViewInApp.getMenu();

        navigationViewInApp.getMenu().clear();
        navigationViewInApp.inflateMenu(R.menu.products);

        MenuItem navFull = menu.findItem(R.id.unlock_full_product);
        navFull.setTitle(getResources().getString(R.string.Buy_Full_Version));

        MenuItem navAds = menu.findItem(R.id.unlock_remove_ads);
        navAds.setTitle(getResources().getString(R.string.Remove_Ads));

        MenuItem navBackUp = menu.findItem(R.id.unlock_import_export);
        navBackUp.setTitle(getResources().getString(R.string.Buy_Back_Up));

        MenuItem navHollywood = menu.findItem(R.id.unlock_hollywood);
        navHollywood.setTitle(getResources().getString(R.string.Buy_Hollywood));

        MenuItem navIndian = menu.findItem(R.id.unlock_indian);
        navIndian.setTitle(getResources().getString(R.string.Buy_Indian));

        MenuItem navSongs = menu.findItem(R.id.unlock_songs);
        navSongs.setTitle(getResources().getString(R.string.Buy_Songs));

        MenuItem navDramas = menu.findItem(R.id.unlock_dramas);
        navDramas.setTitle(getResources().getString(R.string.Buy_Dramas));

        MenuItem navDocs = menu.findItem(R.id.unlock_documentary);
        navDocs.setTitle(getResources().getString(R.string.Buy_Documentary));

        // A second toggle whose only job is the close hook below; it is added alongside the toggle
        // from onCreate.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Restore the main menu once the drawer is closed
                NavigationView navigationViewInApp = findViewById(R.id.nav_view);
                navigationViewInApp.getMenu().clear();
                navigationViewInApp.inflateMenu(R.menu.main);
                // Removing itself makes the restore happen once, so later drawer closes keep
                // whatever menu is showing then.
                drawer.removeDrawerListener(this);
            }
        };
        drawer.addDrawerListener(toggle);
    }

    /**
     * Plain message dialog whose single OK button just dismisses it.
     */
    public void alert(String str){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Titled dialog used for every reward notice; show() on the builder creates and displays it in
     * one step.
     */
    private void reward(String title, String mes){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(mes);
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.show();
    }
}
