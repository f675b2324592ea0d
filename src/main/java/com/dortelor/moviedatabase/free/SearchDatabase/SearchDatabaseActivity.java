/*
 * Runs a text search over the user's saved lists, one list or all of them, and shows the hits in a
 * fast-scrolling RecyclerView. The starting intent supplies the title, a message and a code: 0 to
 * 13 picks one list, 100 searches everything, and any other code runs no search. Drawer items
 * change the code, retitle the screen, drop the current results and show a prompt. The toolbar
 * SearchView runs SearchDatabaseOperations on each submit and each non-empty edit, and that class
 * fills the RecyclerView or the message text. queryGlobal remembers the latest query so onResume
 * can run it again. Going back, by key or by either back drawer item, finishes with result code
 * 1112, and a Unity banner is loaded into a container during onCreate.
 */
package com.dortelor.moviedatabase.free.SearchDatabase;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.dortelor.moviedatabase.free.R;
import com.dortelor.moviedatabase.free.UnityBanner;
import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

/**
 * Implements the drawer listener itself; onCreate registers this instance with the NavigationView.
 */
public class SearchDatabaseActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private String title;

    private Toolbar toolbar;
    private String message;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private TextView messageText;

    private RecyclerFastScroller recyclerFastScroller;

    private RelativeLayout adViewContainer;

    private DrawerLayout drawer;
    private NavigationView navigationView;

    /**
     * Selects what every search runs against: 100 means all lists, 0 to 13 one list, and -1 (the
     * default) means no search is run until a drawer item sets a code.
     */
    int code = -1;

    private BannerView bannerView;

    /**
     * Empty means there is nothing to repeat: onResume runs a search only when this holds text.
     */
    private String queryGlobal = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // View
        setContentView(R.layout.activity_search_database);

        // All other stuff
        Intent intent = getIntent();
        // Missing extras leave title and message null and code at -1, and in that case neither
        // search branch runs.
        this.title = intent.getStringExtra("title");
        this.message = intent.getStringExtra("message");
        this.code = intent.getIntExtra("code", -1);

        // Toolbar
        this.toolbar = findViewById(R.id.toolbar_search_database);
        // The toolbar must be the support action bar before setTitle, so the title lands in it and
        // onCreateOptionsMenu places the search item there.
        setSupportActionBar(this.toolbar);
        setTitle(this.title);

        // Back Button
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        // RecyclerView
        this.adViewContainer = findViewById(R.id.adViewSearchDatabase);
        this.recyclerView = findViewById(R.id.recycler_search_database);
        // A vertical linear list; the fast scroller must be attached after the layout manager is
        // set so it can track scrolling.
        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerFastScroller = findViewById(R.id.fastscroller_search_database);
        this.recyclerFastScroller.attachRecyclerView(this.recyclerView);
        this.recyclerFastScroller.setHandleNormalColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        // No Results
        this.messageText = findViewById(R.id.message_search_database);
        // Shows the intent's message as the starting prompt; it stays visible until a search or a
        // drawer choice replaces it.
        this.messageText.setText(this.message);

        // NavigationView
        this.drawer = findViewById(R.id.drawerLayoutDatabase);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, this.drawer, this.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        this.drawer.addDrawerListener(toggle);
        toggle.syncState();
        this.navigationView = findViewById(R.id.nav_view_search_database);
        // A null tint list shows the menu icons in their own colors instead of one tint.
        this.navigationView.setItemIconTintList(null);
        this.navigationView.setNavigationItemSelectedListener(this);

        // Banner
        this.bannerView = new BannerView(SearchDatabaseActivity.this, getResources().getString(R.string.BANNER_3_SONGS_SEARCH_STAT), UnityBannerSize.getDynamicSize(getApplicationContext()));
        // Clearing the container first means only this banner is shown inside it.
        this.adViewContainer.removeAllViews();
        this.adViewContainer.addView(bannerView);
        UnityBanner unityBanner = new UnityBanner(SearchDatabaseActivity.this);
        unityBanner.loadUnityBanner(bannerView, adViewContainer, 1112);
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first resume after onCreate, queryGlobal is still empty, so nothing runs and the
        // intent's message stays. Later resumes run the last query again against the current code,
        // which rebuilds the result list.
        SearchDatabaseOperations searchDatabaseOperations = new SearchDatabaseOperations(this, this.recyclerView, this.messageText);
        if (this.code == 100) { // Entire Database
            if (!queryGlobal.equals("")) {
                searchDatabaseOperations.getSearchResultsAll(queryGlobal);
            }
        }
        else if (this.code >= 0 && this.code < 14) { // Any one list only
            // Codes outside 0 to 13 and other than 100, such as the default -1, skip the search
            // entirely.
            if (!queryGlobal.equals("")) {
                searchDatabaseOperations.getSearchResults(queryGlobal, this.code);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Back Button
    OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Sends result code 1112 with an empty intent to the caller, then closes the screen.
            Intent intent = new Intent();
            setResult(1112, intent);
            finish();
        }
    };

    /**
     * Every list item follows the same steps: detach the adapter so hits from the previous list
     * vanish, set the title, set code, show a prompt naming the list, then close the drawer.
     * queryGlobal is left as it is, so the next resume runs the old query against the newly chosen
     * list.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.backTop) {
            Intent intent = new Intent();
            setResult(1112, intent);
            finish();
        }
        else if (id == R.id.search_entire_database) {
            // A null adapter empties the RecyclerView until the next search sets a new one.
            recyclerView.setAdapter(null);
            setTitle(getResources().getString(R.string.Search) + " " + getResources().getString(R.string.Entire_Database));
            code = 100;
            // This local name shadows the field, which is why the next lines reach the TextView
            // through SearchDatabaseActivity.this.
            String messageText = getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + getResources().getString(R.string.Entire_Database);
            SearchDatabaseActivity.this.messageText.setText(messageText);
            SearchDatabaseActivity.this.messageText.setVisibility(View.VISIBLE);
            // Closing the drawer after the choice shows the prompt right away.
            drawer.closeDrawer(Gravity.LEFT);
        }

        else if (id == R.id.hollywood_watched_movies) {
            recyclerView.setAdapter(null);
            setTitle(getResources().getString(R.string.Hollywood_Watched_Movies));
            code = 0;
            String messageText = getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + getResources().getString(R.string.Hollywood_Watched_Movies);
            SearchDatabaseActivity.this.messageText.setText(messageText);
            SearchDatabaseActivity.this.messageText.setVisibility(View.VISIBLE);
            drawer.closeDrawer(Gravity.LEFT);
        } else if (id == R.id.hollywood_watch_list) {
            recyclerView.setAdapter(null);
            setTitle(getResources().getString(R.string.Hollywood_Watch_List));
            code = 1;
            String messageText = getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + getResources().getString(R.string.Hollywood_Watch_List);
            SearchDatabaseActivity.this.messageText.setText(messageText);
            SearchDatabaseActivity.this.messageText.setVisibility(View.VISIBLE);
            drawer.closeDrawer(Gravity.LEFT);
        } else if (id == R.id.hollywood_ignore_list) {
            recyclerView.setAdapter(null);
            setTitle(getResources().getString(R.string.Hollywood_Ignore_List));
            code = 2;
            String messageText = getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + getResources().getString(R.string.Hollywood_Ignore_List);
            SearchDatabaseActivity.this.messageText.setText(messageText);
            SearchDatabaseActivity.this.messageText.setVisibility(View.VISIBLE);
            drawer.closeDrawer(Gravity.LEFT);
        } else if (id == R.id.indain_watched_movies) {
            recyclerView.setAdapter(null);
            setTitle(getResources().getString(R.string.Indian_Watched_Movies));
            code = 3;
            String messageText = getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + getResources().getString(R.string.Indian_Watched_Movies);
            SearchDatabaseActivity.this.messageText.setText(messageText);
            SearchDatabaseActivity.this.messageText.setVisibility(View.VISIBLE);
            drawer.closeDrawer(Gravity.LEFT);
        } else if (id == R.id.indian_watch_list) {
            recyclerView.setAdapter(null);
            setTitle(getResources().getString(R.string.Indian_Watch_List));
            code = 4;
            String messageText = getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + getResources().getString(R.string.Indian_Watch_List);
            SearchDatabaseActivity.this.messageText.setText(messageText);
            SearchDatabaseActivity.this.messageText.setVisibility(View.VISIBLE);
            drawer.closeDrawer(Gravity.LEFT);
        } else if (id == R.id.indian_ignore_list) {
            recyclerView.setAdapter(null);
            setTitle(getResources().getString(R.string.Indian_Ignore_List));
            code = 5;
            String messageText = getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + getResources().getString(R.string.Indian_Ignore_List);
            SearchDatabaseActivity.this.messageText.setText(messageText);
            SearchDatabaseActivity.this.messageText.setVisibility(View.VISIBLE);
            drawer.closeDrawer(Gravity.LEFT);
        }

        else if (id == R.id.songs_like_list) {
            recyclerView.setAdapter(null);
            setTitle(getResources().getString(R.string.Songs_Like_List));
            code = 6;
            String messageText = getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + getResources().getString(R.string.Songs_Like_List);
            SearchDatabaseActivity.this.messageText.setText(messageText);
            SearchDatabaseActivity.this.messageText.setVisibility(View.VISIBLE);
            drawer.closeDrawer(Gravity.LEFT);
        } else if (id == R.id.songs_unlike_list) {
            recyclerView.setAdapter(null);
            setTitle(getResources().getString(R.string.Songs_Unlike_List));
            code = 7;
            String messageText = getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + getResources().getString(R.string.Songs_Unlike_List);
            SearchDatabaseActivity.this.messageText.setText(messageText);
            SearchDatabaseActivity.this.messageText.setVisibility(View.VISIBLE);
            drawer.closeDrawer(Gravity.LEFT);
        }

        else if (id == R.id.dramas_seen_list) {
            recyclerView.setAdapter(null);
            setTitle(getResources().getString(R.string.Dramas_Seen_List));
            code = 8;
            String messageText = getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + getResources().getString(R.string.Dramas_Seen_List);
            SearchDatabaseActivity.this.messageText.setText(messageText);
            SearchDatabaseActivity.this.messageText.setVisibility(View.VISIBLE);
            drawer.closeDrawer(Gravity.LEFT);
        } else if (id == R.id.dramas_to_be_seen_list) {
            recyclerView.setAdapter(null);
            setTitle(getResources().getString(R.string.Dramas_To_Be_Seen_List));
            code = 9;
            String messageText = getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + getResources().getString(R.string.Dramas_To_Be_Seen_List);
            SearchDatabaseActivity.this.messageText.setText(messageText);
            SearchDatabaseActivity.this.messageText.setVisibility(View.VISIBLE);
            drawer.closeDrawer(Gravity.LEFT);
        } else if (id == R.id.dramas_ignore_list) {
            recyclerView.setAdapter(null);
            setTitle(getResources().getString(R.string.Dramas_Ignore_List));
            code = 10;
            String messageText = getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + getResources().getString(R.string.Dramas_Ignore_List);
            SearchDatabaseActivity.this.messageText.setText(messageText);
            SearchDatabaseActivity.this.messageText.setVisibility(View.VISIBLE);
            drawer.closeDrawer(Gravity.LEFT);
        }

        else if (id == R.id.documentary_viewed_list) {
            recyclerView.setAdapter(null);
            setTitle(getResources().getString(R.string.Documentaries_Viewed_List));
            code = 11;
            String messageText = getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + getResources().getString(R.string.Documentaries_Viewed_List);
            SearchDatabaseActivity.this.messageText.setText(messageText);
            SearchDatabaseActivity.this.messageText.setVisibility(View.VISIBLE);
            drawer.closeDrawer(Gravity.LEFT);
        } else if (id == R.id.documentary_to_view_list) {
            recyclerView.setAdapter(null);
            setTitle(getResources().getString(R.string.Documentaries_To_View_List));
            code = 12;
            String messageText = getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + getResources().getString(R.string.Documentaries_To_View_List);
            SearchDatabaseActivity.this.messageText.setText(messageText);
            SearchDatabaseActivity.this.messageText.setVisibility(View.VISIBLE);
            drawer.closeDrawer(Gravity.LEFT);
        } else if (id == R.id.documentary_ignore_list) {
            recyclerView.setAdapter(null);
            setTitle(getResources().getString(R.string.Documentaries_Ignore_List));
            code = 13;
            String messageText = getResources().getString(R.string.Enter_query_to_search_in) + "\n\n" + getResources().getString(R.string.Documentaries_Ignore_List);
            SearchDatabaseActivity.this.messageText.setText(messageText);
            SearchDatabaseActivity.this.messageText.setVisibility(View.VISIBLE);
            drawer.closeDrawer(Gravity.LEFT);
        }

        else if (id == R.id.backBottom) {
            {
                Intent intent = new Intent();
                setResult(1112, intent);
                finish();
            }
        } else {
            // Any other item only closes the drawer; code and results stay as they were.
            drawer.closeDrawer(GravityCompat.START);
        }

        // Returning true marks the tapped item as the selected one in the drawer.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the search menu and styles its SearchView; this can only happen once the
        // support action bar exists.
        getMenuInflater().inflate(R.menu.search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The cast expects the menu item's action view to be the appcompat SearchView.
        final SearchView searchView = (SearchView) searchItem.getActionView();

        // Reaches the SearchView's inner text field through the appcompat library's own view id so
        // it can be styled directly. The assignment relies on that view being an EditText.
        EditText txtSearch = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        // Gives the field black text on a rounded background with a gray hint, so it stands out
        // against the toolbar.
        txtSearch.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        txtSearch.setBackgroundResource(R.drawable.search_edit_rounded);
        // The plain float overload takes the size in sp, so 16 scales with the user's font
        // setting.
        txtSearch.setTextSize(16);
        txtSearch.setHintTextColor(Color.GRAY);
        txtSearch.setHint(getResources().getString(R.string.enter_query_here) + " ...");
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // What to do when text submitted
                        queryGlobal = query;
                        // The query is stored before the code is checked, so a later resume can
                        // repeat it even when the current code runs no search now.
                        if (code == 100) { // All
                            SearchDatabaseOperations searchDatabaseOperations = new SearchDatabaseOperations(SearchDatabaseActivity.this, recyclerView, messageText);
                            searchDatabaseOperations.getSearchResultsAll(query);
                        }
                        else if (code >= 0 && code < 14) {
                            // A new operations object is built for each search, always bound to
                            // the same RecyclerView and message TextView.
                            SearchDatabaseOperations searchDatabaseOperations = new SearchDatabaseOperations(SearchDatabaseActivity.this, recyclerView, messageText);
                            searchDatabaseOperations.getSearchResults(query, code);
                        }
                        // Returning true tells the SearchView the submit was handled, so it takes
                        // no default action of its own.
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Clearing the text only records the empty query; the shown results stay,
                        // and onResume will skip searching. Any non-empty edit searches again at
                        // once, one search per keystroke.
                        if (TextUtils.isEmpty(newText)) {
                            // When text is cleared
                            queryGlobal = newText;
                        }
                        else { // When Alphabets are entered
                            // What to do when alphabets are entered or removed
                            queryGlobal = newText;
                            if (code == 100) { // All
                                SearchDatabaseOperations searchDatabaseOperations = new SearchDatabaseOperations(SearchDatabaseActivity.this, recyclerView, messageText);
                                searchDatabaseOperations.getSearchResultsAll(newText);
                            }
                            else if (code >= 0 && code < 14) {
                                SearchDatabaseOperations searchDatabaseOperations = new SearchDatabaseOperations(SearchDatabaseActivity.this, recyclerView, messageText);
                                searchDatabaseOperations.getSearchResults(newText, code);
                            }
                        }
                        // Returning false leaves the SearchView's default handling of text changes
                        // in place.
                        return false;
                    }
                }
        );

        // Returning true makes the inflated menu, with its search item, appear.
        return true;
    }
}
