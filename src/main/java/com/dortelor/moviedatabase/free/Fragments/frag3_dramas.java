/*
 * Shows one of three drama lists in a RecyclerView, numbered 0, 1 and 2 to match the Watched,
 * Future and Ignore buttons, and passes adding, deleting, sorting, counting and searching to a
 * frag_operations instance and PerformActions. The chosen list index is held in selectedButton and
 * saved to the FRAGMENT preferences in onPause. onViewCreated and onResume read it back to pick
 * which list to load. Each list's scroll position is kept in static fields that outlive the
 * fragment's views, and the scroll listener updates only the pair for the list on screen.
 * Preference listeners hide ad views once a purchase flag is set and reload the list after an
 * import, a draggable button opens a rewarded ad on a tap, and a banner ad is loaded on resume.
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
 * The fragment identifies itself to its helpers with fragmentNumber 3 and picks a list with
 * selectedButton 0, 1 or 2. These two ints are the only key passed to frag_operations and
 * PerformActions for every list action.
 */
public class frag3_dramas extends Fragment {

    private LinearLayout freeButtonLayout;
    private Button buttonWatched;
    private Button buttonFuture;
    private Button buttonIgnore;
    /**
     * limitText and freeText are the views whose text colour startAnimation pulses.
     */
    private TextView limitText;
    private TextView freeText;
    private FloatingActionButton fab;
    private ListView list;
    private ListView emptyList;
    private int fragmentNumber = 3;
    private frag_operations fo;
    /**
     * 0 selects the Watched list, 1 the Future list and 2 the Ignore list. The three buttons set
     * it, and the scroll listener, search, add and menu actions all read it.
     */
    private int selectedButton = 0;
    private EditText searchEditText;
    /**
     * fabTop and recyclerTop are pixel tops captured after the first layout, and they bound the
     * vertical drag of freeButtonLayout. Both stay 0 until the runnables posted in onViewCreated
     * have run.
     */
    private int fabTop;
    private int recyclerTop;
    private RecyclerView recyclerView;
    private RecyclerFastScroller recyclerFastScroller;
    /**
     * onResume creates a new pair through startAnimation and onPause cancels the current pair. The
     * lifecycle always runs onResume before onPause, so both fields are set by the time they are
     * cancelled.
     */
    private ObjectAnimator limitAnim, freeAnim;
    private RecyclerView.LayoutManager layoutManager;
    private BannerView bannerView;
    private RelativeLayout adViewContainerDramas;

    /**
     * These hold the saved scroll position for each list: Index is the adapter position of the
     * first visible row and Top is that row's pixel offset. Because they are static, they survive
     * new views and new instances of this fragment in the same process. The starting value -1
     * equals RecyclerView.NO_POSITION, so a restore before any scrolling targets no row.
     */
    public static int dramasSeenIndex = -1;
    public static int dramasSeenTop = -1;
    public static int dramasToBeSeenIndex = -1;
    public static int dramasToBeSeenTop = -1;
    public static int dramasIgnoreIndex = -1;
    public static int dramasIgnoreTop = -1;

