/*
 * Dispatches a tapped navigation-drawer item to its action, then decides what the drawer shows
 * next. A first chain of id checks either acts at once or records an event code. Immediate actions
 * include starting an activity, a BackUp import or export, a Billing purchase flow, a MainDatabase
 * search, a MainMovieTV launch, a Statistics view or a More action. A second chain reads the event
 * code and swaps in a sub-menu, restores the main menu, shows a bottom sheet or closes the drawer.
 * Sub-menu codes register an ActionBarDrawerToggle that reinflates R.menu.main when the drawer
 * next closes and then unregisters itself.
 */
package com.dortelor.moviedatabase.free;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;
import com.dortelor.moviedatabase.free.Database.BackUp;
import com.dortelor.moviedatabase.free.MyDatabase.MyDatabaseActivity;
import com.dortelor.moviedatabase.free.Statistics.ActivityStatistics11;
import com.dortelor.moviedatabase.free.Statistics.ActivityStatistics21;
import com.dortelor.moviedatabase.free.Statistics.Statistics;
import com.dortelor.moviedatabase.free.YouTube.YouTubeActivity;

public class MainNavigation {
    /**
     * Serves as a plain Context for Intents and helpers. Cast to MainActivity, it also supplies
     * the launcher, findViewById, finish and the fragment manager, so it must be that activity.
     */
    private Context context;

    public MainNavigation(Context context) {
        this.context = context;
    }

