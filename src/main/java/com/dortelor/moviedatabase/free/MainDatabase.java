/*
 * Opens SearchDatabaseActivity either for the whole database or for one of fourteen saved lists.
 * Each method builds an Intent with three extras: title, message and code. The message is the
 * Enter_query_to_search_in text, a blank line, then the list's name, and the code is a distinct
 * int for each search. Every launch goes through MainActivity's
 * activityResultLaunchInterstitialMid, so the result reaches the callback MainActivity registered
 * for that launcher. The context given to the constructor therefore has to be a MainActivity.
 */
package com.dortelor.moviedatabase.free;

import android.content.Context;
import android.content.Intent;

import com.dortelor.moviedatabase.free.SearchDatabase.SearchDatabaseActivity;

public class MainDatabase {

    /**
     * Used for resources and as the Intent's source. It is cast to MainActivity only at launch
     * time, not at construction, so a context of another type fails with a ClassCastException only
     * when a search is started.
     */
    private Context context;

    public MainDatabase(Context context) {
        this.context = context;
    }

    /**
     * Code 100 marks the whole-database search and sits outside the 0 to 13 range used by the list
     * searches, so a new list needs a code that avoids both.
     */
    public void searchEntireDatabase() {
        // To search in movies database
        final Intent intent = new Intent(context, SearchDatabaseActivity.class);

        // Unlike the list searches, the title and the name in the message differ here:
        // Search_Entire_Database against Entire_Database.
        intent.putExtra("title", context.getResources().getString(R.string.Search_Entire_Database));
        // Strings are looked up from the context's resources on each call, so they follow the
        // locale in effect at that moment.
        intent.putExtra("message", context.getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + context.getResources().getString(R.string.Entire_Database));
        intent.putExtra("code", 100);

        ((MainActivity)context).activityResultLaunchInterstitialMid.launch(intent);
    }

    /**
     * Codes 0 to 2 are the Hollywood lists, in the order watched, watch list, ignore.
     */
    public void searchHollywoodWatchedList() {
        final Intent intent = new Intent(context, SearchDatabaseActivity.class);

        // For every list search, the same string is used as the title and as the list name at the
        // end of the message.
        intent.putExtra("title", context.getResources().getString(R.string.Hollywood_Watched_Movies));
        intent.putExtra("message", context.getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + context.getResources().getString(R.string.Hollywood_Watched_Movies));
        // putExtra with an int literal stores an int, so the receiver has to read it with
        // getIntExtra for the value to come through.
        intent.putExtra("code", 0);

        ((MainActivity)context).activityResultLaunchInterstitialMid.launch(intent);
    }

    public void searchHollywoodWatchList() {
        final Intent intent = new Intent(context, SearchDatabaseActivity.class);

        intent.putExtra("title", context.getResources().getString(R.string.Hollywood_Watch_List));
        intent.putExtra("message", context.getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + context.getResources().getString(R.string.Hollywood_Watch_List));
        intent.putExtra("code", 1);

        ((MainActivity)context).activityResultLaunchInterstitialMid.launch(intent);
    }

    public void searchHollywoodIgnoreList() {
        final Intent intent = new Intent(context, SearchDatabaseActivity.class);

        intent.putExtra("title", context.getResources().getString(R.string.Hollywood_Ignore_List));
        intent.putExtra("message", context.getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + context.getResources().getString(R.string.Hollywood_Ignore_List));
        intent.putExtra("code", 2);

        ((MainActivity)context).activityResultLaunchInterstitialMid.launch(intent);
    }

    /**
     * Codes 3 to 5 repeat the Hollywood order for the Indian lists: watched, watch list, ignore.
     */
    public void searchIndianWatchedList() {
        final Intent intent = new Intent(context, SearchDatabaseActivity.class);

        intent.putExtra("title", context.getResources().getString(R.string.Indian_Watched_Movies));
        intent.putExtra("message", context.getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + context.getResources().getString(R.string.Indian_Watched_Movies));
        intent.putExtra("code", 3);

        ((MainActivity)context).activityResultLaunchInterstitialMid.launch(intent);
    }

    public void searchIndianWatchList() {
        final Intent intent = new Intent(context, SearchDatabaseActivity.class);

        intent.putExtra("title", context.getResources().getString(R.string.Indian_Watch_List));
        intent.putExtra("message", context.getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + context.getResources().getString(R.string.Indian_Watch_List));
        intent.putExtra("code", 4);

        ((MainActivity)context).activityResultLaunchInterstitialMid.launch(intent);
    }