    //region Listener
    SharedPreferences.OnSharedPreferenceChangeListener listenerProducts = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            // This fires for any key written to PRODUCTS, but only the two purchase keys act here.
            // If either flag is true after the change, the banner container and the free button
            // are hidden. This listener only hides views; onResume re-checks freeButtonLayout in
            // both directions, but nothing here shows the banner container again.
            if ((key.equals("product_full_product") || (key.equals("product_remove_ads")))) {
                if (sharedPreferences.getBoolean("product_full_product", false) || sharedPreferences.getBoolean("product_remove_ads", false)) {

                    adViewContainerDramas.setVisibility(View.GONE);
                    freeButtonLayout.setVisibility(View.GONE);

                }
            }
        }
    };

    /**
     * Reloads the current list whenever the imported_done key in DATABASE changes, whatever its
     * new value, so imported titles appear without leaving the fragment.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listenerImported = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            if (key.equals("imported_done")) {
                fo.getListView(fragmentNumber, selectedButton);
            }
        }
    };
    //endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Writes true only when sort_order_dramas is missing, so a sort order already stored is
        // never overwritten. It runs in onCreate, before any view or menu exists.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE);

        if (!sharedPreferences.contains("sort_order_dramas")) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("sort_order_dramas", true);
            editor.apply();
        }
    }

    /**
     * Builds the views, the banner holder, the RecyclerView and the frag_operations helper. It
     * also registers the two preference listeners that onDestroyView removes, so they act only
     * while these views exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.frag_3dramas, container, false);

        //region MenuProvider 
        requireActivity().addMenuProvider(new MenuProvider() {
            // The provider is tied to getViewLifecycleOwner at RESUMED, so the drama menu items
            // exist only while this view is resumed. They are removed automatically when the view
            // pauses or is destroyed, with no explicit removal call.
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {

                createOptionsMenu(menu, menuInflater);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                // Passes on the result of optionsItemSelected, which is false for every item, so
                // the host may still offer the item to other handlers.
                return optionsItemSelected(menuItem);
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        //endregion

        //region Find id
        buttonWatched = view.findViewById(R.id.buttonWatched);
        buttonFuture = view.findViewById(R.id.buttonFuture);
        buttonIgnore = view.findViewById(R.id.buttonIgnore);
        freeButtonLayout = view.findViewById(R.id.freeButtonLayout);
        limitText = view.findViewById(R.id.limitText);
        freeText = view.findViewById(R.id.freeText);
        fab = view.findViewById(R.id.fab);
        adViewContainerDramas = view.findViewById(R.id.adViewDramas);
        //endregion

        //region Banner ad

        bannerView = new BannerView(getActivity(), getResources().getString(R.string.BANNER_4_DRAMAS_DETAIL_STAT), UnityBannerSize.getDynamicSize(ClientProperties.getApplicationContext()));
        // Clears the container first so that a recreated view never holds a second BannerView. The
        // banner is only placed here; loading happens in onResume.
        adViewContainerDramas.removeAllViews();
        adViewContainerDramas.addView(bannerView);
        //endregion

        //region RecyclerView
        recyclerView = view.findViewById(R.id.recycler_view_fragment);
        // This must be a LinearLayoutManager, because the scroll listener and every restore cast
        // getLayoutManager() to that class.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerFastScroller = view.findViewById(R.id.fast_scroller_fragment);
        // Attaching the fast scroller links its drag handle to this RecyclerView's scrolling.
        recyclerFastScroller.attachRecyclerView(recyclerView);
        recyclerFastScroller.setHandleNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        //endregion

        //region Listener for imports and products
        SharedPreferences sharedPreferences_1 = getActivity().getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE);
        // Each onCreateView registers the listener and each onDestroyView unregisters it, so a
        // listener never outlives the views it hides or reloads.
        sharedPreferences_1.registerOnSharedPreferenceChangeListener(listenerProducts);

        SharedPreferences sharedPreferences_2 = getActivity().getSharedPreferences("DATABASE", Context.MODE_PRIVATE);
        sharedPreferences_2.registerOnSharedPreferenceChangeListener(listenerImported);
        //endregion

        //region frag_operations class instance
        fo = new frag_operations(getActivity(), list, emptyList, recyclerView);
        //endregion

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //region Load list for selected button
        SharedPreferences sharedPreferencesButton = getActivity().getSharedPreferences("FRAGMENT", Context.MODE_PRIVATE);
        // Restores the list that was chosen before the last onPause. The default 0 selects the
        // Watched list on first use.
        selectedButton = sharedPreferencesButton.getInt("selected_button_dramas", 0);

        // Each branch loads its list, scrolls to that list's saved pair and disables only its own
        // button, which marks it as current. A stored value other than 0, 1 or 2 loads nothing and
        // leaves all three buttons enabled.
        if (selectedButton == 0) {
            // The scroll restore runs right after the list is loaded. While the static pair is
            // still -1, no row is targeted.
            fo.getListView(fragmentNumber, 0);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(dramasSeenIndex, dramasSeenTop);
            buttonWatched.setEnabled(false);
            buttonFuture.setEnabled(true);
            buttonIgnore.setEnabled(true);

        } else if (selectedButton == 1) {
            fo.getListView(fragmentNumber, 1);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(dramasToBeSeenIndex, dramasToBeSeenTop);
            buttonWatched.setEnabled(true);
            buttonFuture.setEnabled(false);
            buttonIgnore.setEnabled(true);

        } else if (selectedButton == 2) {
            fo.getListView(fragmentNumber, 2);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(dramasIgnoreIndex, dramasIgnoreTop);
            buttonWatched.setEnabled(true);
            buttonFuture.setEnabled(true);
            buttonIgnore.setEnabled(false);
        }
        //endregion

        //region OnClicks
        buttonWatched.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button handlers repeat the restore branches but also assign selectedButton
                // first. The scroll listener then updates this list's pair, and add, search and
                // the menu act on it.
                selectedButton = 0;

                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(dramasSeenIndex, dramasSeenTop);
                buttonWatched.setEnabled(false);
                buttonFuture.setEnabled(true);
                buttonIgnore.setEnabled(true);
            }
        });

        buttonFuture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedButton = 1;
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(dramasToBeSeenIndex, dramasToBeSeenTop);
                buttonWatched.setEnabled(true);
                buttonFuture.setEnabled(false);
                buttonIgnore.setEnabled(true);
            }
        });

        buttonIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectedButton = 2;
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(dramasIgnoreIndex, dramasIgnoreTop);
                buttonWatched.setEnabled(true);
                buttonFuture.setEnabled(true);
                buttonIgnore.setEnabled(false);
            }
        });

        // Lets the user drag freeButtonLayout up and down, and treats a press that moved less than
        // 10 px on each axis as a tap. Every path returns true, so this view consumes all of its
        // touch events and no separate click listener is needed.
        freeButtonLayout.setOnTouchListener(new View.OnTouchListener() {
            float dX, dY, downRawX, downRawY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewGroup.MarginLayoutParams lParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        // The offset from the finger to the view's corner keeps the grab point
                        // fixed while the view moves. Only dY is applied, because the drag is
                        // vertical only.
                        dX = v.getX() - downRawX;
                        dY = v.getY() - downRawY;

                        return true;

                    case MotionEvent.ACTION_MOVE:
                        int viewHeight = v.getHeight();

                        float newY = event.getRawY() + dY;
                        // The new top is kept between recyclerTop and 10 px above the point where
                        // the view's bottom would meet the fab. For example, with fabTop 1500,
                        // view height 120, recyclerTop 200 and newY 1450, max(200, 1450) gives
                        // 1450 and min(1370, 1450) gives 1370. A newY of 50 gives 200.
                        float maxY = Math.min(fabTop - viewHeight - 10, Math.max(recyclerTop, newY));

                        // A duration of 0 places the view at once, so it follows the finger with
                        // no lag.
                        v.animate().y(maxY).setDuration(0).start();

                        return true;

                    case MotionEvent.ACTION_UP:
                        float upRawX = event.getRawX();
                        float upRawY = event.getRawY();
                        float upDX = upRawX - downRawX;
                        // upDX and upDY give the total travel from press to release. A drag that
                        // ends within 10 px of its start still counts as a tap.
                        float upDY = upRawY - downRawY;

                        //region Only open rewarded ad when clicked and not dragged
                        if (Math.abs(upDX) < 10 && Math.abs(upDY) < 10) {

                            // If MainActivity.get() returns true, the rewarded ad is shown.
                            // Otherwise the user sees the Rewarded_ad_not_loaded message and a new
                            // load is started.
                            if (MainActivity.get()) {
                                //region Rewarded video ad when clicked


                                SharedPreferences.Editor editorReward = getActivity().getSharedPreferences("REWARD", Context.MODE_PRIVATE).edit();
                                // Records which fragment and which list were active when the ad
                                // was requested. These values are written with apply before
                                // showUnityRewarded is called.
                                editorReward.putInt("fragmentNumber", fragmentNumber);
                                editorReward.putInt("selectedButton", selectedButton);
                                editorReward.apply();

                                ((MainActivity) getActivity()).showUnityRewarded();

                                //endregion
                            } else {
                                ((MainActivity) getActivity()).alert(getResources().getString(R.string.Rewarded_ad_not_loaded));
                                ((MainActivity) getActivity()).loadUnityRewarded();
                            }
                        }
                        //endregion

                        return true;
                }
                // Reached for any other action, such as ACTION_CANCEL. Returning true keeps the
                // rest of the gesture with this view.
                return true;
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Adds a title to the list currently selected, the same action as the add_drama
                // menu item.
                fo.add(fragmentNumber, selectedButton);
            }
        });
        //endregion

        //region Positions of fab and RecyclerView after layout
        fab.post(new Runnable() {
            @Override
            public void run() {

                // Posted so it runs after layout, because getTop() returns 0 before the first
                // layout pass. A drag that starts before these runnables run is clamped against
                // zeros.
                fabTop = fab.getTop();
            }
        });

        recyclerView.post(new Runnable() {
            @Override
            public void run() {

                recyclerTop = recyclerView.getTop();
            }
        });
        //endregion

        //region RecyclerView Listener for scrolling position
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Saves the position only for the list on screen, so each of the three lists
                // returns to its own place when its button is pressed again.
                if (selectedButton == 0) {
                    dramasSeenIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    // The offset is the first child's top minus 6. For example, a child top of -40
                    // is stored as -46. With no child, as in an empty list, the offset is 0, and
                    // findFirstVisibleItemPosition gives -1.
                    dramasSeenTop = (startView == null ? 0 : (startView.getTop() - 6));

                } else if (selectedButton == 1) {
                    dramasToBeSeenIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    dramasToBeSeenTop = (startView == null ? 0 : (startView.getTop() - 6));

                } else if (selectedButton == 2) {
                    dramasIgnoreIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View startView = recyclerView.getChildAt(0);
                    dramasIgnoreTop = (startView == null ? 0 : (startView.getTop() - 6));
                }
            }
        });
        //endregion
    }

    /**
     * On every resume, this sets the free button's visibility from the purchase flags, loads the
     * banner, reloads the saved list and restarts the text animations.
     */
    @Override
    public void onResume() {
        super.onResume();

        //region Show or hide freeButtonLayout depending on purchased products
        SharedPreferences sharedPreferencesProducts = getActivity().getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE);

        boolean base = sharedPreferencesProducts.getBoolean("product_full_product", false);
        boolean removeAds = sharedPreferencesProducts.getBoolean("product_remove_ads", false);

        // Either purchase flag hides the free button. With neither flag it is shown again, which
        // undoes any hiding done earlier by listenerProducts.
        if (base || removeAds) {

            freeButtonLayout.setVisibility(View.GONE);
        } else {
            freeButtonLayout.setVisibility(View.VISIBLE);
        }
        //endregion

        //region Get Banner ad
        View decor = getActivity().getWindow().getDecorView();
        // The banner loads only when the window's decor view is shown. If the window is hidden at
        // resume, no banner is requested until the next resume.
        if (decor.isShown()) {

            // A new UnityBanner helper is made on each resume and is given the single bannerView
            // and container created in onCreateView.
            UnityBanner ub = new UnityBanner(getActivity());
            ub.loadUnityBanner(bannerView, adViewContainerDramas, fragmentNumber);
        }
        //endregion

        //region Load list for saved button
        SharedPreferences sharedPreferencesButton = getActivity().getSharedPreferences("FRAGMENT", Context.MODE_PRIVATE);
        // The saved value chooses which list to reload here; selectedButton itself keeps the value
        // it already had.
        int savedButton = sharedPreferencesButton.getInt("selected_button_dramas", 0);

        // On first display this reloads the list that onViewCreated has just loaded, because
        // onResume always follows onViewCreated.
        if (savedButton == 0) {
            fo.getListView(fragmentNumber, 0);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(dramasSeenIndex, dramasSeenTop);
            buttonWatched.setEnabled(false);
            buttonFuture.setEnabled(true);
            buttonIgnore.setEnabled(true);

        } else if (savedButton == 1) {
            fo.getListView(fragmentNumber, 1);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(dramasToBeSeenIndex, dramasToBeSeenTop);
            buttonWatched.setEnabled(true);
            buttonFuture.setEnabled(false);
            buttonIgnore.setEnabled(true);

        } else if (savedButton == 2) {
            fo.getListView(fragmentNumber, 2);
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(dramasIgnoreIndex, dramasIgnoreTop);
            buttonWatched.setEnabled(true);
            buttonFuture.setEnabled(true);
            buttonIgnore.setEnabled(false);
        }
        //endregion

        startAnimation();
    }

    @Override
    public void onPause() {

        // Saving here lets onViewCreated and onResume reopen the same list after the view or the
        // process is recreated.
        SharedPreferences.Editor editor = getContext().getSharedPreferences("FRAGMENT", Context.MODE_PRIVATE).edit();
        editor.putInt("selected_button_dramas", selectedButton);
        editor.apply();

        // Stops the animators that onResume started; the next onResume starts them again.
        limitAnim.cancel();
        freeAnim.cancel();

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

    //region Start animation
    public void startAnimation() {


        // Fades the text white to black over 4 s, then back, repeating without end. ArgbEvaluator
        // blends each colour channel; a plain int evaluator would step through unrelated colours.
        // Each call starts new animators, which onPause cancels.
        limitAnim = ObjectAnimator.ofInt(limitText, "textColor", Color.WHITE, Color.BLACK);
        limitAnim.setDuration(4000);
        limitAnim.setEvaluator(new ArgbEvaluator());
        limitAnim.setRepeatCount(ValueAnimator.INFINITE);
        limitAnim.setRepeatMode(ValueAnimator.REVERSE);
        limitAnim.start();

        freeAnim = ObjectAnimator.ofInt(freeText, "textColor", Color.WHITE, Color.BLACK);
        freeAnim.setDuration(4000);
        freeAnim.setEvaluator(new ArgbEvaluator());
        freeAnim.setRepeatCount(ValueAnimator.INFINITE);
        freeAnim.setRepeatMode(ValueAnimator.REVERSE);
        freeAnim.start();
    }
    //endregion

    //region OnCreateOptionsMenu, OnOptionsItemSelected for SearchView and Sorting
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the drama menu and installs a styled SearchView as the action view of the
        // search item. The search mode is read from SETTINGS on each event, so a change to the
        // setting takes effect without rebuilding the menu.
        inflater.inflate(R.menu.options_dramas, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The action bar's themed context gives the SearchView the toolbar's styling. This cast
        // requires the host activity to be MainActivity.
        SearchView searchView = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());

        //region Change settings of SearchView EditText
        searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
        searchEditText.setTextSize(16);
        searchEditText.setHintTextColor(Color.GRAY);
        searchEditText.setBackgroundResource(R.drawable.search_edit_rounded);
        //endregion

        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_ALWAYS);
        searchItem.setActionView(searchView);

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs_settings = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                // When settings_dramas is true, search is local; the default false means online
                // search. The hint names the mode that a submit will use.
                boolean search_local = prefs_settings.getBoolean("settings_dramas", false);

                if (search_local) {
                    searchEditText.setHint(getResources().getString(R.string.search_local_dramas));
                } else {
                    searchEditText.setHint(getResources().getString(R.string.search_dramas_online));
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                SharedPreferences prefs_settings = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                boolean search_local = prefs_settings.getBoolean("settings_dramas", false);

                // In local mode a submit filters the current list. In online mode it opens
                // SearchActivity for TV results if a network is connected, or shows the
                // network-error dialog if not.
                if (search_local) {
                    fo.getSearchView(query, fragmentNumber, selectedButton);
                } else {
                    if (NetworkConnection.isNetworkConnected(getActivity())) {
                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("type", "tv");
                        intent.putExtra("query", query);
                        intent.putExtra("code", 1);
                        startActivity(intent);
                        // Collapsing the item after launching the search leaves the bar closed
                        // when the user returns.
                        searchItem.collapseActionView();
                    } else {

                        alert(getResources().getString(R.string.Network_Error), getResources().getString(R.string.check_internet_connection));
                    }
                }

                // Returning false leaves the SearchView free to run its default submit handling
                // after this listener.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                SharedPreferences prefs_settings = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
                boolean search_local = prefs_settings.getBoolean("settings_dramas", false);

                // Only local mode filters on each keystroke, and empty text restores the full
                // list. In online mode typing does nothing until submit.
                if (search_local) {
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
     * Handles each drama menu id for the list in selectedButton and returns false in every case.
     */
    public boolean optionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.add_drama) {

            fo.add(fragmentNumber, selectedButton);

        } else if (id == R.id.delete_drama) {

            // The dialog title is the delete string and the Drama string joined by a space. The
            // message is exact_title.
            String title = getResources().getString(R.string.delete) + " " + getResources().getString(R.string.Drama);
            String message = getResources().getString(R.string.exact_title);
            fo.deleteTitle(title, message, fragmentNumber, selectedButton);

        } else if (id == R.id.delete_all_dramas) {

            String title = getResources().getString(R.string.delete_all_dramas);
            String message = getResources().getString(R.string.sure_delete_all_titles);
            fo.deleteAllTitles(title, message, fragmentNumber, selectedButton);

        } else if (id == R.id.drama_counter) {
            // Counts only the list that is selected. Exactly one of the three Snackbars shows, for
            // 0, for 1, or for more than 1 title.
            Long total = new PerformActions(getActivity()).getTitleCount(fragmentNumber, selectedButton);

            if (total == 0) {
                Snackbar.make(getView(), getResources().getString(R.string.no_title_in_list), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }

            if (total == 1) {
                Snackbar.make(getView(), getResources().getString(R.string.one_title_in_list), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }

            if (total > 1) {
                Snackbar.make(getView(), total + " " + getResources().getString(R.string.titles_in_list), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }

        } else if (id == R.id.sort) {
            fo.doSorting(fragmentNumber, selectedButton);

        } else if (id == R.id.entries) {
            SharedPreferences prefs = getActivity().getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE);
            boolean product_all = prefs.getBoolean("product_full_product", false);
            // product_dramas unlocks only this category, while product_full_product unlocks every
            // category.
            boolean product_dramas = prefs.getBoolean("product_dramas", false);

            SharedPreferences prefs_limit = getActivity().getSharedPreferences("LIMITS", Context.MODE_PRIVATE);
            // Each list's limit is 25 when LIMITS has no stored value for it.
            int limitSeenDramas = prefs_limit.getInt("dramas_seen_list", 25);
            int limitFutureDramas = prefs_limit.getInt("dramas_tobeseen_list", 25);
            int limitIgnoreDramas = prefs_limit.getInt("dramas_ignore_list", 25);

            PerformActions pa = new PerformActions(getActivity());
            // All three lists are counted here, whatever selectedButton is, because the dialog
            // shows every list.
            long totalSeenDramas = pa.getTitleCount(fragmentNumber, 0);
            long totalFutureDramas = pa.getTitleCount(fragmentNumber, 1);
            long totalIgnoreDramas = pa.getTitleCount(fragmentNumber, 2);

            String entries_1;
            String entries_2;
            String entries_3;

            SpannableStringBuilder sb_1;
            SpannableStringBuilder sb_2;
            SpannableStringBuilder sb_3;

            // With either product, every row shows its count over the unlimited string and no row
            // is highlighted.
            if (product_all || product_dramas) {

                entries_1 = getResources().getString(R.string.Seen_List) + " = (" + totalSeenDramas + "/" + getResources().getString(R.string.unlimited) + ")";
                entries_2 = getResources().getString(R.string.To_Be_Seen_List) + " = (" + totalFutureDramas + "/" + getResources().getString(R.string.unlimited) + ")";
                entries_3 = getResources().getString(R.string.Ignore_List) + " = (" + totalIgnoreDramas + "/" + getResources().getString(R.string.unlimited) + ")";

                sb_1 = new SpannableStringBuilder(entries_1);
                sb_2 = new SpannableStringBuilder(entries_2);
                sb_3 = new SpannableStringBuilder(entries_3);

            } else {
                entries_1 = getResources().getString(R.string.Seen_List) + " = (" + totalSeenDramas + "/" + limitSeenDramas + ")";
                entries_2 = getResources().getString(R.string.To_Be_Seen_List) + " = (" + totalFutureDramas + "/" + limitFutureDramas + ")";
                entries_3 = getResources().getString(R.string.Ignore_List) + " = (" + totalIgnoreDramas + "/" + limitIgnoreDramas + ")";

                sb_1 = new SpannableStringBuilder(entries_1);
                sb_2 = new SpannableStringBuilder(entries_2);
                sb_3 = new SpannableStringBuilder(entries_3);

                // The test is strictly greater, so 25/25 stays plain and 26/25 is marked. In a row
                // ending in (26/25), indexOf finds the first 26, end is start plus 2, and that
                // count is painted red and bold.
                if (totalSeenDramas > limitSeenDramas) {
                    String s1 = String.valueOf(totalSeenDramas);
                    int start = entries_1.indexOf(s1);
                    int end = start + s1.length();

                    sb_1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorRed)), start, end, 0);
                    sb_1.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (totalFutureDramas > limitFutureDramas) {
                    String s2 = String.valueOf(totalFutureDramas);
                    int start = entries_2.indexOf(s2);
                    int end = start + s2.length();

                    sb_2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorRed)), start, end, 0);
                    sb_2.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (totalIgnoreDramas > limitIgnoreDramas) {
                    String s3 = String.valueOf(totalIgnoreDramas);
                    int start = entries_3.indexOf(s3);
                    int end = start + s3.length();

                    sb_3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorRed)), start, end, 0);
                    sb_3.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // The three rows are dialog items with an empty click handler, so tapping a row only
            // closes the dialog; the OK button closes it as well.
            SpannableStringBuilder[] items = {sb_1, sb_2, sb_3};
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle(getResources().getString(R.string.Dramas) + " " + getResources().getString(R.string.Lists));
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }

        // Returning false for every item, handled or not, lets other menu handlers still see it.
        return false;
    }
    //endregion

    //region Alert dialog
    private void alert(String title, String message) {

        // A one-button dialog used for the network error in online search. Its OK button has no
        // action and only closes the dialog.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        alert.setTitle(title);
        alert.setMessage(message);
        alert.setPositiveButton(R.string.alert_dialog_ok, null);
        alert.show();
    }
    //endregion
}