    /**
     * drawerLayout and toolbar are used only by the second chain, and billing only by the unlock
     * items. The method returns true whatever the item, including an id no branch matches, which
     * simply closes the drawer.
     */
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem, DrawerLayout drawerLayout, Toolbar toolbar, Billing billing) {
        // Event codes used below: 0 means handled directly, so close the drawer. 1, 2, 3 and 7
        // choose a sub-menu, 4 and 5 a bottom sheet, and 111 a return to the main menu.
        int event = 0;
        if(menuItem.getItemId() == R.id.buy_products) {
            event = 1;
        } else if (menuItem.getItemId() == R.id.import_export) {
            // Worked trace: tapping import_export sets 2, so the second chain clears the menu,
            // inflates R.menu.import_export and registers a toggle. Tapping export_to_saf next
            // runs BackUp.exportToSAF with event 0, which closes the drawer. The toggle then
            // reinflates R.menu.main and removes itself.
            event = 2;
        } else if (menuItem.getItemId() == R.id.my_database) {
            // my_database goes through MainActivity's activityResultLaunchInterstitialMid, like
            // the TMDB screens in MainMovieTV.
            Intent intent = new Intent(context, MyDatabaseActivity.class);
            ((MainActivity) context).activityResultLaunchInterstitialMid.launch(intent);
        } else if (menuItem.getItemId() == R.id.search_database) {
            event = 3;
        } else if (menuItem.getItemId() == R.id.search_tmdb_movies) {
            event = 4;

        } else if (menuItem.getItemId() == R.id.search_tmdb_tv) {
            event = 5;
        } else if (menuItem.getItemId() == R.id.statistics) {
            // Statistics, settings and about use plain startActivity, so these screens bypass
            // activityResultLaunchInterstitialMid.
            Intent intent = new Intent(context, ActivityStatistics11.class);
            context.startActivity(intent);
        } else if (menuItem.getItemId() == R.id.statistics2) {
            Intent intent = new Intent(context, ActivityStatistics21.class);
            context.startActivity(intent);
        } else if (menuItem.getItemId() == R.id.settings) {
            Intent intent = new Intent(context, ActivitySettings.class);
            context.startActivity(intent);
        } else if (menuItem.getItemId() == R.id.more) {
            event = 7;
        } else if (menuItem.getItemId() == R.id.about) {
            Intent intent = new Intent(context, ActivityAbout.class);
            context.startActivity(intent);
        } else if (menuItem.getItemId() == R.id.close) {
            ((MainActivity) context).finish();
        } else if (menuItem.getItemId() == R.id.import_from_storage) {
            // Each import or export item builds a new BackUp, passing the same object twice: once
            // as Context and once as MainActivity. The event stays 0, so the drawer closes after
            // the call.
            new BackUp(context, (MainActivity) context).importFromStorage();
        } else if (menuItem.getItemId() == R.id.import_from_dwonload) {
            new BackUp(context, (MainActivity) context).importFromDownload();
        } else if (menuItem.getItemId() == R.id.import_from_saf) {
            new BackUp(context, (MainActivity) context).importFromSAF();
        } else if (menuItem.getItemId() == R.id.export_to_storage) {
            new BackUp(context, (MainActivity) context).exportToStorage();
        } else if (menuItem.getItemId() == R.id.export_to_download) {
            new BackUp(context, (MainActivity) context).exportToDownload();
        } else if (menuItem.getItemId() == R.id.export_to_saf) {
            new BackUp(context, (MainActivity) context).exportToSAF();
        } else if (menuItem.getItemId() == R.id.back) {
            // back, backTop and backBottom all map to 111. The main menu is inflated again while
            // the drawer stays open.
            event = 111;
        } else if (menuItem.getItemId() == R.id.unlock_full_product) {
            // Each unlock item passes a fixed product id string to Billing.launchPurchaseFlow.
            // Within this method, that string is the only thing that distinguishes one purchase
            // from another.
            billing.launchPurchaseFlow("full_product");
        } else if (menuItem.getItemId() == R.id.unlock_remove_ads) {
            billing.launchPurchaseFlow("remove_ads");
        } else if (menuItem.getItemId() == R.id.unlock_import_export) {
            billing.launchPurchaseFlow("import_export");
        } else if (menuItem.getItemId() == R.id.unlock_hollywood) {
            // The product id differs from the menu id here ("unlock_hollywood_watchlist"), and for
            // the indian item below it is "unlock_bollywood_watchlist".
            billing.launchPurchaseFlow("unlock_hollywood_watchlist");
        } else if (menuItem.getItemId() == R.id.unlock_indian) {
            billing.launchPurchaseFlow("unlock_bollywood_watchlist");
        } else if (menuItem.getItemId() == R.id.unlock_songs) {
            billing.launchPurchaseFlow("unlock_songs");
        } else if (menuItem.getItemId() == R.id.unlock_dramas) {
            billing.launchPurchaseFlow("unlock_dramas");
        } else if (menuItem.getItemId() == R.id.unlock_documentary) {
            billing.launchPurchaseFlow("unlock_documentaries");
        } else if (menuItem.getItemId() == R.id.backTop) {
            event = 111;
        } else if (menuItem.getItemId() == R.id.search_entire_database) {
            // Database list searches each create a new MainDatabase and call one method on it. The
            // event stays 0, so the drawer closes afterwards.
            new MainDatabase(context).searchEntireDatabase();
        } else if (menuItem.getItemId() == R.id.hollywood_watched_movies) {
            new MainDatabase(context).searchHollywoodWatchedList();
        } else if (menuItem.getItemId() == R.id.hollywood_watch_list) {
            new MainDatabase(context).searchHollywoodWatchList();
        } else if (menuItem.getItemId() == R.id.hollywood_ignore_list) {
            new MainDatabase(context).searchHollywoodIgnoreList();
        } else if (menuItem.getItemId() == R.id.indain_watched_movies) {
            new MainDatabase(context).searchIndianWatchedList();
        } else if (menuItem.getItemId() == R.id.indian_watch_list) {
            new MainDatabase(context).searchIndianWatchList();
        } else if (menuItem.getItemId() == R.id.indian_ignore_list) {
            new MainDatabase(context).searchIndianIgnoreList();
        } else if (menuItem.getItemId() == R.id.songs_like_list) {
            new MainDatabase(context).searchSongsLikeList();
        } else if (menuItem.getItemId() == R.id.songs_unlike_list) {
            new MainDatabase(context).searchSongsUnLikeList();
        } else if (menuItem.getItemId() == R.id.dramas_seen_list) {
            new MainDatabase(context).searchDramasSeenList();
        } else if (menuItem.getItemId() == R.id.dramas_to_be_seen_list) {
            new MainDatabase(context).searchDramasToBeSeenList();
        } else if (menuItem.getItemId() == R.id.dramas_ignore_list) {
            new MainDatabase(context).searchDramasIgnoreList();
        } else if (menuItem.getItemId() == R.id.documentary_viewed_list) {
            new MainDatabase(context).searchDocumentariesViewedList();
        } else if (menuItem.getItemId() == R.id.documentary_to_view_list) {
            new MainDatabase(context).searchDocumentariesToViewList();
        } else if (menuItem.getItemId() == R.id.documentary_ignore_list) {
            new MainDatabase(context).searchDocumentariesIgnoreList();
        } else if (menuItem.getItemId() == R.id.backBottom) {
            event = 111;
        } else if (menuItem.getItemId() == R.id.search_movies) {
            // TMDB items delegate to a fresh MainMovieTV, which checks connectivity itself and may
            // show an error dialog instead of launching. Either way, the drawer closes afterwards.
            new MainMovieTV(context).searchMovies();
        } else if (menuItem.getItemId() == R.id.now_playing_movies) {
            new MainMovieTV(context).nowPlayingMovies();
        } else if (menuItem.getItemId() == R.id.popular_movies) {
            new MainMovieTV(context).popularMovies();
        } else if (menuItem.getItemId() == R.id.up_coming_movies) {
            new MainMovieTV(context).upComingMovies();
        } else if (menuItem.getItemId() == R.id.top_rated_movies) {
            new MainMovieTV(context).topRatedMovies();
        } else if (menuItem.getItemId() == R.id.trending_weekly_movies) {
            new MainMovieTV(context).trendingWeeklyMovies();
        } else if (menuItem.getItemId() == R.id.trending_daily_movies) {
            new MainMovieTV(context).trendingDailyMovies();
        } else if (menuItem.getItemId() == R.id.search_tv) {
            new MainMovieTV(context).searchTV();
        } else if (menuItem.getItemId() == R.id.airing_today_tv) {
            new MainMovieTV(context).airingTodayTV();
        } else if (menuItem.getItemId() == R.id.on_tv) {
            new MainMovieTV(context).onTV();
        } else if (menuItem.getItemId() == R.id.popular_tv) {
            new MainMovieTV(context).popularTV();
        } else if (menuItem.getItemId() == R.id.top_rated_tv) {
            new MainMovieTV(context).topRatedTV();
        } else if (menuItem.getItemId() == R.id.trending_weekly_tv) {
            new MainMovieTV(context).trendingWeeklyTV();
        } else if (menuItem.getItemId() == R.id.trending_daily_tv) {
            new MainMovieTV(context).trendingDailyTV();
        } else if (menuItem.getItemId() == R.id.search_youtube) {
            Intent intent = new Intent(context, YouTubeActivity.class);
            // YouTubeActivity receives the int extra "code" set to 2 and is started with plain
            // startActivity.
            intent.putExtra("code", 2);
            context.startActivity(intent);
        } else if (menuItem.getItemId() == R.id.statictics_hollywood_watched_movies) {
            // The first argument picks the collection: 0 Hollywood, 1 Indian, 2 songs, 3 dramas, 4
            // documentaries. The second picks the list within it: 0 watched, liked, seen or
            // viewed; 1 watch list, unliked, to be seen or to view; 2 ignore. Songs use only 0 and
            // 1. For example, the dramas to-be-seen item calls statistics(3, 1).
            new Statistics(context).statistics(0, 0);
        } else if (menuItem.getItemId() == R.id.statictics_hollywood_watch_list) {
            new Statistics(context).statistics(0, 1);
        } else if (menuItem.getItemId() == R.id.statictics_hollywood_ignore_list) {
            new Statistics(context).statistics(0, 2);
        } else if (menuItem.getItemId() == R.id.statictics_indian_watched_movies) {
            new Statistics(context).statistics(1, 0);
        } else if (menuItem.getItemId() == R.id.statictics_indian_watch_list) {
            new Statistics(context).statistics(1, 1);
        } else if (menuItem.getItemId() == R.id.statictics_indian_ignore_list) {
            new Statistics(context).statistics(1, 2);
        } else if (menuItem.getItemId() == R.id.statictics_songs_like_list) {
            new Statistics(context).statistics(2, 0);
        } else if (menuItem.getItemId() == R.id.statictics_songs_unlike_list) {
            new Statistics(context).statistics(2, 1);
        } else if (menuItem.getItemId() == R.id.statictics_dramas_seen_list) {
            new Statistics(context).statistics(3, 0);
        } else if (menuItem.getItemId() == R.id.statictics_dramas_to_be_seen_list) {
            new Statistics(context).statistics(3, 1);
        } else if (menuItem.getItemId() == R.id.statictics_dramas_ignore_list) {
            new Statistics(context).statistics(3, 2);
        } else if (menuItem.getItemId() == R.id.statictics_documentary_viewed_list) {
            new Statistics(context).statistics(4, 0);
        } else if (menuItem.getItemId() == R.id.statictics_documentary_to_view_list) {
            new Statistics(context).statistics(4, 1);
        } else if (menuItem.getItemId() == R.id.statictics_documentary_ignore_list) {
            new Statistics(context).statistics(4, 2);
        } else if (menuItem.getItemId() == R.id.feedback) {
            // Each More action runs on a new More instance and leaves the drawer menu unchanged;
            // the drawer then closes.
            new More(context).feedback();
        } else if (menuItem.getItemId() == R.id.share) {
            new More(context).share();
        } else if (menuItem.getItemId() == R.id.terms_of_use) {
            new More(context).terms_of_use();
        } else if (menuItem.getItemId() == R.id.privacy_policy) {
            new More(context).privacy_policy();
        } else if (menuItem.getItemId() == R.id.faq) {
            new More(context).showFAQ();
        }

        // Events 1, 2, 3 and 7 keep the drawer open and swap in a sub-menu. Each registers an
        // ActionBarDrawerToggle whose onDrawerClosed inflates R.menu.main again and removes the
        // toggle. Closing the drawer therefore always returns to the main menu, even if the user
        // never picks back.
        if(event == 1) {
            ((MainActivity) context).loadInAppMenu();
            // Here the clear-and-inflate step of the other sub-menu branches is replaced by the
            // call to MainActivity.loadInAppMenu just above. The toggle registered here works the
            // same way as theirs.
            drawerLayout.addDrawerListener(
                    new ActionBarDrawerToggle((MainActivity) context, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                        // Runs once the drawer has fully closed. Calling super keeps
                        // ActionBarDrawerToggle's own closed-state handling.
                        public void onDrawerClosed(View view) {
                            super.onDrawerClosed(view);
                            NavigationView navigationView;
                            // The NavigationView is looked up again at close time rather than
                            // captured. This relies on MainActivity still holding R.id.nav_view at
                            // that moment.
                            navigationView = ((MainActivity) context).findViewById(R.id.nav_view);
                            navigationView.getMenu().clear();
                            navigationView.inflateMenu(R.menu.main);
                            // Removing the listener makes the restore one-shot. Without this,
                            // every later close would reinflate the main menu, and a new listener
                            // would be added on each sub-menu visit.
                            drawerLayout.removeDrawerListener(this);
                        }
                    });
        } else if(event==2) {
            NavigationView navigationView;
            navigationView = ((MainActivity) context).findViewById(R.id.nav_view);
            // Clearing must come before inflating: inflateMenu adds items to the existing Menu, so
            // skipping clear would append the sub-menu to the main one.
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.import_export);
            // If back (111) is chosen before the drawer closes, this toggle stays registered. The
            // next close still reinflates R.menu.main and removes the toggle.
            drawerLayout.addDrawerListener(
                    new ActionBarDrawerToggle((MainActivity) context, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                        public void onDrawerClosed(View view) {
                            super.onDrawerClosed(view);
                            NavigationView navigationView;
                            navigationView = ((MainActivity) context).findViewById(R.id.nav_view);
                            navigationView.getMenu().clear();
                            navigationView.inflateMenu(R.menu.main);
                            drawerLayout.removeDrawerListener(this);
                        }
                    });
        } else if(event==3) {
            NavigationView navigationView;
            navigationView = ((MainActivity) context).findViewById(R.id.nav_view);
            navigationView.getMenu().clear();
            // Same swap as event 2, using R.menu.search_database.
            navigationView.inflateMenu(R.menu.search_database);
            drawerLayout.addDrawerListener(
                    new ActionBarDrawerToggle((MainActivity) context, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                        public void onDrawerClosed(View view) {
                            super.onDrawerClosed(view);
                            NavigationView navigationView;
                            navigationView = ((MainActivity) context).findViewById(R.id.nav_view);
                            navigationView.getMenu().clear();
                            navigationView.inflateMenu(R.menu.main);
                            drawerLayout.removeDrawerListener(this);
                        }
                    });
        } else if(event==4) {
            // Closes the drawer first, then shows a BottomSheetMovies with no tag through
            // MainActivity's fragment manager. No menu swap or toggle is involved.
            drawerLayout.close();
            BottomSheetDialogFragment myModalBottomSheet = new BottomSheetMovies(context);
            myModalBottomSheet.show(((MainActivity) context).getSupportFragmentManager(), null);
        } else if(event==5) {
            // The TV counterpart of event 4, showing BottomSheetTVShows.
            drawerLayout.close();
            BottomSheetDialogFragment myModalBottomSheet = new BottomSheetTVShows(context);
            myModalBottomSheet.show(((MainActivity) context).getSupportFragmentManager(), null);
        } else if(event==6) {
            NavigationView navigationView;
            navigationView = ((MainActivity) context).findViewById(R.id.nav_view);
            navigationView.getMenu().clear();
            // Swaps in R.menu.statistics with the same one-shot restoring toggle as the other
            // sub-menus.
            navigationView.inflateMenu(R.menu.statistics);
            drawerLayout.addDrawerListener(
                    new ActionBarDrawerToggle((MainActivity) context, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                        public void onDrawerClosed(View view) {
                            super.onDrawerClosed(view);
                            NavigationView navigationView;
                            navigationView = ((MainActivity) context).findViewById(R.id.nav_view);
                            navigationView.getMenu().clear();
                            navigationView.inflateMenu(R.menu.main);
                            drawerLayout.removeDrawerListener(this);
                        }
                    });
        } else if(event==7) {
            NavigationView navigationView;
            navigationView = ((MainActivity) context).findViewById(R.id.nav_view);
            navigationView.getMenu().clear();
            // Same swap, using R.menu.more.
            navigationView.inflateMenu(R.menu.more);
            drawerLayout.addDrawerListener(
                    new ActionBarDrawerToggle((MainActivity) context, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
                        public void onDrawerClosed(View view) {
                            super.onDrawerClosed(view);
                            NavigationView navigationView;
                            navigationView = ((MainActivity) context).findViewById(R.id.nav_view);
                            navigationView.getMenu().clear();
                            navigationView.inflateMenu(R.menu.main);
                            drawerLayout.removeDrawerListener(this);
                        }
                    });
        } else if(event==111) {
            // 111 only rebuilds the main menu. The drawer stays open, and any toggle registered
            // earlier stays in place until the next close.
            NavigationView navigationView;
            navigationView = ((MainActivity) context).findViewById(R.id.nav_view);
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.main);
        } else {
            // Every directly handled item, and any unknown id, ends here. Closing the start-edge
            // drawer also fires any restoring toggle that is still registered.
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        return true;
    }
}
