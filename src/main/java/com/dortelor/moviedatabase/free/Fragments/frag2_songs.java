/*
 * Shows the songs section as two lists, a like list (0) and an unlike list (1), switched by two
 * buttons, and hands all list loading, editing, searching and sorting to frag_operations and
 * PerformActions. The shown list is read from the "FRAGMENT" preferences in onViewCreated and
 * onResume and written back in onPause. The first visible position of each list is kept in static
 * fields, updated by a scroll listener and restored whenever a list is shown. A draggable free
 * button starts a rewarded ad and is hidden, along with the banner, by purchase flags in
 * "PRODUCTS"; preference listeners registered in onCreateView and removed in onDestroyView react
 * to those flags and to a finished import. The options menu offers search (local list or an online
 * search activity, chosen by a setting), add, delete, delete all, count, entry limits and sort.
 */
package com.dortelor.moviedatabase.free.Fragments;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.dortelor.moviedatabase.free.MainActivity;
import com.dortelor.moviedatabase.free.NetworkConnection;
import com.dortelor.moviedatabase.free.R;
import com.dortelor.moviedatabase.free.TMDB.search.SearchActivity;
import com.dortelor.moviedatabase.free.UnityBanner;
import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.unity3d.services.core.properties.ClientProperties;

/**
 * Fragment for the songs section; fragmentNumber 2 is passed to every frag_operations and
 * PerformActions call to pick the songs tables, and to the banner loader.
 */
public class frag2_songs extends Fragment {

