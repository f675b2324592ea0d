/*
 * Robolectric tests for MainActivity's shell: its tabs, the navigation drawer and its swapped
 * submenus, the screens and bottom sheets started from drawer items, product titles and refused
 * purchases, rewarded-ad grants, back handling, interstitial counting, settings and the about
 * screen. Every test begins with start(), which builds the activity, waits for the background
 * loader to write LIMIT_OLD into LIMITS preferences, and then drains the main looper. The static
 * controller keeps the latest activity so a test can recreate it. Drawer items are fired by
 * calling onNavigationItemSelected directly. Results are read from started intents, shadow
 * dialogs, preferences and log lines.
 */
package com.dortelor.moviedatabase.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.dortelor.moviedatabase.free.MyDatabase.MyDatabaseActivity;
import com.dortelor.moviedatabase.free.Statistics.ActivityStatistics11;
import com.dortelor.moviedatabase.free.Statistics.ActivityStatistics21;
import com.dortelor.moviedatabase.free.TMDB.movies.AllMoviesActivity;
import com.dortelor.moviedatabase.free.TMDB.tvshows.AllTVShowsActivity;
import com.dortelor.moviedatabase.free.YouTube.YouTubeActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Overwritten by each start(), so it always refers to the most recently built activity;
     * recreate() goes through it.
     */
    private static ActivityController<MainActivity> controller;

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts MainActivity and waits for its loader thread (MainLoad) to finish. */
    private static MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Polls at most 200 times at 10 ms, about two seconds. The LIMIT_OLD key appearing is
        // taken as the loader being done. If it never appears the loop just ends and the test goes
        // on.
        for (int i = 0; i < 200 && !prefs("LIMITS").contains(Constants.LIMIT_OLD); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt while waiting turns into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        idle();
        return activity;
    }

    private static Menu menu(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
    }

    private static void select(MainActivity activity, int id) {
        // Calls the drawer listener itself, skipping the touch path, then idles so any posted menu
        // or dialog work has run.
        activity.onNavigationItemSelected(menu(activity).findItem(id));
        idle();
    }

    private static String started(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls read started
        // screens in order.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startShowsFiveTabsAndReopensOnTheStoredTab() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        String[] names = {"Hollywood", "Indian", "Songs", "Dramas", "Documentary"};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) assertEquals(names[i], tabs.getTabAt(i).getText().toString());

        // Selecting tab 3 stores 3 as fragment_selected. A second start() builds a new activity
        // whose pager opens on that page.
        tabs.getTabAt(3).select();
        idle();
        assertEquals(3, prefs("FRAGMENT").getInt("fragment_selected", -1));
        assertEquals(3, ((ViewPager2) start().findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void drawerSubMenusSwapInAndBackOrClosingRestoresTheMainMenu() {
        MainActivity activity = start();
        // Each row holds the item that opens a submenu, an item found only in that submenu, and
        // the item that returns; the database search submenu returns through backBottom.
        int[][] cases = {{R.id.import_export, R.id.export_to_saf, R.id.back},
                {R.id.search_database, R.id.search_entire_database, R.id.backBottom},
                {R.id.more, R.id.faq, R.id.back},
                {R.id.buy_products, R.id.unlock_full_product, R.id.back}};
        for (int[] c : cases) {
            select(activity, c[0]);
            assertNotNull(menu(activity).findItem(c[1]));
            // my_database missing while a submenu is shown means the main menu was replaced, not
            // extended.
            assertNull(menu(activity).findItem(R.id.my_database));
            select(activity, c[2]);
            assertNotNull(menu(activity).findItem(R.id.my_database));
        }

        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // Opening a submenu and then closing the drawer, with no animation, must also bring back
        // the main menu.
        drawer.openDrawer(GravityCompat.START, false);
        select(activity, R.id.search_database);
        drawer.closeDrawer(GravityCompat.START, false);
        idle();
        assertNotNull(menu(activity).findItem(R.id.my_database));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndSheets() {
        MainActivity activity = start();
        Object[][] cases = {{R.id.my_database, MyDatabaseActivity.class},
                {R.id.statistics, ActivityStatistics11.class},
                {R.id.statistics2, ActivityStatistics21.class},
                {R.id.settings, ActivitySettings.class},
                {R.id.about, ActivityAbout.class}};
        for (Object[] c : cases) {
            select(activity, (Integer) c[0]);
            assertEquals(((Class<?>) c[1]).getName(), started(activity));
        }
        select(activity, R.id.statistics);
        // The started statistics screen must take its title from the drawer item that opened it.
        assertEquals(menu(activity).findItem(R.id.statistics).getTitle().toString(), Robolectric.buildActivity(
                ActivityStatistics11.class, shadowOf(activity).getNextStartedActivity()).setup().get().getTitle().toString());
        select(activity, R.id.statistics2);
        assertEquals(menu(activity).findItem(R.id.statistics2).getTitle().toString(), Robolectric.buildActivity(
                ActivityStatistics21.class, shadowOf(activity).getNextStartedActivity()).setup().get().getTitle().toString());
        select(activity, R.id.search_youtube);
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), youtube.getComponent().getClassName());
        // The video search is started with the "code" extra set to 2.
        assertEquals(2, youtube.getIntExtra("code", 0));

        select(activity, R.id.search_tmdb_movies);
        // The sheet is the last fragment added, and its popular-movies button starts the movies
        // screen.
        BottomSheetMovies sheet = (BottomSheetMovies) activity.getSupportFragmentManager().getFragments().get(activity.getSupportFragmentManager().getFragments().size() - 1);
        sheet.getView().findViewById(R.id.bottom_popular_movies).performClick();
        idle();
        assertEquals(AllMoviesActivity.class.getName(), started(activity));

        // A sheet left open is re-created with the activity (a rotation) and still opens its screen.
        select(activity, R.id.search_tmdb_tv);
        controller.recreate();
        idle();
        MainActivity recreated = controller.get();
        BottomSheetTVShows tv = (BottomSheetTVShows) recreated.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BottomSheetTVShows).findFirst().get();
        tv.getView().findViewById(R.id.bottom_popular_tv_shows).performClick();
        idle();
        assertEquals(AllTVShowsActivity.class.getName(), started(recreated));

        select(recreated, R.id.close);
        assertTrue(recreated.isFinishing());
    }

    @Test
    public void productsShowPriceOrPurchasedAndBuyingWithoutAStoreIsRefused() {
        // A stored price shows in the item title, an owned product shows "(purchased)", and a
        // product with no stored price shows empty brackets.
        prefs("PRICES").edit().putString("price_remove_ads", "1.99 EUR").commit();
        prefs("PRODUCTS").edit().putBoolean("product_hollywood", true).commit();
        MainActivity activity = start();

        select(activity, R.id.buy_products);
        assertEquals("Remove Ads (1.99 EUR)", menu(activity).findItem(R.id.unlock_remove_ads).getTitle().toString());
        assertEquals("Hollywood (purchased)", menu(activity).findItem(R.id.unlock_hollywood).getTitle().toString());
        assertEquals("Buy Songs ()", menu(activity).findItem(R.id.unlock_songs).getTitle().toString());

        // With no store connection, buying shows the not-available message and records no
        // purchase.
        select(activity, R.id.unlock_songs);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.purchases_not_available), shadowOf(dialog).getMessage().toString());
        assertFalse(prefs("PRODUCTS").getBoolean("product_songs", false));
    }

    @Test
    public void aWatchedRewardedAdRaisesTheListLimitOrGrantsOneBackup() {
        MainActivity activity = start();
        // REWARD preferences name the tab and list being rewarded. Tab 3 with button 1 raises
        // dramas_tobeseen_list to 27 and shows the reward dialog.
        prefs("REWARD").edit().putInt("fragmentNumber", 3).putInt("selectedButton", 1).commit();
        activity.showUnityRewarded();
        assertEquals(27, prefs("LIMITS").getInt("dramas_tobeseen_list", 0));
        assertEquals(activity.getString(R.string.Your_Reward), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Each pair maps a reward code to an index into keys: 101 to 103 grant import1 to import3,
        // and 201 to 203 grant export1 to export3.
        int[][] grants = {{101, 0}, {102, 1}, {103, 2}, {201, 3}, {202, 4}, {203, 5}};
        String[] keys = {"import1", "import2", "import3", "export1", "export2", "export3"};
        for (int[] grant : grants) {
            prefs("REWARD").edit().putInt("fragmentNumber", grant[0]).commit();
            activity.showUnityRewarded();
            assertTrue(keys[grant[1]], prefs("BACK_UP").getBoolean(keys[grant[1]], false));
        }
    }

    @Test
    public void backClosesTheDrawerFirstThenClearsTheOneOffGrantsAndFinishes() {
        MainActivity activity = start();
        prefs("BACK_UP").edit().putBoolean("import3", true).putBoolean("export3", true).commit();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START, false);

        // The first back only starts closing the drawer (Robolectric draws no animation frames).
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(prefs("BACK_UP").getBoolean("import3", false));
        drawer.closeDrawer(GravityCompat.START, false);

        // With the drawer closed, back finishes the activity and clears import3 and export3.
        // Reading with a default of true means an absent key would fail too, so the keys must be
        // stored as false.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertFalse(prefs("BACK_UP").getBoolean("import3", true));
        assertFalse(prefs("BACK_UP").getBoolean("export3", true));
    }

    @Test
    public void everySecondCountedResultShowsAnInterstitial() {
        MainActivity activity = start();
        // Code 7 is not counted; 1111, 1112, 0 and 1 are. 1111 is the first counted result, 1112
        // the second and shows an ad, 0 the third, and 1 the fourth, which shows the second ad,
        // giving 0, 0, 1, 1, 2.
        int[] codes = {1111, 7, 1112, 0, 1};
        int[] shown = {0, 0, 1, 1, 2};
        for (int i = 0; i < codes.length; i++) {
            Intent intent = new Intent(activity, MyDatabaseActivity.class);
            // The first three results go through the Mid launcher and the last two through the Add
            // launcher, so both share one count.
            if (i < 3) activity.activityResultLaunchInterstitialMid.launch(intent);
            else activity.activityResultLaunchInterstitialAdd.launch(intent);
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), codes[i], null);
            // Counts the interstitial tag's log lines that mark the start of an ad being shown,
            // which is taken as the number shown so far.
            long count = ShadowLog.getLogsForTag("OMD-Interstitial").stream().filter(l -> l.msg.startsWith("onUnityAdsShowStart")).count();
            assertEquals("after result " + codes[i], shown[i], count);
        }
    }

    @Test
    public void settingsStoreEachChoiceAndShowItAgain() {
        MainActivity activity = start();
        select(activity, R.id.settings);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class, intent).setup().get();
        // Songs start on the online choice. Each radio click writes its boolean at once, with true
        // meaning local.
        assertTrue(((RadioButton) settings.findViewById(R.id.songs_online)).isChecked());

        ((RadioButton) settings.findViewById(R.id.songs_local)).performClick();
        assertTrue(prefs("SETTINGS").getBoolean("settings_songs", false));
        ((RadioButton) settings.findViewById(R.id.dramas_local)).performClick();
        assertTrue(prefs("SETTINGS").getBoolean("settings_dramas", false));
        ((RadioButton) settings.findViewById(R.id.dramas_online)).performClick();
        assertFalse(prefs("SETTINGS").getBoolean("settings_dramas", true));

        // A second settings screen built from the same intent must show the stored local choice.
        ActivitySettings again = Robolectric.buildActivity(ActivitySettings.class, intent).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.songs_local)).isChecked());
    }

    @Test
    public void moreSendsFeedbackSharesOpensPagesAndShowsTheFaq() {
        MainActivity activity = start();
        select(activity, R.id.more);

        select(activity, R.id.feedback);
        // Feedback and share are each wrapped in a chooser, so the real intent is read from
        // EXTRA_INTENT.
        Intent feedback = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        assertEquals("mailto", feedback.getData().getScheme());

        select(activity, R.id.share);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("lists: https://play.google.com/store/apps/details?id=com.dortelor.moviedatabase.free"));

        select(activity, R.id.terms_of_use);
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // Terms and privacy open VIEW intents whose data are the URLs held in string resources.
        assertEquals(activity.getString(R.string.terms_of_use_url), terms.getDataString());
        select(activity, R.id.privacy_policy);
        assertEquals(activity.getString(R.string.privacy_policy_url), shadowOf(activity).getNextStartedActivity().getDataString());

        select(activity, R.id.faq);
        assertEquals(activity.getString(R.string.faq_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aboutShowsTheVersionAndUpFinishes() {
        MainActivity activity = start();
        select(activity, R.id.about);
        ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The about screen shows the version text, and its home item finishes it.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
