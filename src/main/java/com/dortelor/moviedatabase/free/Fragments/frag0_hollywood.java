/*
 * Shows one of three stored movie lists for fragment number 0, chosen by an index of 0, 1 or 2
 * held in selectedButton, and passes that pair to fo and PerformActions for every list action. The
 * chosen index is written to the "FRAGMENT" preferences in onPause and read back in onViewCreated
 * and onResume. Each time the list is loaded, the scroll position saved for that list in static
 * fields is restored. The fragment also hosts an ad banner, a draggable button that requests a
 * rewarded ad, and an options menu with search, add, delete, count, limits and sort actions. Two
 * preference listeners hide the ad views after a purchase and reload the list after an import.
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

/**
 * Every call on fo, and the banner load, receive fragmentNumber and, where it applies,
 * selectedButton, so the same methods can act on whichever list is active.
 */
public class frag0_hollywood extends Fragment {

    private ListView list,emptyList;
    private Button buttonWatched,buttonFuture,buttonIgnore;
    private FloatingActionButton fab;
    private EditText searchEditText;
    private frag_operations fo;
    private TextView limitText,freeText;
    private LinearLayout freeButtonLayout;
    /**
     * Each list keeps its own pair: the first visible adapter position and that row's pixel
     * offset. The pairs are written only by the scroll listener and start at -1. Because they are
     * static, they outlive this fragment's view and instance, so a recreated fragment returns to
     * the last place in each list.
     */
    public static int hollywoodWatchedIndex = -1,hollywoodWatchedTop = -1,hollywoodWatchIndex = -1,hollywoodWatchTop = -1,hollywoodIgnoreIndex = -1,hollywoodIgnoreTop = -1;
    /**
     * Stays 0 in this class. It is passed with every list operation and stored with rewarded-ad
     * requests.
     */
    private int fragmentNumber = 0;
    /**
     * 0, 1 or 2, matching buttonWatched, buttonFuture and buttonIgnore. It is saved under
     * "selected_button_hollywood" in onPause.
     */
    private int selectedButton = 0;
    /**
     * Filled in by posted runnables after layout. Until those run, both are 0, and they bound the
     * drag range of the free button.
     */
    private int recyclerTop,fabTop;
    private RelativeLayout adViewContainerHollywood;
    private BannerView bannerView;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerFastScroller recyclerFastScroller;
    /**
     * Created anew by startAnimation in each onResume and cancelled in onPause, so repeated
     * resumes never leave more than one pair running.
     */
    private ObjectAnimator limitAnimator,freeAnimator;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Writes true only when the key is absent, so a sort order stored later is never
        // overwritten on the next creation.
        SharedPreferences sort_order = getActivity().getSharedPreferences("SORTING", Context.MODE_PRIVATE);
        if (!sort_order.contains("sort_order_hollywood")) {
            SharedPreferences.Editor editor = sort_order.edit();
            editor.putBoolean("sort_order_hollywood", true);
            editor.apply();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_0hollywood, container, false);
        // The provider is tied to the view lifecycle at RESUMED. Its items are added only while
        // this view is resumed and are removed with the view. Both callbacks forward to the public
        // menu methods below.
        this.requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                createOptionsMenu(menu, menuInflater);
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                return optionsItemSelected(menuItem);
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        buttonWatched = rootView.findViewById(R.id.buttonWatched);
        buttonFuture =  rootView.findViewById(R.id.buttonFuture);
        buttonIgnore =  rootView.findViewById(R.id.buttonIgnore);
        freeButtonLayout =  rootView.findViewById(R.id.freeButtonLayout);
        limitText =  rootView.findViewById(R.id.limitText);
        freeText =  rootView.findViewById(R.id.freeText);
        fab =  rootView.findViewById(R.id.fab);
        // Banner
        adViewContainerHollywood =  rootView.findViewById(R.id.adViewHollywood);
        // The banner is only created and attached here; loading happens in onResume. Clearing the
        // container first keeps a recreated view from holding two banners.
        bannerView = new BannerView(getActivity(), getResources().getString(R.string.BANNER_1_HOLLY_ADD_EDIT), UnityBannerSize.getDynamicSize(ClientProperties.getApplicationContext()));
        adViewContainerHollywood.removeAllViews();
        adViewContainerHollywood.addView(bannerView);
        // Recyclerview, LayoutManager & FastScroller
        recyclerView =  rootView.findViewById(R.id.recycler_view_fragment);
        // Must stay a LinearLayoutManager, because every scroll save and restore below casts the
        // layout manager to that class.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerFastScroller =  rootView.findViewById(R.id.fast_scroller_fragment);
        recyclerFastScroller.attachRecyclerView(recyclerView);
        recyclerFastScroller.setHandleNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
        // Both listeners are fields, so the fragment keeps them alive while SharedPreferences
        // holds only weak references to them. They are unregistered in onDestroyView.
        getActivity().getSharedPreferences("PRODUCTS", 0).registerOnSharedPreferenceChangeListener(listenerProducts);
        getActivity().getSharedPreferences("DATABASE", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listenerImported);
        // Built only after recyclerView has its layout manager, and before onViewCreated, which
        // immediately calls fo.getListView.
        fo = new frag_operations(getActivity(), list, emptyList, recyclerView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferences sp = getActivity().getSharedPreferences("FRAGMENT", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing has been saved. A value outside 0 to 2 matches no branch, so
        // no list is loaded and no button is disabled.
        selectedButton = sp.getInt("selected_button_hollywood", 0);
        if (selectedButton == 0) {
            // Each branch runs the same three steps: load the list for the index, jump to that
            // list's saved position, and disable its button so the active list shows as selected
            // and can't be chosen again.
            fo.getListView(fragmentNumber, 0);
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodWatchedIndex, hollywoodWatchedTop);
            buttonWatched.setEnabled(false);
            buttonFuture.setEnabled(true);
            buttonIgnore.setEnabled(true);
        } else if (selectedButton == 1) {
            fo.getListView(fragmentNumber, 1);
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodWatchIndex, hollywoodWatchTop);
            buttonWatched.setEnabled(true);
            buttonFuture.setEnabled(false);
            buttonIgnore.setEnabled(true);
        } else if (selectedButton == 2) {
            fo.getListView(fragmentNumber, 2);
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodIgnoreIndex, hollywoodIgnoreTop);
            buttonWatched.setEnabled(true);
            buttonFuture.setEnabled(true);
            buttonIgnore.setEnabled(false);
        }
        // The click handlers repeat the restore steps but only change selectedButton in memory; it
        // reaches preferences in onPause.
        buttonWatched.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedButton = 0;
                fo.getListView(fragmentNumber, selectedButton);
                ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodWatchedIndex, hollywoodWatchedTop);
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
                ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodWatchIndex, hollywoodWatchTop);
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
                ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodIgnoreIndex, hollywoodIgnoreTop);
                buttonWatched.setEnabled(true);
                buttonFuture.setEnabled(true);
                buttonIgnore.setEnabled(false);
            }
        });
        freeButtonLayout.setOnTouchListener(new View.OnTouchListener() {
            // dX and dY hold the offset from the view's corner to the finger at ACTION_DOWN.
            // downRawX and downRawY keep the press point so a tap can be told from a drag.
            float dX, dY, dest, scrollTo;
            float downRawX, downRawY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Get the view's layout params
                final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw X coordinate of the touch
                        downRawX = event.getRawX();
                        // Raw Y coordinate of the touch
                        downRawY = event.getRawY();
                        // Offset between the view and the touch point
                        dX =  v.getX() - downRawX;
                        // Adding dY to later raw Y values keeps the grab point under the finger,
                        // so the view does not jump to align its top with the touch.
                        dY =  v.getY() - downRawY;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        int height =  v.getHeight();
                        int viewHeight = ((View) v.getParent()).getHeight();
                        // Keep the view between the top of the list and the fab
                        dest = event.getRawY() + dY;
                        scrollTo = Math.max(recyclerTop, dest);
                        scrollTo = Math.min(fabTop - height - 10, scrollTo);
                        // A zero duration moves the view at once, so it tracks each move event.
                        v.animate().y(scrollTo).setDuration(0).start();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Raw X coordinate of the release
                        float upRawX = event.getRawX();
                        // Raw Y coordinate of the release
                        float upRawY = event.getRawY();
                        float upDX = upRawX - downRawX;
                        float upDY = upRawY - downRawY;
                        // Perform click
                        if (Math.abs(upDX) < 10 && Math.abs(upDY) < 10) {
                            // Show reward ad
                            if (MainActivity.get()) {
                                // Save to SharedPreferences
                                SharedPreferences.Editor rewarded = getActivity().getSharedPreferences("REWARD", 0).edit();
                                // Records which fragment and which list were active when the
                                // rewarded ad was shown.
                                rewarded.putInt("fragmentNumber", fragmentNumber);
                                rewarded.putInt("selectedButton", selectedButton);
                                rewarded.apply();
                                // Show
                                ((MainActivity) getActivity()).showUnityRewarded();
                            } else {
                                ((MainActivity) getActivity()).alert(getResources().getString(R.string.Rewarded_ad_not_loaded));
                                // Load
                                ((MainActivity) getActivity()).loadUnityRewarded();
                            }
                        }
                        return true;
                }
                // Consuming every action, including ones not handled above, keeps the parent from
                // reacting to touches on this button.
                return true; //  DO NOT ALLOW PROPAGATING THE EVENT
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fo.add(fragmentNumber, selectedButton);
            }
        });
        // Posting defers the read until after layout; before layout getTop() would return 0.
        fab.post(new Runnable() {
            @Override
            public void run() {
                fabTop = fab.getTop();
            }
        });
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerTop = recyclerView.getTop();
            }
        });
        // Only the active list's position is saved, so switching lists never overwrites another
        // list's pair. Locals shadow the static fields, hence the class-qualified writes.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (selectedButton == 0) {
                    int hollywoodWatchedIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View hollywoodWatchedView = recyclerView.getChildAt(0);
                    // The stored offset is the first child's top minus 6. For example, item 12
                    // with its view at top -40 is stored as index 12, offset -46. With no child
                    // (an empty list), the offset is 0.
                    int hollywoodWatchedTop = hollywoodWatchedView != null ? (hollywoodWatchedView.getTop() - 6) : 0;
                    // Mutate
                    frag0_hollywood.hollywoodWatchedIndex = hollywoodWatchedIndex;
                    frag0_hollywood.hollywoodWatchedTop = hollywoodWatchedTop;
                }
                else if (selectedButton == 1) {
                    int hollywoodWatchIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View hollywoodWatchView = recyclerView.getChildAt(0);
                    int hollywoodWatchTop = hollywoodWatchView != null ? (hollywoodWatchView.getTop() - 6) : 0;
                    // Mutate
                    frag0_hollywood.hollywoodWatchIndex = hollywoodWatchIndex;
                    frag0_hollywood.hollywoodWatchTop = hollywoodWatchTop;
                }
                else if (selectedButton == 2) {
                    int hollywoodIgnoreIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    View hollywoodIgnoreView = recyclerView.getChildAt(0);
                    int hollywoodIgnoreTop = hollywoodIgnoreView != null ? (hollywoodIgnoreView.getTop() - 6) : 0;
                    // Mutate
                    frag0_hollywood.hollywoodIgnoreIndex = hollywoodIgnoreIndex;
                    frag0_hollywood.hollywoodIgnoreTop = hollywoodIgnoreTop;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Show Reward?
        SharedPreferences products = getActivity().getSharedPreferences("PRODUCTS", 0);
        boolean full_product = products.getBoolean("product_full_product", false);
        boolean remove_ads = products.getBoolean("product_remove_ads", false);
        // Owning either product hides the reward button. Checking here also restores its
        // visibility if neither flag is set, which the product listener never does.
        if (full_product || remove_ads) {
            freeButtonLayout.setVisibility(View.GONE);
        } else {
            freeButtonLayout.setVisibility(View.VISIBLE);
        }
        // Unity Banner
        if (getActivity().getWindow().getDecorView().isShown()) {
            // Unity - Load Banner With UnityBanner Class
            UnityBanner unityBanner = new UnityBanner(getActivity());
            unityBanner.loadUnityBanner(bannerView, adViewContainerHollywood, fragmentNumber);
        }
        SharedPreferences sp = getActivity().getSharedPreferences("FRAGMENT", Context.MODE_PRIVATE);
        // Reads the same key onPause just wrote, then reloads and repositions the list. This also
        // picks up data changed while the fragment was paused.
        int savedButton = sp.getInt("selected_button_hollywood", 0);
        if (savedButton == 0) {
            fo.getListView(fragmentNumber, 0);
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodWatchedIndex, hollywoodWatchedTop);
            buttonWatched.setEnabled(false);
            buttonFuture.setEnabled(true);
            buttonIgnore.setEnabled(true);
        } else if (savedButton == 1) {
            fo.getListView(fragmentNumber, 1);
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodWatchIndex, hollywoodWatchTop);
            buttonWatched.setEnabled(true);
            buttonFuture.setEnabled(false);
            buttonIgnore.setEnabled(true);
        } else if (savedButton == 2) {
            fo.getListView(fragmentNumber, 2);
            ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(hollywoodIgnoreIndex, hollywoodIgnoreTop);
            buttonWatched.setEnabled(true);
            buttonFuture.setEnabled(true);
            buttonIgnore.setEnabled(false);
        }
        startAnimation();
    }

    @Override
    public void onPause() {
        // The index is saved before super.onPause so it is stored even when the fragment is then
        // destroyed.
        SharedPreferences sp = getActivity().getSharedPreferences("FRAGMENT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("selected_button_hollywood", selectedButton);
        editor.apply();
        // Stops the animators that onResume started; the next onResume starts them again.
        limitAnimator.cancel();
        freeAnimator.cancel();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Ends the listeners registered in onCreateView with the views they act on.
        getActivity().getSharedPreferences("PRODUCTS", 0).unregisterOnSharedPreferenceChangeListener(listenerProducts);
        getActivity().getSharedPreferences("DATABASE", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(listenerImported);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reacts only to the two product keys and only ever hides views. If neither flag is true after
     * a change, nothing is shown again here.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listenerProducts = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
            // React for the shared preferences change
            if (key.equals("product_full_product") || key.equals("product_remove_ads")) {
                boolean product_full_product = sp.getBoolean("product_full_product", false);
                boolean product_remove_ads = sp.getBoolean("product_remove_ads", false);
                if (product_full_product || product_remove_ads) {
                    adViewContainerHollywood.setVisibility(View.GONE);
                    freeButtonLayout.setVisibility(View.GONE);
                }
            }
        }

    };

    /**
     * Reloads whichever list is active whenever the "imported_done" entry changes, so imported
     * titles appear without switching lists.
     */
    SharedPreferences.OnSharedPreferenceChangeListener listenerImported = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
            // React for the shared preferences change
            if (key.equals("imported_done")) {
                fo.getListView(fragmentNumber, selectedButton);
            }
        }

    };

    // Keep Alive Animation
    public void startAnimation() {
        // Two identical 4-second animations fade limitText and freeText from white to black and
        // back, repeating forever. The ArgbEvaluator is needed because textColor is a packed ARGB
        // int; plain int interpolation would pass through unrelated colors.
        ObjectAnimator animator;
        animator = ObjectAnimator.ofInt(limitText,"textColor",Color.WHITE, Color.BLACK);
        animator.setDuration(4000);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        limitAnimator = animator;
        animator = ObjectAnimator.ofInt(freeText,"textColor",Color.WHITE, Color.BLACK);
        animator.setDuration(4000);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        freeAnimator = animator;
    }

    // CreateOptionsMenu
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.options_movies, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());
        searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorBlack));
        searchEditText.setTextSize(16);
        searchEditText.setHintTextColor(Color.GRAY);
        searchEditText.setBackgroundResource(R.drawable.search_edit_rounded);
        searchItem.setShowAsAction( MenuItem.SHOW_AS_ACTION_ALWAYS
                |  MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchItem.setActionView(searchView);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hint is chosen on each expansion from "settings_hollywood", so a changed
                // setting shows the next time search opens.
                boolean local = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getBoolean("settings_hollywood", false);
                if (local) {
                    searchEditText.setHint(getResources().getString(R.string.search_local_movies));
                } else {
                    searchEditText.setHint(getResources().getString(R.string.search_movies_online));
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // In local mode the query goes to fo.getSearchView. Otherwise SearchActivity opens
                // with type "movie", the query and code 1, but only when a network connection is
                // found; without one, a dialog is shown instead.
                boolean local = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getBoolean("settings_hollywood", false);
                if (local) {
                    fo.getSearchView(s, fragmentNumber, selectedButton);
                } else {
                    if (NetworkConnection.isNetworkConnected(getActivity())) {
                        Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                        searchIntent.putExtra("type", "movie");
                        searchIntent.putExtra("query", s);
                        searchIntent.putExtra("code",1);
                        startActivity(searchIntent);
                        // Just to close search box
                        searchItem.collapseActionView();
                    } else {
                        alert(getResources().getString(R.string.Network_Error), getResources().getString(R.string.check_internet_connection));
                    }
                }
                // Returning false leaves the submit unhandled, so SearchView still applies its
                // default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Only local mode reacts while typing: empty text brings the whole list back, and
                // any other text searches it. Online mode acts only on submit.
                boolean local = getActivity().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getBoolean("settings_hollywood", false);
                if (local) {
                    if (TextUtils.isEmpty(s)) {
                        fo.getListView(fragmentNumber, selectedButton);
                    } else {
                        fo.getSearchView(s, fragmentNumber, selectedButton);
                    }
                }
                return false;
            }

        });
    }

    // OptionsItemSelected
    public boolean optionsItemSelected(MenuItem item) {
        // Every branch falls through to return false, so the menu event is never reported as
        // consumed.
        int id = item.getItemId();
        if (id == R.id.add_movie) {
            fo.add(fragmentNumber, selectedButton);
        } else if (id == R.id.delete_title) {
            String string = getResources().getString(R.string.delete) + " " + getResources().getString(R.string.Movie);
            String message = getResources().getString(R.string.exact_title);
            fo.deleteTitle(string, message, fragmentNumber, selectedButton);
        } else if (id == R.id.delete_all_movies) {
            String string = getResources().getString(R.string.delete_all_movies);
            String message = getResources().getString(R.string.sure_delete_all_titles);
            fo.deleteAllTitles(string, message, fragmentNumber, selectedButton);
        } else if (id == R.id.movie_counter) {
            // The result is a Long, and comparing it with int literals unboxes it to a number. The
            // three tests cover 0, exactly 1, and more than 1, each with its own message.
            Long titleCount = new PerformActions(getActivity()).getTitleCount(fragmentNumber, selectedButton);
            if (titleCount == 0) {
                // Snackbar
                Snackbar.make(getView(), getResources().getString(R.string.no_title_in_list), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
            if (titleCount == 1) {
                // Snackbar
                Snackbar.make(getView(), getResources().getString(R.string.one_title_in_list), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
            if (titleCount > 1) {
                // Snackbar
                Snackbar.make(getView(), titleCount + " " + getResources().getString(R.string.titles_in_list), Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        } else if (id == R.id.entries) {
            // Full product?
            boolean full_product = getActivity().getSharedPreferences("PRODUCTS", 0).getBoolean("product_full_product", false);
            // Hollywood product?
            boolean product_hollywood = getActivity().getSharedPreferences("PRODUCTS", 0).getBoolean("product_hollywood", false);
            // SharedPreferences
            SharedPreferences limits = getActivity().getSharedPreferences("LIMITS", 0);
            // The counts of all three lists are read no matter which list is shown, and each
            // becomes one dialog row of the form "name = (count/limit)".
            CharSequence[] options = null;
            PerformActions performActions = new PerformActions(getActivity());
            long watchedCounter = performActions.getTitleCount(fragmentNumber,0);
            long watchListCounter = performActions.getTitleCount(fragmentNumber,1);
            long ignoreListCounter = performActions.getTitleCount(fragmentNumber,2);
            // With the full or hollywood product, every list is labelled unlimited. Otherwise only
            // the first list is, and the other two use limits from the "LIMITS" preferences.
            if (full_product || product_hollywood) {
                String watchedEntries = getResources().getString(R.string.Watched_Movies) + " = " + "(" + watchedCounter + "/" + getResources().getString(R.string.unlimited) + ")";
                String watchListEntries = getResources().getString(R.string.Watch_List) + " = " + "(" + watchListCounter + "/" + getResources().getString(R.string.unlimited) + ")";
                String ignoreListEntries = getResources().getString(R.string.Ignore_List) + " = " + "(" + ignoreListCounter + "/" + getResources().getString(R.string.unlimited) + ")";
                SpannableStringBuilder watchedSSB = new SpannableStringBuilder(watchedEntries);
                SpannableStringBuilder watchListSSB = new SpannableStringBuilder(watchListEntries);
                SpannableStringBuilder ignoreListSSB = new SpannableStringBuilder(ignoreListEntries);
                options = new CharSequence[]{watchedSSB, watchListSSB, ignoreListSSB};
            } else {
                // Both limits default to 25 when nothing has been stored under their keys.
                int hollywoodWatchListLimit = limits.getInt("hollywood_watch_list", 25);
                int hollywoodIgnoreListLimit = limits.getInt("hollywood_ignore_list", 25);
                String watchedEntries = getResources().getString(R.string.Watched_Movies) + " = " + "(" + watchedCounter + "/" + getResources().getString(R.string.unlimited) + ")";
                String watchListEntries = getResources().getString(R.string.Watch_List) + " = " + "(" + watchListCounter + "/" + hollywoodWatchListLimit + ")";
                String ignoreListEntries = getResources().getString(R.string.Ignore_List) + " = " + "(" + ignoreListCounter + "/" + hollywoodIgnoreListLimit + ")";
                SpannableStringBuilder watchedSSB = new SpannableStringBuilder(watchedEntries);
                SpannableStringBuilder watchListSSB = new SpannableStringBuilder(watchListEntries);
                SpannableStringBuilder ignoreListSSB = new SpannableStringBuilder(ignoreListEntries);
                // Highlight counters over the limit
                if (watchListCounter >hollywoodWatchListLimit) {
                    String substring = String.valueOf(watchListCounter);
                    int startIndex = watchListEntries.indexOf(substring);
                    int endIndex = startIndex + substring.length();
                    watchListSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorRed)), startIndex,  endIndex, 0);
                    watchListSSB.setSpan(new StyleSpan(Typeface.BOLD), startIndex,  endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (ignoreListCounter >hollywoodIgnoreListLimit) {
                    String substring = String.valueOf(ignoreListCounter);
                    int startIndex = ignoreListEntries.indexOf(substring);
                    int endIndex = startIndex + substring.length();
                    ignoreListSSB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.colorRed)), startIndex,  endIndex, 0);
                    ignoreListSSB.setSpan(new StyleSpan(Typeface.BOLD), startIndex,  endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                options = new CharSequence[]{watchedSSB, watchListSSB, ignoreListSSB};
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getResources().getString(R.string.Hollywood) + " " + getResources().getString(R.string.Lists));
            // The item listener does nothing, so tapping a row only closes the dialog.
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Do nothing
                }
            });
            // Add OK Button below list
            builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Nothing to do
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        } else if (id == R.id.sort) {
            // Sorting also passes both numbers, so only the active list is affected.
            fo.doSorting(fragmentNumber, selectedButton);
        }
        return false;
    }

    // Alert
    private void alert(String title, String message) {
        // A null positive listener still closes the dialog when OK is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.show();
    }

}
