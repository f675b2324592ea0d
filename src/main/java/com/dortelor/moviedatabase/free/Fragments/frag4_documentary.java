/*
 * Shows the user's documentary titles in one of three lists (0 for the watched button, 1 for the
 * future button, 2 for the ignore button) and hands the loading, searching, adding, deleting and
 * sorting of titles to a frag_operations helper, always passing fragment number 4 and the selected
 * list index. onCreateView builds the views, the menu provider and that helper. onViewCreated and
 * onResume restore the list chosen last time from the "FRAGMENT" preferences and scroll back to
 * positions kept in static fields, and onPause saves the choice again. A banner ad and a draggable
 * button that opens a rewarded ad are shown to free users. Listeners on the "PRODUCTS" and
 * "DATABASE" preferences hide those ad views after a purchase and reload the list after an import.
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

@SuppressWarnings("deprecation")
public class frag4_documentary extends Fragment {

    /**
     * Helper that every list load, search, add, delete and sort goes through; it is created at the
     * end of onCreateView, so the listeners and lifecycle methods that use it rely on that method
     * having run.
     */
    private frag_operations fo;
    private LinearLayout freeButtonLayout;
    private ListView list, emptyList;
    /**
     * fragmentNumber stays 4 and is passed with every helper call to pick this fragment's data;
     * selectedButton is the index of the list on screen (0, 1 or 2) and is what onPause stores.
     */
    private int fragmentNumber = 4, selectedButton = 0;
    private RecyclerView recyclerView;
    private FloatingActionButton fab;
    /**
     * Screen-independent tops of the fab and the RecyclerView, filled by the posted runnables in
     * onViewCreated; they bound the vertical drag of the free button and are 0 until those
     * runnables run.
     */
    private int fabTop, recyclerTop;
    private EditText searchEditText;
    private TextView limitText, freeText;
    private RecyclerFastScroller recyclerFastScroller;
    private ObjectAnimator limitAnimator, freeAnimator;
    private RecyclerView.LayoutManager layoutManager;
    private Button buttonWatched, buttonFuture, buttonIgnore;
    /**
     * Per-list first visible item index and its pixel offset, written by the scroll listener and
     * passed to scrollToPositionWithOffset when a list is shown again; being static, they outlive
     * this fragment instance and are shared by all instances. The start value -1 equals
     * RecyclerView.NO_POSITION and marks a list whose scroll position has not yet been recorded.
     */
    public static int documentaryViewedIndex = -1, documentaryToViewIndex = -1, documentaryIgnoreIndex = -1,
            documentaryViewedTop = -1, documentaryToViewTop = -1, documentaryIgnoreTop = -1;
    private RelativeLayout adViewContainerDocumentaries;
    private BannerView bannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // store the default sort order if none is stored yet
        SharedPreferences prefs = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE);
        // The value is written only when the key is missing, so a sort order already stored is
        // never reset to the default.
        if (!prefs.contains("sort_order_documentaries")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("sort_order_documentaries", true);
            editor.apply();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_4documentary, container, false);
        // Registering with the view lifecycle owner and RESUMED adds the menu items only while
        // this fragment's view is resumed and removes them when it drops below that state, so the
        // menus of several fragments in the activity do not pile up.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                createOptionsMenu(menu, menuInflater);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                return optionsItemSelected(menuItem);
            }

        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        buttonWatched = view.findViewById(R.id.buttonWatched);
        buttonFuture = view.findViewById(R.id.buttonFuture);
        buttonIgnore = view.findViewById(R.id.buttonIgnore);
        freeButtonLayout = view.findViewById(R.id.freeButtonLayout);
        limitText = view.findViewById(R.id.limitText);
        freeText = view.findViewById(R.id.freeText);
        fab = view.findViewById(R.id.fab);
        adViewContainerDocumentaries = view.findViewById(R.id.adViewDocumentary);
        // set banner view
        bannerView = new BannerView(getActivity(), getResources().getString(R.string.BANNER_5_DOCUMENTARIES_ALL_STAT), UnityBannerSize.getDynamicSize(ClientProperties.getApplicationContext()));
        // The container is cleared first so it holds exactly the banner created here, even if
        // views were added to it before.
        adViewContainerDocumentaries.removeAllViews();
        adViewContainerDocumentaries.addView(bannerView);
        recyclerView = view.findViewById(R.id.recycler_view_fragment);
        layoutManager = new LinearLayoutManager(getActivity());
        // The layout manager must be a LinearLayoutManager: every restore and scroll-record step
        // below casts it to that type.
        recyclerView.setLayoutManager(layoutManager);
        recyclerFastScroller = view.findViewById(R.id.fast_scroller_fragment);
        recyclerFastScroller.attachRecyclerView(recyclerView);
        recyclerFastScroller.setHandleNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        // register onSharedPreferenceChangeListener to check for products
        SharedPreferences prefsp = getActivity().getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE);
        prefsp.registerOnSharedPreferenceChangeListener(listenerProducts);
        // register onSharedPreferenceChangeListener to check for completed import
        SharedPreferences prefs = getActivity().getSharedPreferences("DATABASE", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(listenerImported);
        // init frag_operations class, pass in the context, the ListViews and the RecyclerView
        fo = new frag_operations(getActivity(), list, emptyList, recyclerView);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // retrieve selected button upon devices rotation
        SharedPreferences prefsb = getActivity().getSharedPreferences("FRAGMENT", Context.MODE_PRIVATE);
        // Defaults to 0, the watched list, when nothing has been saved yet. Each branch loads the
        // chosen list, scrolls to its saved position and disables only its own button, so the
        // disabled button marks the list on screen.
        selectedButton = prefsb.getInt("selected_button_documentaries", 0);
        if (selectedButton == 0) {
            fo.getListView(fragmentNumber, 0);
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(documentaryViewedIndex, documentaryViewedTop);
            buttonWatched.setEnabled(false); // default button
            buttonFuture.setEnabled(true);
            buttonIgnore.setEnabled(true);
        }else if (selectedButton == 1) {
            fo.getListView(fragmentNumber, 1);
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(documentaryToViewIndex, documentaryToViewTop);
            buttonWatched.setEnabled(true);
            buttonFuture.setEnabled(false);
            buttonIgnore.setEnabled(true);
        }else if (selectedButton == 2) {
            fo.getListView(fragmentNumber, 2);
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(documentaryIgnoreIndex, documentaryIgnoreTop);
            buttonWatched.setEnabled(true);
            buttonFuture.setEnabled(true);
            buttonIgnore.setEnabled(false);
        }
        //- from here, button clicks are called ----------------------------------------------------
        // choose the type of content to be displayed on the list
        buttonWatched.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedButton = 0; fo.getListView(fragmentNumber, selectedButton);
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                llm.scrollToPositionWithOffset(documentaryViewedIndex, documentaryViewedTop);
                buttonWatched.setEnabled(false);
                buttonFuture.setEnabled(true);
                buttonIgnore.setEnabled(true);
            }
        });
        // choose the type of content to be displayed on the list
        buttonFuture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedButton = 1; fo.getListView(fragmentNumber, selectedButton);
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                llm.scrollToPositionWithOffset(documentaryToViewIndex, documentaryToViewTop);
                buttonWatched.setEnabled(true);
                buttonFuture.setEnabled(false);
                buttonIgnore.setEnabled(true);
            }
        });
        // choose the type of content to be displayed on the list
        buttonIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedButton = 2; fo.getListView(fragmentNumber, selectedButton);
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                llm.scrollToPositionWithOffset(documentaryIgnoreIndex, documentaryIgnoreTop);
                buttonWatched.setEnabled(true);
                buttonFuture.setEnabled(true);
                buttonIgnore.setEnabled(false);
            }
        });

        // Lets the free button be dragged up and down between the RecyclerView top and the fab,
        // and treats a short touch as a tap. Every event is consumed, because each branch returns
        // true.
        freeButtonLayout.setOnTouchListener(new View.OnTouchListener() {

            float dX;
            float dY;
            float downRawX;
            float downRawY;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Remember the initial touch location.
                        downRawX = motionEvent.getRawX();
                        downRawY = motionEvent.getRawY();

                        // Offset between the view's position and the finger, added back on each
                        // move so the view keeps its place under the finger instead of jumping so
                        // its top edge meets the touch point.
                        dX = view.getX() - downRawX;
                        dY = view.getY() - downRawY;
                        return true;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        final int viewHeight = view.getHeight();
                        float newY = motionEvent.getRawY() + dY;
                        newY = Math.max(recyclerTop, newY); // Don't go beyond the top.
                        // Clamps newY between recyclerTop and a point 10 px above the fab.
                        // Example: recyclerTop 100, fabTop 900, height 80 gives a range of 100 to
                        // 810. If the finger went down at rawY 500 with the view at y 400, then dY
                        // is -100, and a move to rawY 1000 gives 900, which is cut to 810.
                        newY = Math.min(fabTop - viewHeight - 10, newY); // Don't go beyond fab top
                        // Move the view vertically
                        view.animate().y(newY).setDuration(0).start();
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        final float upRawX = motionEvent.getRawX();
                        final float upRawY = motionEvent.getRawY();

                        final float upDX = upRawX - downRawX;
                        final float upDY = upRawY - downRawY;

                        // Detect simple click
                        if (Math.abs(upDX) < 10 && Math.abs(upDY) < 10) {

                            // When MainActivity.get() returns true, this fragment's number and
                            // list are stored under "REWARD" before the rewarded ad is shown, so
                            // they can be read back once the ad is over. Otherwise the user is
                            // told the ad is not loaded and a new load is started.
                            if (MainActivity.get()) {
                                // Save some details before showing reward
                                SharedPreferences defaultPref = getActivity().getSharedPreferences("REWARD", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = defaultPref.edit();
                                editor.putInt("fragmentNumber", fragmentNumber);
                                editor.putInt("selectedButton", selectedButton);
                                editor.apply();
                                // show rewarded ad
                                ((MainActivity) getActivity()).showUnityRewarded();
                            } else {
                                ((MainActivity) getActivity()).alert(getResources().getString(R.string.Rewarded_ad_not_loaded));
                                ((MainActivity) getActivity()).loadUnityRewarded();
                            }
                        }
                        break;
                    }
                    default:
                        return true;
                }

                return true;
            }
        });

        // click the fab to add a new title
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new title goes into the list that is on screen, since selectedButton is
                // passed.
                fo.add(fragmentNumber, selectedButton);
            }
        });
        // tricks to receive the top of fab
        fab.post(new Runnable() {
            @Override
            public void run() {
                fabTop = fab.getTop();
            }
        });
        // tricks to receive the top of recycler view
        recyclerView.post(new Runnable() {

            @Override
            public void run() {
                recyclerTop = recyclerView.getTop();
            }
        });
        // add onScrollListener for recycler view to record visible items
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (selectedButton == 0) {
                    documentaryViewedIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    documentaryViewedTop = (startView == null) ? 0 : (startView.getTop() - 6);
                }else if (selectedButton == 1) {
                    documentaryToViewIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    documentaryToViewTop = (startView == null) ? 0 : (startView.getTop() - 6);
                }else if (selectedButton == 2) {
                    documentaryIgnoreIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    documentaryIgnoreTop = (startView == null) ? 0 : (startView.getTop() - 6);
                }
            }
        });

    }

    /**
     * Kept in a field because SharedPreferences does not hold a strong reference to registered
     * listeners; a listener without another reference could be collected and stop receiving
     * changes. This one hides the banner container and the free button as soon as either purchase
     * flag turns true, and does not show them again if a flag turns false.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listenerProducts =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs,
                                                      String key) {
                    if(key.equals("product_full_product") || key.equals("product_remove_ads")) {
                        if(prefs.getBoolean("product_full_product", false) || prefs.getBoolean("product_remove_ads", false)){
                            adViewContainerDocumentaries.setVisibility(View.GONE);
                            freeButtonLayout.setVisibility(View.GONE);
                        }
                    }
                }
            };

    // listener here for completed import if it happened
    SharedPreferences.OnSharedPreferenceChangeListener listenerImported =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs,
                                                      String key) {
                    if(key.equals("imported_done")) {
                        fo.getListView(fragmentNumber, selectedButton);
                    }
                }
            };

    @Override
    public void onResume() {
        super.onResume();
        // Check for products
        SharedPreferences prefsp = getActivity().getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE);
        boolean appPurchased = prefsp.getBoolean("product_full_product", false);
        boolean adsRemoved = prefsp.getBoolean("product_remove_ads", false);
        // The free button is shown or hidden again on every resume, so a purchase made while the
        // fragment was paused is reflected here even though the preference listener only ever
        // hides it.
        if(appPurchased || adsRemoved){
            freeButtonLayout.setVisibility(View.GONE);
        }else{
            freeButtonLayout.setVisibility(View.VISIBLE);
        }
        // Load the banner ad only if the view is shown
        if (getActivity().getWindow().getDecorView().isShown()) {
            UnityBanner adBanner = new UnityBanner(getActivity());
            adBanner.loadUnityBanner(bannerView, adViewContainerDocumentaries, fragmentNumber);
        }
        // retrieve selected button upon devices rotation
        SharedPreferences prefsb = getActivity().getSharedPreferences("FRAGMENT", Context.MODE_PRIVATE);
        // The saved list is read into a local variable, and selectedButton is not assigned here,
        // so the scroll listener and the menu keep using the value set in onViewCreated or by the
        // last button tap.
        int storedButton = prefsb.getInt("selected_button_documentaries", 0);
        if (storedButton == 0) {
            fo.getListView(fragmentNumber, 0);
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(documentaryViewedIndex, documentaryViewedTop);
            buttonWatched.setEnabled(false); // default button
            buttonFuture.setEnabled(true);
            buttonIgnore.setEnabled(true);
        }else if (storedButton == 1) {
            fo.getListView(fragmentNumber, 1);
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(documentaryToViewIndex, documentaryToViewTop);
            buttonWatched.setEnabled(true);
            buttonFuture.setEnabled(false);
            buttonIgnore.setEnabled(true);
        }else if (storedButton == 2) {
            fo.getListView(fragmentNumber, 2);
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            llm.scrollToPositionWithOffset(documentaryIgnoreIndex, documentaryIgnoreTop);
            buttonWatched.setEnabled(true);
            buttonFuture.setEnabled(true);
            buttonIgnore.setEnabled(false);
        }
        // Starts new color animators; onPause cancels these same instances, so every resume must
        // go through here before the next pause touches limitAnimator and freeAnimator.
        startAnimation();
    }

    @Override
    public void onPause() {
        // Save the selected button
        SharedPreferences prefsR = this.getContext().getSharedPreferences("FRAGMENT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefsR.edit();
        // Saving on every pause lets both onViewCreated and onResume bring back the same list
        // after rotation or a return to this screen.
        editor.putInt("selected_button_documentaries", selectedButton);
        editor.apply();
        // Stops the animators that onResume started; the next onResume starts them again.
        limitAnimator.cancel();
        freeAnimator.cancel();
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

    /**
     * Each call creates two new animators that fade the limit and free texts from white to black
     * and back over 4000 ms each way, a full cycle of 8 seconds, repeating with no end.
     * ArgbEvaluator blends each color channel separately; plain int interpolation of the packed
     * color values would pass through unrelated colors.
     */
    public void startAnimation() {

        limitAnimator = ObjectAnimator.ofInt(limitText, "textColor", Color.WHITE, Color.BLACK);
        limitAnimator.setDuration(4000);
        limitAnimator.setEvaluator(new ArgbEvaluator());
        limitAnimator.setRepeatCount(ValueAnimator.INFINITE);
        limitAnimator.setRepeatMode(ValueAnimator.REVERSE);
        limitAnimator.start();

        freeAnimator = ObjectAnimator.ofInt(freeText, "textColor", Color.WHITE, Color.BLACK);
        freeAnimator.setDuration(4000);
        freeAnimator.setEvaluator(new ArgbEvaluator());
        freeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        freeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        freeAnimator.start();
    }

    // ------------------------------------------------------------------------

    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.options_documentary, menu);
            // Create the SearchView for the search menu item
            final MenuItem menuItem = menu.findItem(R.id.action_search);
            Context themedContext = ((MainActivity) getActivity()).getSupportActionBar().getThemedContext();
            SearchView searchView = new SearchView(themedContext);
            searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
            searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
            searchEditText.setTextSize(16);
            searchEditText.setHintTextColor(Color.GRAY);
            searchEditText.setBackgroundResource(R.drawable.search_edit_rounded);
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            menuItem.setActionView(searchView);
            // set the search hint depending on the local search setting
            searchView.setOnSearchClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                    boolean settingsLocalSearch = prefs.getBoolean("settings_documentaries", false);
                    if (settingsLocalSearch) {
                        searchEditText.setHint(getResources().getString(R.string.search_local_documentaries));
                    } else {
                        searchEditText.setHint(getResources().getString(R.string.search_movies_online));
                    }
                }
            });
            // with local search, a single letter change inside search text view starts to search the list
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                // Local mode searches the list on screen through the helper. Online mode opens
                // SearchActivity with type "movie", the query and code 1, and collapses the search
                // field; with no network it shows an alert instead. Returning false leaves the
                // SearchView's own submit handling in place.
                @Override
                public boolean onQueryTextSubmit(String query) {
                    SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                    boolean settingsLocalSearch = prefs.getBoolean("settings_documentaries", false);
                    if (settingsLocalSearch) {
                        fo.getSearchView(query, fragmentNumber, selectedButton);
                    } else {
                        if (NetworkConnection.isNetworkConnected(getActivity())) {
                            Intent intent = new Intent(getActivity(), SearchActivity.class);
                            intent.putExtra("type", "movie");
                            intent.putExtra("query", query);
                            intent.putExtra("code", 1);
                            startActivity(intent);
                            menuItem.collapseActionView();
                        } else {
                            alert(getResources().getString(R.string.Network_Error),
                                    getResources().getString(R.string.check_internet_connection));
                        }
                    }
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    SharedPreferences prefs = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                    boolean settingsLocalSearch = prefs.getBoolean("settings_documentaries", false);
                    if (settingsLocalSearch) {
                        // Start local search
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
     * Dispatches the menu items to the helper or to dialogs built here, using the list on screen.
     * It returns false for every item, including the handled ones.
     */
    public boolean optionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.add_documentary) {
            fo.add(fragmentNumber, selectedButton);
        } else if (id == R.id.delete_documentary) {
            String alertTitle = (getResources().getString(R.string.delete)+" "+
                    getResources().getString(R.string.Documentary));
            String alertMessage = getResources().getString(R.string.exact_title);
            fo.deleteTitle(alertTitle, alertMessage, fragmentNumber, selectedButton);
        } else if (id == R.id.delete_all_documentaries) {
            String alertTitle = getResources().getString(R.string.delete_all_documentaries);
            String alertMessage = getResources().getString(R.string.sure_delete_all_titles);
            fo.deleteAllTitles(alertTitle, alertMessage, fragmentNumber, selectedButton);
        } else if (id == R.id.documentary_counter) {
            PerformActions performActions = new PerformActions(getActivity());
            // The Long is unboxed for the comparisons below: 0 and 1 each get their own message,
            // larger counts are shown as a number followed by the titles text, and a negative
            // count would show no message at all.
            Long counter = performActions.getTitleCount(fragmentNumber, selectedButton);
            if (counter == 0){
                Snackbar.make(getView(),
                        getResources().getString(R.string.no_title_in_list),
                        Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
            if (counter == 1){
                Snackbar.make(getView(),
                        getResources().getString(R.string.one_title_in_list),
                        Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
            if (counter > 1){
                Snackbar.make(getView(),
                        counter +" "+ getResources().getString(R.string.titles_in_list),
                        Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        } else if (id == R.id.entries) {
            // Builds a dialog with one line per list in the form "label = (count/limit)". Buyers
            // of the full product or the documentaries product see the unlimited text in place of
            // a limit. Free users see limits from the "LIMITS" preferences, 25 each when none is
            // stored.
            SpannableStringBuilder cs0, cs1, cs2;
            SharedPreferences prefsp = getActivity().getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE);
            boolean appPurchased = prefsp.getBoolean("product_full_product", false);
            boolean documentariesPurchased = prefsp.getBoolean("product_documentaries", false);
            SharedPreferences prefsl = getActivity().getSharedPreferences("LIMITS", Context.MODE_PRIVATE);
            PerformActions performActions = new PerformActions(getActivity());
            Long watched = performActions.getTitleCount(fragmentNumber, 0);
            Long future = performActions.getTitleCount(fragmentNumber, 1);
            Long ignore = performActions.getTitleCount(fragmentNumber, 2);
            // set entry limits available for the user, set unlimited for paid product
            if (appPurchased || documentariesPurchased) {
                String viewedList = getResources().getString(R.string.Viewed_List)+ " = ("+
                        watched +"/"+getResources().getString(R.string.unlimited)+")";
                String toviewList	= getResources().getString(R.string.To_View_List)+ " = ("+
                        future+"/"+getResources().getString(R.string.unlimited)+")";
                String ignoreList = getResources().getString(R.string.Ignore_List)+ " = ("+
                        ignore+"/"+getResources().getString(R.string.unlimited)+")";
                // set span content
                cs0 = new SpannableStringBuilder(viewedList);
                cs1 = new SpannableStringBuilder(toviewList);
                cs2 = new SpannableStringBuilder(ignoreList);
            }else{
                int limitWatched = prefsl.getInt("documentaries_viewed_list", 25);
                int limitFuture = prefsl.getInt("documentaries_toview_list", 25);
                int limitIgnore = prefsl.getInt("documentaries_ignore_list", 25);
                String viewedList = getResources().getString(R.string.Viewed_List)+ " = ("+
                        watched +"/"+limitWatched+")";
                String toviewList	= getResources().getString(R.string.To_View_List)+ " = ("+
                        future+"/"+limitFuture+")";
                String ignoreList = getResources().getString(R.string.Ignore_List)+ " = ("+
                        ignore+"/"+limitIgnore+")";
                // set span content
                cs0 = new SpannableStringBuilder(viewedList);
                cs1 = new SpannableStringBuilder(toviewList);
                cs2 = new SpannableStringBuilder(ignoreList);

                // A count above its limit is colored red and made bold, and the span covers only
                // the first place the count's digits appear in the line. Example: with an
                // 11-character label, a count of 30 and a limit of 25, the line "label = (30/25)"
                // puts "30" at indexes 15 to 17. A count equal to the limit is not highlighted.
                if (watched > limitWatched){
                    String strlimitWatched = String.valueOf(watched);
                    int start = viewedList.indexOf(strlimitWatched); // to color only the count
                    int end = start + strlimitWatched.length(); // to bold only the count
                    cs0.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorRed)),
                            start, end, 0);
                    cs0.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } if (future > limitFuture){
                    String strLimitFuture = String.valueOf(future);
                    int start = toviewList.indexOf(strLimitFuture); // to color only the count
                    int end = start + strLimitFuture.length(); // to bold only the count
                    cs1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorRed)),
                            start, end, 0);
                    cs1.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } if (ignore > limitIgnore){
                    String strlimitIgnore = String.valueOf(ignore);
                    int start = ignoreList.indexOf(strlimitIgnore); // to color only the count
                    int end = start + strlimitIgnore.length(); // to bold only the count
                    cs2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorRed)),
                            start, end, 0);
                    cs2.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // show all spans as the items of a dialog list
            SpannableStringBuilder[] items = {cs0, cs1, cs2};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.Documentaries) +" " +
                    getResources().getString(R.string.Lists));
            // The item listener does nothing, so tapping a line only closes the dialog; the lists
            // are read-only here.
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            AlertDialog ad = builder.create();
            ad.show();
        } else if (id == R.id.sort) {
            fo.doSorting(fragmentNumber, selectedButton);
        }
        return false;
    }

    /**
     * Plain title-and-message dialog used for the network error on online search; the OK button
     * has no listener and only closes it.
     */
    private void alert(String title, String message){
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton(R.string.alert_dialog_ok, null);
        alert.show();
    }
}