    //Fields
    private int fragmentNumber = 2;
    /**
     * Which list is shown: 0 for the like list, 1 for the unlike list; it is passed to every list
     * call, decides which static scroll fields the scroll listener updates, and is saved in
     * onPause.
     */
    private int selectedButton = 0;
    private Button buttonLike;
    private Button buttonUnlike;
    private LinearLayout freeButtonLayout;
    private TextView limitText, freeText;
    private FloatingActionButton fab;
    private RelativeLayout adViewContainerSongs;
    private BannerView bannerView;
    private EditText searchEditText;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerFastScroller recyclerFastScroller;
    /**
     * Both animators are created anew by startAnimation on each onResume and cancelled in onPause,
     * so onPause relies on onResume having run first.
     */
    private ObjectAnimator anim, animf;
    /**
     * Pixel tops of the add button and the list, read after layout by posted runnables; they bound
     * the vertical drag range of the free button and stay 0 until those runnables have run.
     */
    private int fabTop, recyclerTop;
    private ListView list;
    private ListView emptyList;
    /**
     * Built in onCreateView with the RecyclerView; every list operation in this class goes through
     * it, so it must exist before onViewCreated and onResume use it.
     */
    private frag_operations fo;
    /**
     * Static, so the remembered scroll positions outlive this fragment instance and are shared by
     * any new instance in the same process; each index is the first visible adapter position and
     * each top its pixel offset, and all four stay -1 until the first scroll event.
     */
    public static int songsLikeIndex = -1;
    public static int songsUnlikeIndex = -1;
    public static int songsLikeTop = -1;
    public static int songsUnlikeTop = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default sort order (true) is written only when the key is missing, so a sort order
        // already stored is never overwritten.
        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE);

        if (!sharedpreferences.contains("sort_order_songs")) {
            SharedPreferences.Editor editor = sharedpreferences.edit();
            editor.putBoolean("sort_order_songs", true);
            editor.apply();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container because the fragment
        // manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.frag_2songs, container, false);

        // Call to support MenuProvider and Lifecycle before onViewCreated
        requireActivity().addMenuProvider(new MenuProvider() {
            // The provider is bound to the view lifecycle with state RESUMED, so the menu items
            // exist only while this fragment is resumed and the provider is dropped when the view
            // is destroyed; both callbacks just forward to createOptionsMenu and
            // optionsItemSelected.
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                createOptionsMenu(menu, menuInflater);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                return optionsItemSelected(menuItem);
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);

        //(re)Connect the views
        buttonLike = v.findViewById(R.id.buttonLike);
        buttonUnlike = v.findViewById(R.id.buttonUnlike);
        freeButtonLayout = v.findViewById(R.id.freeButtonLayout);
        limitText = v.findViewById(R.id.limitText);
        freeText = v.findViewById(R.id.freeText);
        fab = v.findViewById(R.id.fab);
        // A new BannerView is made for each created view, and the container is emptied before the
        // banner is added so that recreating the view never leaves a second banner in it.
        adViewContainerSongs = v.findViewById(R.id.adViewSongs);
        // Initialize the Banner ad
        bannerView = new BannerView(getActivity(), getResources().getString(R.string.BANNER_3_SONGS_SEARCH_STAT),
                UnityBannerSize.getDynamicSize(ClientProperties.getApplicationContext()));
        // Put the banner ad in the single banner ad ViewGroup and add it to the view
        adViewContainerSongs.removeAllViews();
        adViewContainerSongs.addView(bannerView);

        recyclerView = v.findViewById(R.id.recycler_view_fragment);
        // A LinearLayoutManager is required: the scroll restore and the scroll listener cast the
        // layout manager to it.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Initiate RecyclerFastScroller
        recyclerFastScroller = v.findViewById(R.id.fast_scroller_fragment);
        // The fast scroller tracks the list's scroll position, so it must be attached after the
        // layout manager is set.
        recyclerFastScroller.attachRecyclerView(recyclerView);
        recyclerFastScroller.setHandleNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));

        // Register shared preference listener
        SharedPreferences productPrefs = getActivity().getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE);
        // The listener fields are initialised with the instance, before onCreateView runs, so they
        // are non-null here; each registration is matched by an unregister in onDestroyView.
        productPrefs.registerOnSharedPreferenceChangeListener(listenerProducts);

        SharedPreferences databasePrefs = getActivity().getSharedPreferences("DATABASE", Context.MODE_PRIVATE);
        databasePrefs.registerOnSharedPreferenceChangeListener(listenerImported);

        //Initiate the frag_operations class
        fo = new frag_operations(getActivity(), list, emptyList, recyclerView);

        // The returned view becomes this fragment's view; onViewCreated then receives it.
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        //Get the selected button of Like list (0) and Unlike list (1)
        SharedPreferences sp = getActivity().getSharedPreferences("FRAGMENT", Context.MODE_PRIVATE);
        // With no stored value the like list (0) is shown first.
        selectedButton = sp.getInt("selected_button_songs", 0);

        // Show the list Like list (0) or Unlike list (1)
        if (selectedButton == 0) {
            // Only 0 and 1 are handled; any other stored value loads no list and leaves both
            // buttons in their layout state.
            fo.getListView(fragmentNumber, 0);
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Restores the remembered position of the like list; the disabled button marks the
            // list on screen, so clicking it again cannot reload it.
            llm.scrollToPositionWithOffset(songsLikeIndex, songsLikeTop);
            buttonLike.setEnabled(false);
            buttonUnlike.setEnabled(true);
        } else if (selectedButton == 1) {
            fo.getListView(fragmentNumber, 1);
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(songsUnlikeIndex, songsUnlikeTop);
            buttonLike.setEnabled(true);
            buttonUnlike.setEnabled(false);
        }

        //Buttonlistener for the button Like list
        buttonLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedButton is set before loading so that frag_operations and the scroll
                // listener both work on the newly chosen list.
                selectedButton = 0;
                fo.getListView(fragmentNumber, selectedButton);
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                llm.scrollToPositionWithOffset(songsLikeIndex, songsLikeTop);
                buttonLike.setEnabled(false);
                buttonUnlike.setEnabled(true);
            }
        });

        //Buttonlistener for the button UnLike list
        buttonUnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the like button, with list 1 and the unlike scroll fields.
                selectedButton = 1;
                fo.getListView(fragmentNumber, selectedButton);
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                llm.scrollToPositionWithOffset(songsUnlikeIndex, songsUnlikeTop);
                buttonLike.setEnabled(true);
                buttonUnlike.setEnabled(false);
            }
        });

        //Listener for the freebutton
        freeButtonLayout.setOnTouchListener(new View.OnTouchListener() {
            // dX and dY are the offsets between the view's position and the finger at touch-down,
            // so the view keeps the same offset from the finger while dragged.
            float dX, dY;
            float downRawX, downRawY;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The raw screen coordinates at touch-down are kept so ACTION_UP can tell
                        // a tap from a drag.
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        dX = view.getX() - downRawX;
                        dY = view.getY() - downRawY;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        int viewHeight = view.getHeight();
                        // Only the vertical position follows the finger; horizontal movement is
                        // ignored.
                        float newY = event.getRawY() + dY;
                        // Example: with recyclerTop 100, fabTop 900 and a view height of 60, newY
                        // is clamped to 100..830, keeping the button 10 px above the add button.
                        newY = Math.max(recyclerTop, newY); // Don't allow the button past the top of the recyclerView
                        newY = Math.min((fabTop - viewHeight - 10), newY); // Don't allow the button past the top of the FAB
                        // A zero duration moves the view at once, so it tracks the finger without
                        // lag.
                        view.animate().y(newY).setDuration(0).start();
                        return true;
                    case MotionEvent.ACTION_UP:
                        float upRawX = event.getRawX();
                        float upRawY = event.getRawY();
                        float upDX = upRawX - downRawX;
                        float upDY = upRawY - downRawY;

                        // A release within 10 px of the touch-down point in both axes counts as a
                        // tap; for example, a movement of 4 px right and 8 px down is a tap, while
                        // 12 px down is a drag and does nothing.
                        if (Math.abs(upDX) < 10 && Math.abs(upDY) < 10) { // A click
                            // When MainActivity.get() returns true, the current fragment number
                            // and list are stored under "REWARD" before the rewarded ad is shown;
                            // otherwise the user is told the ad is not loaded and a load is
                            // started.
                            if (MainActivity.get()) {
                                SharedPreferences rp = getActivity().getSharedPreferences("REWARD", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = rp.edit();
                                editor.putInt("fragmentNumber", fragmentNumber);
                                editor.putInt("selectedButton", selectedButton);
                                editor.apply();
                                ((MainActivity) getActivity()).showUnityRewarded();
                            } else {
                                ((MainActivity) getActivity()).alert(getResources().getString(R.string.Rewarded_ad_not_loaded));
                                ((MainActivity) getActivity()).loadUnityRewarded();
                            }
                        }
                        return true;
                }
                // Every other touch action is also consumed, so no other handler receives this
                // view's touches.
                return true;
            }
        });

        //Listener for the add button
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds a song to the list currently shown.
                fo.add(fragmentNumber, selectedButton);
            }
        });

        // getTop() is only meaningful after layout, so the value is read in a runnable posted to
        // run after the view is laid out.
        fab.post(new Runnable() {
            @Override
            public void run() {
                fabTop = fab.getTop();
            }
        });

        // Remember the top of the recyclerView as the upper limit for the free button
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerTop = recyclerView.getTop();
            }
        });

        // Save the top scrolling position
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (selectedButton == 0) {
                    // Records the first visible position for the list being shown, so switching
                    // lists or returning to the fragment scrolls back to it.
                    songsLikeIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    // With no child views (empty list) the offset is 0; otherwise it is the first
                    // child's top minus 6 px.
                    songsLikeTop = (startView == null) ? 0 : (startView.getTop() - 6);
                } else if (selectedButton == 1) {
                    // Same recording for the unlike list.
                    songsUnlikeIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    songsUnlikeTop = (startView == null) ? 0 : (startView.getTop() - 6);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Show or hide the freebutton layout
        SharedPreferences pp = getActivity().getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE);
        // Both flags default to false, so without a stored purchase the free button is shown.
        boolean product_full_product = pp.getBoolean("product_full_product", false);
        boolean product_remove_ads = pp.getBoolean("product_remove_ads", false);

        // Either purchase flag hides the free button; with neither it is made visible again on
        // each resume.
        if (product_full_product || product_remove_ads) {
            freeButtonLayout.setVisibility(View.GONE);
        } else {
            freeButtonLayout.setVisibility(View.VISIBLE);
        }

        //Show Unity Banner
        if (getActivity().getWindow().getDecorView().isShown()) {
            UnityBanner unityBanner = new UnityBanner(getActivity());
            unityBanner.loadUnityBanner(bannerView, adViewContainerSongs, fragmentNumber);
        }

        //Show the list
        SharedPreferences fp = getActivity().getSharedPreferences("FRAGMENT", Context.MODE_PRIVATE);
        // Read from the preference that onPause writes, so it names the list last shown before the
        // pause.
        int newSelectedButton = fp.getInt("selected_button_songs", 0);

        // Show the list Like list (0) or Unlike list (1)
        if (newSelectedButton == 0) {
            // Reloads the list on each resume, so changes made while the fragment was paused
            // appear; the remembered position and the button states are restored as in
            // onViewCreated.
            fo.getListView(fragmentNumber, 0);
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(songsLikeIndex, songsLikeTop);
            buttonLike.setEnabled(false);
            buttonUnlike.setEnabled(true);
        } else if (newSelectedButton == 1) {
            fo.getListView(fragmentNumber, 1);
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(songsUnlikeIndex, songsUnlikeTop);
            buttonLike.setEnabled(true);
            buttonUnlike.setEnabled(false);
        }

        // Called on every resume; onPause cancels the two endless animators each call starts.
        startAnimation();
    }

    @Override
    public void onPause() {
        //Save selected button (Like list(0) of Unlike(1) list)
        SharedPreferences sp = getContext().getSharedPreferences("FRAGMENT", Context.MODE_PRIVATE);
        // Saved with apply(), which writes in the background, before super.onPause().
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("selected_button_songs", selectedButton);
        editor.apply();

        // Stops the animators that onResume started; the next onResume starts them again.
        anim.cancel();
        animf.cancel();

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Ends the listeners registered in onCreateView with the views they act on.
        getActivity().getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(listenerProducts);
        getActivity().getSharedPreferences("DATABASE", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(listenerImported);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Start animation of the text color of limitText and freeText
    public void startAnimation() {
        // ArgbEvaluator makes the animation blend colour channels; without it the packed int
        // colours would be interpolated as plain numbers. With REVERSE and INFINITE repeats the
        // text fades white to black and back, 4 seconds each way, until cancelled.
        anim = ObjectAnimator.ofInt(limitText, "textColor", Color.WHITE, Color.BLACK); //WHITE and BLACK are values
        anim.setDuration(4000); //4 sec
        anim.setEvaluator(new ArgbEvaluator());
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.start();

        // Same endless colour animation for the second text, started at the same moment so both
        // texts stay in step.
        animf = ObjectAnimator.ofInt(freeText, "textColor", Color.WHITE, Color.BLACK); //WHITE and BLACK are values
        animf.setDuration(4000); //4 sec
        animf.setEvaluator(new ArgbEvaluator());
        animf.setRepeatCount(ValueAnimator.INFINITE);
        animf.setRepeatMode(ValueAnimator.REVERSE);
        animf.start();
    }

    //Listener for product shared preferences changes
    SharedPreferences.OnSharedPreferenceChangeListener listenerProducts = new SharedPreferences.OnSharedPreferenceChangeListener() {
        // The listener only hides: it reacts when a purchase key changes and either purchase flag
        // is true; nothing here shows the banner or free button again.
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            //Looking for the 'product_full_product' or the 'product_remove_ads' key and change the visibility of the ads and the free button
            if ((key.equals("product_full_product") || key.equals("product_remove_ads")) && (prefs.getBoolean("product_full_product", false) || prefs.getBoolean("product_remove_ads", false))) {
                adViewContainerSongs.setVisibility(View.GONE); //No more ads
                freeButtonLayout.setVisibility(View.GONE); //No more free button
            }
        }
    };

    // SharedPreference listener, to check that when database is imported the fragment can update the list
    SharedPreferences.OnSharedPreferenceChangeListener listenerImported = new SharedPreferences.OnSharedPreferenceChangeListener() {
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            // When the "imported_done" key changes, the list currently shown is reloaded from the
            // database.
            if (key.equals("imported_done")) {
                fo.getListView(fragmentNumber, selectedButton);
            }
        }
    };

    /**
     * Inflates the songs menu and puts a SearchView, built in code, into the search item as its
     * action view.
     */
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.options_songs, menu);

        // Get the search menu item
        MenuItem searchItem = menu.findItem(R.id.action_search);

        // The action bar's themed context gives the SearchView the action bar's theme.
        final SearchView searchView = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext()); //Get SearchView
        // The inner EditText is looked up by the AppCompat id so its colours, size, background and
        // hint can be set.
        searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
        searchEditText.setTextSize(16);
        searchEditText.setHintTextColor(Color.GRAY);
        searchEditText.setBackgroundResource(R.drawable.search_edit_rounded);

        // The search item stays in the action bar and expands into the SearchView; collapsing it
        // closes the search field again.
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setActionView(searchView);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sp = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                // The "settings_songs" setting picks where a search runs: true searches the local
                // list, false (the default) searches online; the hint is set to match when the
                // search field opens.
                boolean switchSettings = sp.getBoolean("settings_songs", false);
                // Searching in local database or in the TMDB
                if (switchSettings) {
                    searchEditText.setHint(getResources().getString(R.string.search_local_songs)); //Set search hint text
                } else {
                    searchEditText.setHint(getResources().getString(R.string.search_movies_online)); //Set search hint text
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The setting is read again on each submit, so a change made in settings applies
                // without recreating the menu.
                SharedPreferences sp = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                boolean switchSettings = sp.getBoolean("settings_songs", false);
                // Local mode filters the shown list; otherwise an online search activity is opened
                // only when a network connection exists, and an error dialog is shown when there
                // is none.
                if (switchSettings) {
                    fo.getSearchView(query, fragmentNumber, selectedButton);
                } else if (NetworkConnection.isNetworkConnected(getActivity())) {
                    Intent i = new Intent(getActivity(), SearchActivity.class);
                    i.putExtra("type", "movie");
                    i.putExtra("query", query);
                    i.putExtra("code", 1); // Movie = 1
                    startActivity(i);
                    // The search field is collapsed after the search activity starts, so the bar
                    // is back to normal on return.
                    searchItem.collapseActionView();
                } else {
                    alert(getResources().getString(R.string.Network_Error), getResources().getString(R.string.check_internet_connection));
                }
                // Returning false lets the SearchView carry out its default handling of the
                // submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                SharedPreferences sp = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                // Text changes only filter in local mode; online searches start only on submit.
                // Clearing the text reloads the full list, any other text filters it.
                boolean switchSettings = sp.getBoolean("settings_songs", false);
                if (switchSettings) {
                    if (TextUtils.isEmpty(newText)) {
                        fo.getListView(fragmentNumber, selectedButton);
                    } else {
                        fo.getSearchView(newText, fragmentNumber, selectedButton);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Runs the action for the chosen menu item on the list currently shown; it always returns
     * false, whether or not the item was handled.
     */
    public boolean optionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        if (itemId == R.id.add_song) {
            fo.add(fragmentNumber, selectedButton); //caseNumber, selectedButton
        } else if (itemId == R.id.delete_song) {
            // The dialog title joins the two strings with a space; the message asks for the exact
            // title.
            String title = getResources().getString(R.string.delete) + " " + getResources().getString(R.string.Song);
            String message = getResources().getString(R.string.exact_title);
            fo.deleteTitle(title, message, fragmentNumber, selectedButton); //dialogText1, dialogText2, caseNumber, selectedButton
        } else if (itemId == R.id.delete_all_songs) {
            String title = getResources().getString(R.string.delete_all_songs);
            String message = getResources().getString(R.string.sure_delete_all_titles);
            //dialogText1(title), dialogText2(message), caseNumber, selectedButton
            fo.deleteAllTitles(title, message, fragmentNumber, selectedButton);
        } else if (itemId == R.id.song_counter) {
            // Counts the songs in the shown list; 0 and 1 have their own messages, larger counts
            // are prefixed with the number, and negative values show nothing.
            Long count = (new PerformActions(getActivity())).getTitleCount(fragmentNumber, selectedButton);
            if (count == 0) {
                Snackbar.make(getView(), getResources().getString(R.string.no_title_in_list), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
            if (count == 1) {
                Snackbar.make(getView(), getResources().getString(R.string.one_title_in_list), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
            if (count > 1) {
                Snackbar.make(getView(), count + " " + getResources().getString(R.string.titles_in_list), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        } else if (itemId == R.id.entries) {
            // The entries dialog shows each list's song count against its limit; full product or
            // the songs product means no limit.
            SharedPreferences pp = getActivity().getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE);
            boolean pp_full_product = pp.getBoolean("product_full_product", false);
            boolean pp_productSongs = pp.getBoolean("product_songs", false);
            SharedPreferences lp = getActivity().getSharedPreferences("LIMITS", Context.MODE_PRIVATE);
            final SpannableStringBuilder[] s_items;
            PerformActions p = new PerformActions(getActivity());
            // Both lists are counted whichever list is currently shown.
            long songsLikeListEntries = p.getTitleCount(fragmentNumber, 0);
            long songsUnlikeListEntries = p.getTitleCount(fragmentNumber, 1);

            if (!pp_full_product && !pp_productSongs) {
                // Stored limits in "LIMITS" are used, and 25 per list when none is stored.
                int likeListEntries = lp.getInt("songs_like_list", 25);
                int unlikeListEntries = lp.getInt("songs_unlike_list", 25);
                String string_like = getResources().getString(R.string.Like_List) + " = (" + songsLikeListEntries + "/" + likeListEntries + ")";
                String string_unlike = getResources().getString(R.string.Unlike_List) + " = (" + songsUnlikeListEntries + "/" + unlikeListEntries + ")";
                SpannableStringBuilder s_like = new SpannableStringBuilder(string_like);
                SpannableStringBuilder s_unlike = new SpannableStringBuilder(string_unlike);
                // A count above its limit is shown red and bold: with 30 entries and a limit of 25
                // the line reads "(30/25)" and the "30" is styled, found as the first occurrence
                // of the count text in the line.
                if (songsLikeListEntries > likeListEntries) {
                    String wordToBeStyled = String.valueOf(songsLikeListEntries);
                    int start = string_like.indexOf(wordToBeStyled);
                    int end = start + wordToBeStyled.length();
                    s_like.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorRed)),
                            start, end, 0);
                    s_like.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (songsUnlikeListEntries > unlikeListEntries) {
                    String wordToBeStyled = String.valueOf(songsUnlikeListEntries);
                    int start = string_unlike.indexOf(wordToBeStyled);
                    int end = start + wordToBeStyled.length();
                    s_unlike.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorRed)),
                            start, end, 0);
                    s_unlike.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                s_items = new SpannableStringBuilder[]{s_like, s_unlike};
            } else {
                // With a purchase the limit part shows the "unlimited" string and no styling is
                // applied.
                String string_like = getResources().getString(R.string.Like_List) + " = (" + songsLikeListEntries + "/" + getResources().getString(R.string.unlimited) + ")";
                String string_unlike = getResources().getString(R.string.Unlike_List) + " = (" + songsUnlikeListEntries + "/" + getResources().getString(R.string.unlimited) + ")";
                SpannableStringBuilder s_like = new SpannableStringBuilder(string_like);
                SpannableStringBuilder s_unlike = new SpannableStringBuilder(string_unlike);
                s_items = new SpannableStringBuilder[]{s_like, s_unlike};
            }
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            // Set the dialog title
            dialogBuilder.setTitle(getResources().getString(R.string.Songs) + " " + getResources().getString(R.string.Lists))

                    .setItems(s_items, new DialogInterface.OnClickListener() {
                        // The items only display the counts; tapping one does nothing and the OK
                        // button just closes the dialog.
                        public void onClick(DialogInterface dialog, int which) {
                            // The 'which' argument contains the index position of the selected item
                        }
                    })
                    .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });
            // Create the alert dialog
            AlertDialog alertDialog = dialogBuilder.create();
            // Show the alert dialog
            alertDialog.show();
        } else if (itemId == R.id.sort) {
            // Sorting is applied by frag_operations to the shown list.
            fo.doSorting(fragmentNumber, selectedButton);
        }
        return false;
    }

    // Dialog helper to show
    private void alert(String title, String message) {
        // Shows a dialog with the given title and message and a single OK button that only closes
        // it.
        AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
        bld.setTitle(title);
        bld.setMessage(message);
        bld.setPositiveButton(R.string.alert_dialog_ok, null);
        bld.show();
    }

}
