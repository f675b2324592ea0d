/*
 * Turns drawer choices into launches of the TMDB search, movie-list and TV-list screens, each
 * guarded by a connectivity check. Every public method follows one pattern: ask NetworkConnection
 * whether a transport is up, build an Intent whose extras choose what the target screen shows, and
 * hand it to MainActivity's activityResultLaunchInterstitialMid launcher. When there is no
 * network, the method shows a network-error dialog instead of launching anything. The stored
 * Context is cast to MainActivity on every launch, so the class must be built with a MainActivity.
 * MainNavigation creates a fresh instance for each menu click, so no state carries over between
 * calls.
 */
package com.dortelor.moviedatabase.free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.dortelor.moviedatabase.free.TMDB.movies.AllMoviesActivity;
import com.dortelor.moviedatabase.free.TMDB.search.SearchActivity;
import com.dortelor.moviedatabase.free.TMDB.tvshows.AllTVShowsActivity;

public class MainMovieTV {
    /**
     * Used for resources, for the dialog builder and for the cast to MainActivity. Nothing in the
     * class reassigns it after construction.
     */
    private Context context;
    public MainMovieTV(Context context) {
        this.context = context;
    }
    /**
     * Opens SearchActivity for movies. searchTV opens the same activity, and only the "type"
     * string tells the two searches apart.
     */
    public void searchMovies() {
        if(NetworkConnection.isNetworkConnected(context)) {
            Intent intent = new Intent(context, SearchActivity.class);
            // "movie" here and "tv" in searchTV are the only values this class sends under the
            // "type" key.
            intent.putExtra("type", "movie");
            ((MainActivity) context).activityResultLaunchInterstitialMid.launch(intent);
        }
        else {
            // Offline path: no Intent is built or launched. The user only sees the dialog from
            // alert, whose title and message come from string resources.
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }
    /**
     * Opens AllMoviesActivity on the now-playing list. It is the first of six movie-list methods
     * that differ only in the code and title they send.
     */
    public void nowPlayingMovies() {
        if(NetworkConnection.isNetworkConnected(context)) {
            Intent intent = new Intent(context, AllMoviesActivity.class);
            // movies_type codes run 1 to 6 across the movie methods: now playing 1, popular 2,
            // upcoming 3, top rated 4, trending weekly 5 and trending daily 6. A new list needs
            // both an unused code and its own title string.
            intent.putExtra("movies_type", 1);
            // The title is read from the current Context's resources, so it arrives already
            // resolved for the device locale rather than as a resource id.
            intent.putExtra("movies_type_title", context.getResources().getString(R.string.Now_Playing_Movies));
            ((MainActivity) context).activityResultLaunchInterstitialMid.launch(intent);
        }
        else {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }
    public void popularMovies() {
        if(NetworkConnection.isNetworkConnected(context)) {
            Intent intent = new Intent(context, AllMoviesActivity.class);
            // Code 2 is paired with R.string.Popular_Movies. Keep each code and its title together
            // when editing.
            intent.putExtra("movies_type", 2);
            intent.putExtra("movies_type_title", context.getResources().getString(R.string.Popular_Movies));
            ((MainActivity) context).activityResultLaunchInterstitialMid.launch(intent);
        }
        else {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }
    public void upComingMovies() {
        if(NetworkConnection.isNetworkConnected(context)) {
            Intent intent = new Intent(context, AllMoviesActivity.class);
            // Code 3 is paired with R.string.Up_Coming_Movies.
            intent.putExtra("movies_type", 3);
            intent.putExtra("movies_type_title", context.getResources().getString(R.string.Up_Coming_Movies));
            ((MainActivity) context).activityResultLaunchInterstitialMid.launch(intent);
        }
        else {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }
    public void topRatedMovies() {
        if(NetworkConnection.isNetworkConnected(context)) {
            Intent intent = new Intent(context, AllMoviesActivity.class);
            // Code 4 is paired with R.string.Top_Rated_Movies.
            intent.putExtra("movies_type", 4);
            intent.putExtra("movies_type_title", context.getResources().getString(R.string.Top_Rated_Movies));
            ((MainActivity) context).activityResultLaunchInterstitialMid.launch(intent);
        }
        else {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }
    public void trendingWeeklyMovies() {
        if(NetworkConnection.isNetworkConnected(context)) {
            Intent intent = new Intent(context, AllMoviesActivity.class);
            // Codes 5 and 6, here and in trendingDailyMovies, are the trending lists: weekly
            // first, then daily.
            intent.putExtra("movies_type", 5);
            intent.putExtra("movies_type_title", context.getResources().getString(R.string.Trending_Weekly_Movies));
            ((MainActivity) context).activityResultLaunchInterstitialMid.launch(intent);
        }
        else {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }
    public void trendingDailyMovies() {
        if(NetworkConnection.isNetworkConnected(context)) {
            Intent intent = new Intent(context, AllMoviesActivity.class);
            intent.putExtra("movies_type", 6);
            intent.putExtra("movies_type_title", context.getResources().getString(R.string.Trending_Daily_Movies));
            ((MainActivity) context).activityResultLaunchInterstitialMid.launch(intent);
        }
        else {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }
    public void searchTV() {
        if(NetworkConnection.isNetworkConnected(context)) {
            Intent intent = new Intent(context, SearchActivity.class);
            // Same SearchActivity as searchMovies; only this string differs.
            intent.putExtra("type", "tv");
            ((MainActivity) context).activityResultLaunchInterstitialMid.launch(intent);
        }
        else {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }
    public void airingTodayTV() {
        if(NetworkConnection.isNetworkConnected(context)) {
            Intent intent = new Intent(context, AllTVShowsActivity.class);
            // TV lists use their own keys, tv_type and tv_type_title, with codes 1 to 6: airing
            // today 1, on air 2, popular 3, top rated 4, trending weekly 5 and trending daily 6.
            // The numbers repeat the movie range but go to AllTVShowsActivity under different
            // keys.
            intent.putExtra("tv_type", 1);
            intent.putExtra("tv_type_title", context.getResources().getString(R.string.TV_Airing_Today));
            ((MainActivity) context).activityResultLaunchInterstitialMid.launch(intent);
        }
        else {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }
    public void onTV() {
        if(NetworkConnection.isNetworkConnected(context)) {
            Intent intent = new Intent(context, AllTVShowsActivity.class);
            intent.putExtra("tv_type", 2);
            intent.putExtra("tv_type_title", context.getResources().getString(R.string.TV_On_Air));
            ((MainActivity) context).activityResultLaunchInterstitialMid.launch(intent);
        }
        else {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }
    public void popularTV() {
        if(NetworkConnection.isNetworkConnected(context)) {
            Intent intent = new Intent(context, AllTVShowsActivity.class);
            intent.putExtra("tv_type", 3);
            intent.putExtra("tv_type_title", context.getResources().getString(R.string.Popular_TV_Shows));
            ((MainActivity) context).activityResultLaunchInterstitialMid.launch(intent);
        }
        else {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }
    public void topRatedTV() {
        if(NetworkConnection.isNetworkConnected(context)) {
            Intent intent = new Intent(context, AllTVShowsActivity.class);
            intent.putExtra("tv_type", 4);
            intent.putExtra("tv_type_title", context.getResources().getString(R.string.Top_Rated_TV_Shows));
            ((MainActivity) context).activityResultLaunchInterstitialMid.launch(intent);
        }
        else {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }
    public void trendingWeeklyTV() {
        if(NetworkConnection.isNetworkConnected(context)) {
            Intent intent = new Intent(context, AllTVShowsActivity.class);
            // As with movies, 5 is the weekly trending list and 6, in trendingDailyTV, the daily
            // one.
            intent.putExtra("tv_type", 5);
            intent.putExtra("tv_type_title", context.getResources().getString(R.string.Trending_Weekly_TV));
            ((MainActivity) context).activityResultLaunchInterstitialMid.launch(intent);
        }
        else {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }
    public void trendingDailyTV() {
        if(NetworkConnection.isNetworkConnected(context)) {
            Intent intent = new Intent(context, AllTVShowsActivity.class);
            intent.putExtra("tv_type", 6);
            intent.putExtra("tv_type_title", context.getResources().getString(R.string.Trending_Daily_TV));
            ((MainActivity) context).activityResultLaunchInterstitialMid.launch(intent);
        }
        else {
            alert(context.getResources().getString(R.string.Network_Error), context.getResources().getString(R.string.check_internet_connection));
        }
    }
    /**
     * Shared offline handler for every method above. It builds a modal AlertDialog on the stored
     * Context with a lock icon and one OK button. The null listener means the button only
     * dismisses the dialog. Nothing is returned, and the caller does not wait for the user.
     */
    private void alert(String title, String alert) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(alert);
        alertDialogBuilder.setIcon(R.drawable.ic_lock_black_24dp);
        alertDialogBuilder.setPositiveButton(R.string.alert_dialog_ok, null);
        // show() creates and displays the dialog in one call. The Context must be an Activity for
        // the dialog window to attach.
        alertDialogBuilder.show();
    }
}