    public void searchIndianIgnoreList() {
        final Intent intent = new Intent(context, SearchDatabaseActivity.class);

        intent.putExtra("title", context.getResources().getString(R.string.Indian_Ignore_List));
        intent.putExtra("message", context.getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + context.getResources().getString(R.string.Indian_Ignore_List));
        intent.putExtra("code", 5);

        ((MainActivity)context).activityResultLaunchInterstitialMid.launch(intent);
    }

    /**
     * Songs take code 6 for the like list and code 7 for the unlike list.
     */
    public void searchSongsLikeList() {
        final Intent intent = new Intent(context, SearchDatabaseActivity.class);

        intent.putExtra("title", context.getResources().getString(R.string.Songs_Like_List));
        intent.putExtra("message", context.getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + context.getResources().getString(R.string.Songs_Like_List));
        intent.putExtra("code", 6);

        ((MainActivity)context).activityResultLaunchInterstitialMid.launch(intent);
    }

    public void searchSongsUnLikeList() {
        final Intent intent = new Intent(context, SearchDatabaseActivity.class);

        intent.putExtra("title", context.getResources().getString(R.string.Songs_Unlike_List));
        intent.putExtra("message", context.getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + context.getResources().getString(R.string.Songs_Unlike_List));
        intent.putExtra("code", 7);

        ((MainActivity)context).activityResultLaunchInterstitialMid.launch(intent);
    }

    /**
     * Dramas take 8 for seen, 9 for to be seen and 10 for ignore.
     */
    public void searchDramasSeenList() {
        final Intent intent = new Intent(context, SearchDatabaseActivity.class);

        intent.putExtra("title", context.getResources().getString(R.string.Dramas_Seen_List));
        intent.putExtra("message", context.getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + context.getResources().getString(R.string.Dramas_Seen_List));
        intent.putExtra("code", 8);

        ((MainActivity)context).activityResultLaunchInterstitialMid.launch(intent);
    }

    public void searchDramasToBeSeenList() {
        final Intent intent = new Intent(context, SearchDatabaseActivity.class);

        intent.putExtra("title", context.getResources().getString(R.string.Dramas_To_Be_Seen_List));
        intent.putExtra("message", context.getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + context.getResources().getString(R.string.Dramas_To_Be_Seen_List));
        intent.putExtra("code", 9);

        ((MainActivity)context).activityResultLaunchInterstitialMid.launch(intent);
    }

    public void searchDramasIgnoreList() {
        final Intent intent = new Intent(context, SearchDatabaseActivity.class);

        intent.putExtra("title", context.getResources().getString(R.string.Dramas_Ignore_List));
        intent.putExtra("message", context.getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + context.getResources().getString(R.string.Dramas_Ignore_List));
        intent.putExtra("code", 10);

        ((MainActivity)context).activityResultLaunchInterstitialMid.launch(intent);
    }

    /**
     * Documentaries take 11 for viewed, 12 for to view and 13 for ignore, the highest list code in
     * use.
     */
    public void searchDocumentariesViewedList() {
        final Intent intent = new Intent(context, SearchDatabaseActivity.class);

        intent.putExtra("title", context.getResources().getString(R.string.Documentaries_Viewed_List));
        intent.putExtra("message", context.getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + context.getResources().getString(R.string.Documentaries_Viewed_List));
        intent.putExtra("code", 11);

        ((MainActivity)context).activityResultLaunchInterstitialMid.launch(intent);
    }

    public void searchDocumentariesToViewList() {
        final Intent intent = new Intent(context, SearchDatabaseActivity.class);

        intent.putExtra("title", context.getResources().getString(R.string.Documentaries_To_View_List));
        intent.putExtra("message", context.getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + context.getResources().getString(R.string.Documentaries_To_View_List));
        intent.putExtra("code", 12);

        ((MainActivity)context).activityResultLaunchInterstitialMid.launch(intent);
    }

    public void searchDocumentariesIgnoreList() {
        final Intent intent = new Intent(context, SearchDatabaseActivity.class);

        intent.putExtra("title", context.getResources().getString(R.string.Documentaries_Ignore_List));
        intent.putExtra("message", context.getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + context.getResources().getString(R.string.Documentaries_Ignore_List));
        intent.putExtra("code", 13);

        ((MainActivity)context).activityResultLaunchInterstitialMid.launch(intent);
    }

}
