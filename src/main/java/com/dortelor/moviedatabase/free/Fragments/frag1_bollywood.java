/*
 * Shows the user's Indian movie lists in a RecyclerView, with three buttons switching between the
 * watched list (0), the watch list (1) and the ignore list (2), and hands loading, searching,
 * adding, deleting and sorting to a frag_operations helper keyed by fragmentNumber and
 * selectedButton. onCreateView builds the views, the Unity banner and two preference listeners;
 * onViewCreated and onResume restore the saved list choice and scroll position, and onPause stores
 * the choice again. A scroll listener records each list's first visible row in static fields, so
 * switching lists returns to where the user left it. A draggable free button with pulsing texts
 * leads to a rewarded ad while no purchase flag is set, and the options menu adds search, counting
 * and a list-size dialog.
 */
package com.dortelor.moviedatabase.free.Fragments;

import android.annotation.SuppressLint;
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

@SuppressLint("ClickableViewAccessibility") @SuppressWarnings("all") public class frag1_bollywood extends Fragment {
	
	/**
	 * Identifies this fragment's data to every frag_operations and PerformActions call, and is
	 * written into the REWARD preferences before a rewarded ad.
	 */
	private int fragmentNumber = 1;
	
	/**
	 * Index of the list on screen: 0 is the watched list, 1 the watch list (buttonFuture), 2 the
	 * ignore list; every list call and the scroll listener branch on it.
	 */
	private int selectedButton = 0;
	
	private Button buttonWatched, buttonFuture, buttonIgnore;
	private LinearLayout freeButtonLayout;
	private TextView limitText, freeText;
	private FloatingActionButton fab;
	
	private ListView list, emptyList;
	
	private RecyclerView recyclerView;
	private RecyclerView.LayoutManager layoutManager;
	private RecyclerFastScroller recyclerFastScroller;
	private ObjectAnimator limitAnim, freeAnim;
	
	/**
	 * Pixel tops of the fab and the RecyclerView, read after layout, that bound how far the free
	 * button can be dragged.
	 */
	private int fabTop;
	private int recyclerTop;
	
	/**
	 * Per-list scroll state: the first visible adapter position and that row's top offset,
	 * starting at -1 until a scroll is recorded. Being static, the values outlive this fragment
	 * instance, so a recreated fragment scrolls back to the same row.
	 */
	public static int indianWatchedIndex = -1;
	public static int indianWatchedTop = -1;
	public static int indianWatchIndex = -1;
	public static int indianWatchTop = -1;
	public static int indianIgnoreIndex = -1;
	public static int indianIgnoreTop = -1;
	
	private RelativeLayout adViewContainerIndian;
	
	private BannerView bannerView;
	
	private frag_operations fo;
	
	private EditText searchEditText;
	
	@Override public void onCreate (Bundle savedInstanceState) {
		
		super.onCreate (savedInstanceState);
		
		// Writes the default only when the key is missing, so a sort order chosen later is never
		// overwritten on the next start.
		SharedPreferences SORTING = getActivity().getSharedPreferences ("SORTING", Context.MODE_PRIVATE);
		
		if (! SORTING.contains ("sort_order_indian")) {
			
			SharedPreferences.Editor editor = SORTING.edit ();
			
			editor.putBoolean ("sort_order_indian", true);
			
			editor.apply ();
		}
	}
	
	@Override public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate (R.layout.frag_1bollywood, container, false);
		
		// Tied to the view lifecycle and the RESUMED state, the menu items appear only while this
		// fragment's view is resumed and are removed when the view is destroyed, so no manual
		// removal is needed.
		requireActivity ().addMenuProvider (new MenuProvider () {
			
			@Override public void onCreateMenu (Menu menu, MenuInflater menuInflater) {
				
				createOptionsMenu (menu, menuInflater);
			}
			
			@Override public boolean onMenuItemSelected (MenuItem item) {
				
				return optionsItemSelected (item);
			}
			
		}, getViewLifecycleOwner (), Lifecycle.State.RESUMED);
		
		buttonWatched = rootView.findViewById (R.id.buttonWatched);
		buttonFuture = rootView.findViewById (R.id.buttonFuture);
		buttonIgnore = rootView.findViewById (R.id.buttonIgnore);
		
		freeButtonLayout = rootView.findViewById (R.id.freeButtonLayout);
		
		limitText = rootView.findViewById (R.id.limitText);
		freeText = rootView.findViewById (R.id.freeText);
		
		fab = rootView.findViewById (R.id.fab);
		
		// Find the adView
		adViewContainerIndian = rootView.findViewById (R.id.adViewBollywood);
		
		// Create a Unity BannerView
		bannerView = new BannerView (getActivity (), getResources ().getString (R.string.BANNER_2_INDIAN_MYDATA_YOU_STAT), UnityBannerSize.getDynamicSize (ClientProperties.getApplicationContext ()));
		
		// Remove all views and add the new banner
		adViewContainerIndian.removeAllViews ();
		adViewContainerIndian.addView (bannerView);
		
		recyclerView = rootView.findViewById (R.id.recycler_view_fragment);
		
		layoutManager = new LinearLayoutManager (getActivity ());
		recyclerView.setLayoutManager (layoutManager);
		
		recyclerFastScroller = rootView.findViewById (R.id.fast_scroller_fragment);
		recyclerFastScroller.attachRecyclerView (recyclerView);
		
		recyclerFastScroller.setHandleNormalColor (ContextCompat.getColor (getActivity (), R.color.colorPrimaryDark));
		
		// Both stores get listeners held in fields, because SharedPreferences keeps only weak
		// references to registered listeners and an anonymous listener could otherwise be
		// collected and stop firing.
		SharedPreferences PRODUCTS = getActivity ().getSharedPreferences ("PRODUCTS", 0);
		
		SharedPreferences DATABASE = getActivity ().getSharedPreferences ("DATABASE", Context.MODE_PRIVATE);
		
		PRODUCTS.registerOnSharedPreferenceChangeListener (listenerProducts);
		DATABASE.registerOnSharedPreferenceChangeListener (listenerImported);
		
		// Must run after recyclerView is found, since the helper receives it and fills it on every
		// getListView call.
		fo = new frag_operations (getActivity (), list, emptyList, recyclerView);
		
		return rootView;
	}
	
	/**
	 * Reacts only to the two purchase keys; when either is true it hides the banner container and
	 * the free button at once, without waiting for onResume. A change back to false does nothing
	 * here; onResume then shows the free button again.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener listenerProducts = new SharedPreferences.OnSharedPreferenceChangeListener () {
		
		@Override public void onSharedPreferenceChanged (SharedPreferences sharedPreferences, String key) {
			
			if (key.equals ("product_full_product") || key.equals ("product_remove_ads")) {
				
				if (sharedPreferences.getBoolean ("product_full_product", false) || sharedPreferences.getBoolean ("product_remove_ads", false)) {
					
					adViewContainerIndian.setVisibility (View.GONE);
					
					freeButtonLayout.setVisibility (View.GONE);
				}
			}
		}
	};
	
	/**
	 * Reloads the list currently shown when the imported_done key is written, so titles brought in
	 * by an import appear without switching lists.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener listenerImported = new SharedPreferences.OnSharedPreferenceChangeListener () {
		
		@Override public void onSharedPreferenceChanged (SharedPreferences sharedPreferences, String key) {
			
			if (key.equals ("imported_done")) {
				
				fo.getListView (fragmentNumber, selectedButton);
			}
		}
	};
	
	@Override public void onViewCreated (View view, Bundle savedInstanceState) {
		
		super.onViewCreated (view, savedInstanceState);
		
		// Restore selected button for this fragment
		int savedButton = getActivity ().getSharedPreferences ("FRAGMENT", Context.MODE_PRIVATE).getInt ("selected_button_indian", 0);
		selectedButton = savedButton;
		
		// Each branch loads the list, scrolls to its saved row, and disables the matching button
		// so the disabled one marks the list on screen. A value outside 0 to 2 matches no branch
		// and leaves the view empty.
		if (selectedButton == 0) {
			
			fo.getListView (fragmentNumber, 0);
			
			LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager ();
			mLayoutManager.scrollToPositionWithOffset (indianWatchedIndex, indianWatchedTop);
			
			buttonWatched.setEnabled (false);
			buttonFuture.setEnabled (true);
			buttonIgnore.setEnabled (true);
			
		} else if (selectedButton == 1) {
			
			fo.getListView (fragmentNumber, 1);
			
			LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager ();
			mLayoutManager.scrollToPositionWithOffset (indianWatchIndex, indianWatchTop);
			
			buttonWatched.setEnabled (true);
			buttonFuture.setEnabled (false);
			buttonIgnore.setEnabled (true);
			
		} else if (selectedButton == 2) {
			
			fo.getListView (fragmentNumber, 2);
			
			LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager ();
			mLayoutManager.scrollToPositionWithOffset (indianIgnoreIndex, indianIgnoreTop);
			
			buttonWatched.setEnabled (true);
			buttonFuture.setEnabled (true);
			buttonIgnore.setEnabled (false);
		}
		
		// The three click handlers repeat the restore step for one list each; selectedButton is
		// set first because the scroll listener and later menu actions read it.
		buttonWatched.setOnClickListener (new View.OnClickListener () {
			@Override public void onClick (View view) {
				
				selectedButton = 0;
				
				fo.getListView (fragmentNumber, selectedButton);
				
				LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager ();
				mLayoutManager.scrollToPositionWithOffset (indianWatchedIndex, indianWatchedTop);
				
				buttonWatched.setEnabled (false);
				buttonFuture.setEnabled (true);
				buttonIgnore.setEnabled (true);
			}
		});
		
		buttonFuture.setOnClickListener (new View.OnClickListener () {
			@Override public void onClick (View view) {
				
				selectedButton = 1;
				
				fo.getListView (fragmentNumber, selectedButton);
				
				LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager ();
				mLayoutManager.scrollToPositionWithOffset (indianWatchIndex, indianWatchTop);
				
				buttonWatched.setEnabled (true);
				buttonFuture.setEnabled (false);
				buttonIgnore.setEnabled (true);
			}
		});
		
		buttonIgnore.setOnClickListener (new View.OnClickListener () {
			@Override public void onClick (View view) {
				
				selectedButton = 2;
				
				fo.getListView (fragmentNumber, selectedButton);
				
				LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager ();
				mLayoutManager.scrollToPositionWithOffset (indianIgnoreIndex, indianIgnoreTop);
				
				buttonWatched.setEnabled (true);
				buttonFuture.setEnabled (true);
				buttonIgnore.setEnabled (false);
			}
		});
		
		// Makes the free button draggable vertically and treats a short tap as a click; only the Y
		// position changes, so dX is recorded but never applied.
		freeButtonLayout.setOnTouchListener (new View.OnTouchListener () {
			float dX;
			float dY;
			float downRawX;
			float downRawY;
			
			@Override public boolean onTouch (View view, MotionEvent event) {
				
				int action = event.getAction ();
				
				if (action == MotionEvent.ACTION_DOWN) {
					downRawX = event.getRawX ();
					downRawY = event.getRawY ();
					
					// Offset between the view's position and the finger, kept so the view moves
					// with the finger instead of jumping its top edge to the touch point. Example:
					// view Y 500 and raw Y 800 give dY -300; moving the finger to 900 places the
					// view at 600.
					dX = view.getX () - downRawX;
					dY = view.getY () - downRawY;
					
					return true; // Consumed
				}
				
				else if (action == MotionEvent.ACTION_MOVE) {
					int viewHeight = view.getHeight ();
					
					float newY = event.getRawY () + dY;
					
					// Don't move higher than top frame
					newY = Math.max (recyclerTop, newY);
					
					// Don't move lower than fab
					newY = Math.min (fabTop - viewHeight - 10, newY);
					
					// A zero-duration animation sets the new Y at once.
					view.animate ().y (newY).setDuration (0).start ();
					
					return true; // Consumed
				}
				
				else if (action == MotionEvent.ACTION_UP) {
					
					float upRawX = event.getRawX ();
					float upRawY = event.getRawY ();
					
					float upDX = upRawX - downRawX;
					float upDY = upRawY - downRawY;
					
					// detect click
					if (Math.abs (upDX) < 10 && Math.abs (upDY) < 10) {
						
						// When MainActivity.get() returns true, the current fragment and list are
						// saved in the REWARD preferences before the rewarded ad is shown;
						// otherwise the user is told the ad is not loaded and loading is requested
						// again.
						if (MainActivity.get ()) {
							
							SharedPreferences REWARD = getActivity ().getSharedPreferences ("REWARD", 0);
							
							SharedPreferences.Editor editor = REWARD.edit ();
							
							editor.putInt ("fragmentNumber", fragmentNumber);
							editor.putInt ("selectedButton", selectedButton);
							
							editor.apply ();
							
							((MainActivity) getActivity ()).showUnityRewarded ();
						} else {
							
							((MainActivity) getActivity ()).alert (getResources ().getString (R.string.Rewarded_ad_not_loaded));
							
							((MainActivity) getActivity ()).loadUnityRewarded ();
						}
					}
					
					// Every action is consumed, so the layout itself never receives a normal click
					// and the tap test above is the only click path.
					return true; // Consumed
				}
				
				else {
					return true;
				}
			}
		});
		
		fab.setOnClickListener (new View.OnClickListener () {
			@Override public void onClick (View view) {
				
				// Adds a title to the list currently selected.
				fo.add (fragmentNumber, selectedButton);
			}
		});
		
		// Get FAB position
		fab.post (new Runnable () {
			@Override public void run () {
				
				fabTop = fab.getTop ();
			}
		});
		
		// Get RECYCLERVIEW position
		recyclerView.post (new Runnable () {
			@Override public void run () {
				
				recyclerTop = recyclerView.getTop ();
			}
		});
		
		// On every scroll, stores the first visible position and the top of the first child view
		// under the list now selected, so each list keeps its own position. The 6 px subtraction
		// shifts the restored offset; with no child the offset becomes 0.
		recyclerView.addOnScrollListener (new RecyclerView.OnScrollListener () {
			@Override public void onScrolled (@NonNull RecyclerView recyclerView, int dx, int dy) {
				
				super.onScrolled (recyclerView, dx, dy);
				
				if (selectedButton == 0) {
					
					// The outer field is used through frag1_bollywood.this because the callback
					// parameter of the same name shadows it.
					indianWatchedIndex = ((LinearLayoutManager) frag1_bollywood.this.recyclerView.getLayoutManager ()).findFirstVisibleItemPosition ();
					
					View startView = frag1_bollywood.this.recyclerView.getChildAt (0);
					indianWatchedTop = (startView == null ? 0 : (startView.getTop () - 6));
					
				} else if (selectedButton == 1) {
					
					indianWatchIndex = ((LinearLayoutManager) frag1_bollywood.this.recyclerView.getLayoutManager ()).findFirstVisibleItemPosition ();
					
					View startView = frag1_bollywood.this.recyclerView.getChildAt (0);
					indianWatchTop = (startView == null ? 0 : (startView.getTop () - 6));
					
				} else if (selectedButton == 2) {
					
					indianIgnoreIndex = ((LinearLayoutManager) frag1_bollywood.this.recyclerView.getLayoutManager ()).findFirstVisibleItemPosition ();
					
					View startView = frag1_bollywood.this.recyclerView.getChildAt (0);
					indianIgnoreTop = (startView == null ? 0 : (startView.getTop () - 6));
				}
			}
		});
	}
	
	@Override public void onResume () {
		
		super.onResume ();
		
		// Purchase flags decide the free button here as well, since purchases can change while the
		// fragment is paused, when the listener may not reach a visible view.
		SharedPreferences PRODUCTS = getActivity ().getSharedPreferences ("PRODUCTS", 0);
		
		boolean fullVersion = PRODUCTS.getBoolean ("product_full_product", false);
		boolean removeAds = PRODUCTS.getBoolean ("product_remove_ads", false);
		
		if (fullVersion || removeAds) {
			
			freeButtonLayout.setVisibility (View.GONE);
		} else {
			
			freeButtonLayout.setVisibility (View.VISIBLE);
		}
		
		// The banner is loaded only while the activity window is actually shown.
		if (getActivity ().getWindow ().getDecorView ().isShown ()) {
			new UnityBanner (getActivity ()).loadUnityBanner (bannerView, adViewContainerIndian, fragmentNumber);
		}
		
		// Restore selected button for this fragment
		int savedButton = getActivity ().getSharedPreferences ("FRAGMENT", Context.MODE_PRIVATE).getInt ("selected_button_indian", 0);
		
		if (savedButton == 0) {
			
			fo.getListView (fragmentNumber, 0);
			
			LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager ();
			mLayoutManager.scrollToPositionWithOffset (indianWatchedIndex, indianWatchedTop);
			
			buttonWatched.setEnabled (false);
			buttonFuture.setEnabled (true);
			buttonIgnore.setEnabled (true);
			
		} else if (savedButton == 1) {
			
			fo.getListView (fragmentNumber, 1);
			
			LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager ();
			mLayoutManager.scrollToPositionWithOffset (indianWatchIndex, indianWatchTop);
			
			buttonWatched.setEnabled (true);
			buttonFuture.setEnabled (false);
			buttonIgnore.setEnabled (true);
			
		} else if (savedButton == 2) {
			
			fo.getListView (fragmentNumber, 2);
			
			LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager ();
			mLayoutManager.scrollToPositionWithOffset (indianIgnoreIndex, indianIgnoreTop);
			
			buttonWatched.setEnabled (true);
			buttonFuture.setEnabled (true);
			buttonIgnore.setEnabled (false);
		}
		
		// Starts fresh animators on each resume; onPause cancels them, so they are never left
		// running in the background.
		startAnimation ();
	}
	
	@Override public void onPause () {
		
		// Store selected button for this fragment
		SharedPreferences FRAGMENT = getActivity ().getSharedPreferences ("FRAGMENT", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = FRAGMENT.edit ();
		
		// Saved before the animators stop, so onViewCreated and onResume find the last list shown
		// even if the fragment is recreated.
		editor.putInt ("selected_button_indian", selectedButton);
		
		editor.apply ();
		
		// Stops the animators that onResume started; the next onResume starts them again.
		limitAnim.cancel ();
		freeAnim.cancel ();
		
		super.onPause ();
	}
	
	@Override public void onDestroyView () {
		
		// Ends the listeners registered in onCreateView with the views they act on.
		getActivity ().getSharedPreferences ("PRODUCTS", 0).unregisterOnSharedPreferenceChangeListener (listenerProducts);
		getActivity ().getSharedPreferences ("DATABASE", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener (listenerImported);
		
		super.onDestroyView ();
	}
	
	@Override public void onDestroy () {
		
		super.onDestroy ();
	}
	
	/**
	 * Pulses both texts between white and black: 4000 ms each way, reversing forever, so one full
	 * cycle lasts 8 s. ArgbEvaluator blends each color channel; without it the raw int values
	 * would be interpolated and pass through unrelated colors.
	 */
	public void startAnimation () {
		
		limitAnim = ObjectAnimator.ofInt (limitText, "textColor", Color.WHITE, Color.BLACK);
		limitAnim.setDuration (4000);
		limitAnim.setEvaluator (new ArgbEvaluator ());
		limitAnim.setRepeatCount (ValueAnimator.INFINITE);
		limitAnim.setRepeatMode (ValueAnimator.REVERSE);
		limitAnim.start ();
		
		freeAnim = ObjectAnimator.ofInt (freeText, "textColor", Color.WHITE, Color.BLACK);
		freeAnim.setDuration (4000);
		freeAnim.setEvaluator (new ArgbEvaluator ());
		freeAnim.setRepeatCount (ValueAnimator.INFINITE);
		freeAnim.setRepeatMode (ValueAnimator.REVERSE);
		freeAnim.start ();
	}
	
	/**
	 * A new SearchView is built for each menu creation with the action bar's themed context, and
	 * its inner text field is styled through the appcompat search_src_text id.
	 */
	public void createOptionsMenu (Menu menu, MenuInflater menuInflater) {
		
		// Inflate the menu; this adds items to the action bar if it is present.
		menuInflater.inflate (R.menu.options_movies, menu);
		
		final MenuItem myActionMenuItem = menu.findItem (R.id.action_search);
		
		SearchView searchView = new SearchView (((MainActivity) getActivity ()).getSupportActionBar ().getThemedContext ());
		
		searchEditText = searchView.findViewById (androidx.appcompat.R.id.search_src_text);
		searchEditText.setTextColor (ContextCompat.getColor (getActivity (), R.color.colorBlack));
		searchEditText.setTextSize (16);
		searchEditText.setHintTextColor (Color.GRAY);
		
		// this sets the background of the widget
		searchEditText.setBackgroundResource (R.drawable.search_edit_rounded);
		
		// Collapsible action view that is always shown, so the search icon expands into the field
		// and collapseActionView can close it after an online search.
		myActionMenuItem.setShowAsAction (MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_ALWAYS);
		myActionMenuItem.setActionView (searchView);
		
		searchView.setOnSearchClickListener (new View.OnClickListener () {
			
			@Override public void onClick (View view) {
				
				// The settings_indian flag chooses the mode: true searches the local database,
				// false searches online; the hint tells the user which mode is active.
				if (getActivity ().getSharedPreferences ("SETTINGS", Context.MODE_PRIVATE).getBoolean ("settings_indian", false)) {
					
					// Search in local database if checked
					
					searchEditText.setHint (getResources ().getString (R.string.search_local_movies));
					
				} else {
					
					searchEditText.setHint (getResources ().getString (R.string.search_movies_online));
				}
			}
		});
		
		searchView.setOnQueryTextListener (new SearchView.OnQueryTextListener () {
			
			@Override public boolean onQueryTextChange (String newText) {
				
				// Local mode filters while typing and an empty query restores the full list;
				// online mode ignores typing and waits for submit.
				if (getActivity ().getSharedPreferences ("SETTINGS", Context.MODE_PRIVATE).getBoolean ("settings_indian", false)) {
					
					// Search in local database if checked
					
					if (TextUtils.isEmpty (newText)) {
						
						fo.getListView (fragmentNumber, selectedButton);
						
					} else {
						
						fo.getSearchView (newText, fragmentNumber, selectedButton);
					}
				}
				
				// Returning false leaves the SearchView's default handling in place.
				return false;
			}
			
			@Override public boolean onQueryTextSubmit (String query) {
				
				if (getActivity ().getSharedPreferences ("SETTINGS", Context.MODE_PRIVATE).getBoolean ("settings_indian", false)) {
					
					// Search in local database if checked
					
					fo.getSearchView (query, fragmentNumber, selectedButton);
					
				} else {
					
					// Search online if checked
					
					if (NetworkConnection.isNetworkConnected (getActivity ())) {
						
						Intent intent = new Intent (getActivity (), SearchActivity.class);
						intent.putExtra ("type", "movie");
						intent.putExtra ("query", query);
						intent.putExtra ("code", 1);
						startActivity (intent);
						
						myActionMenuItem.collapseActionView ();
						
					} else {
						
						// Display alert if there is no network connection
						
						alert (getResources ().getString (R.string.Network_Error), getResources ().getString (R.string.check_internet_connection));
					}
				}
				
				return false;
			}
		});
	}
	
	/**
	 * Dispatches the menu items by id; every branch uses the list now selected except the entries
	 * dialog, which counts all three lists. It returns false even for items it handled.
	 */
	public boolean optionsItemSelected (MenuItem item) {
		
		int id = item.getItemId ();
		
		if (id == R.id.add_movie) {
			
			fo.add (fragmentNumber, selectedButton);
			
		}
		
		else if (id == R.id.delete_title) {
			
			String title = getResources ().getString (R.string.delete) + " " + getResources ().getString (R.string.Movie);
			String message = getResources ().getString (R.string.exact_title);
			fo.deleteTitle (title, message, fragmentNumber, selectedButton);
			
		}
		
		else if (id == R.id.delete_all_movies) {
			
			String title = getResources ().getString (R.string.delete_all_movies);
			String message = getResources ().getString (R.string.sure_delete_all_titles);
			fo.deleteAllTitles (title, message, fragmentNumber, selectedButton);
		}
		
		else if (id == R.id.movie_counter) {
			
			// Three separate checks give the singular text for 1 and the count with the plural
			// text for more than 1. Example: 7 titles show "7 " plus the titles_in_list text.
			Long titleCount = new PerformActions (getActivity ()).getTitleCount (fragmentNumber, selectedButton);
			
			if (titleCount == 0) {
				
				Snackbar.make (getView (), getResources ().getString (R.string.no_title_in_list), Snackbar.LENGTH_LONG).setAction ("Action", null).show ();
			}
			
			if (titleCount == 1) {
				
				Snackbar.make (getView (), getResources ().getString (R.string.one_title_in_list), Snackbar.LENGTH_LONG).setAction ("Action", null).show ();
			}
			
			if (titleCount > 1) {
				
				Snackbar.make (getView (), titleCount + " " + getResources ().getString (R.string.titles_in_list), Snackbar.LENGTH_LONG).setAction ("Action", null).show ();
			}
		}
		
		else if (id == R.id.entries) {
			
			SharedPreferences PRODUCTS = getActivity ().getSharedPreferences ("PRODUCTS", 0);
			boolean full = PRODUCTS.getBoolean ("product_full_product", false);
			boolean indian = PRODUCTS.getBoolean ("product_indian", false);
			
			SharedPreferences LIMITS = getActivity ().getSharedPreferences ("LIMITS", 0);
			
			PerformActions pa = new PerformActions (getActivity ());
			
			long watchedCount = pa.getTitleCount (fragmentNumber, 0);
			long watchCount = pa.getTitleCount (fragmentNumber, 1);
			long ignoreCount = pa.getTitleCount (fragmentNumber, 2);
			
			SpannableStringBuilder[] titleString;
			
			SpannableStringBuilder ssTW;
			SpannableStringBuilder ssTF;
			SpannableStringBuilder ssTI;
			
			// Without the full product or the Indian product, the watch and ignore lists show
			// their limits from the LIMITS preferences, defaulting to 25, while the watched list
			// stays unlimited; with either product all three show as unlimited.
			if (! full && ! indian) {
				
				final int watch = LIMITS.getInt ("indian_watch_list", 25);
				final int ignore = LIMITS.getInt ("indian_ignore_list", 25);
				
				String titleWatched = getResources ().getString (R.string.Watched_Movies) + " = (" + watchedCount + "/" + getResources ().getString (R.string.unlimited) + ")";
				String titleFuture = getResources ().getString (R.string.Watch_List) + " = (" + watchCount + "/" + watch + ")";
				String titleIgnore = getResources ().getString (R.string.Ignore_List) + " = (" + ignoreCount + "/" + ignore + ")";
				
				ssTW = new SpannableStringBuilder (titleWatched);
				ssTF = new SpannableStringBuilder (titleFuture);
				ssTI = new SpannableStringBuilder (titleIgnore);
				
				// A count above its limit is shown in bold red. Example: 30 titles against a limit
				// of 25 give "(30/25)" with the 30 highlighted, located by its first occurrence in
				// the string.
				if (watchCount > watch) {
					
					String sf = String.valueOf (watchCount);
					int start = titleFuture.indexOf (sf);
					int end = start + sf.length ();
					ssTF.setSpan (new ForegroundColorSpan (ContextCompat.getColor (getActivity (), R.color.colorRed)), start, end, 0);
					ssTF.setSpan (new StyleSpan (Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
				if (ignoreCount > ignore) {
					
					String si = String.valueOf (ignoreCount);
					int start = titleIgnore.indexOf (si);
					int end = start + si.length ();
					ssTI.setSpan (new ForegroundColorSpan (ContextCompat.getColor (getActivity (), R.color.colorRed)), start, end, 0);
					ssTI.setSpan (new StyleSpan (Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				
			} else {
				
				String titleWatched = getResources ().getString (R.string.Watched_Movies) + " = (" + watchedCount + "/" + getResources ().getString (R.string.unlimited) + ")";
				String titleFuture = getResources ().getString (R.string.Watch_List) + " = (" + watchCount + "/" + getResources ().getString (R.string.unlimited) + ")";
				String titleIgnore = getResources ().getString (R.string.Ignore_List) + " = (" + ignoreCount + "/" + getResources ().getString (R.string.unlimited) + ")";
				
				ssTW = new SpannableStringBuilder (titleWatched);
				ssTF = new SpannableStringBuilder (titleFuture);
				ssTI = new SpannableStringBuilder (titleIgnore);
			}
			
			titleString = new SpannableStringBuilder[] {ssTW, ssTF, ssTI};
			
			AlertDialog.Builder builder = new AlertDialog.Builder (getActivity ());
			builder.setTitle (getResources ().getString (R.string.Indian) + " " + getResources ().getString (R.string.Lists));
			// The item and OK listeners are empty, so the dialog only displays the counts and
			// closes.
			builder.setItems (titleString, new DialogInterface.OnClickListener () {
				public void onClick (DialogInterface dialog, int which) {}
			});

			builder.setPositiveButton (R.string.alert_dialog_ok, new DialogInterface.OnClickListener () {
				public void onClick (DialogInterface dialog, int whichButton) {}
			});

			AlertDialog dialog = builder.create ();
			dialog.show ();
		}
		
		else if (id == R.id.sort) {
			
			// Sorting applies to the list currently selected.
			fo.doSorting (fragmentNumber, selectedButton);
		}
		
		return false;
	}
	
	/**
	 * Shows a one-button dialog; the OK button has no listener and only closes it.
	 */
	private void alert (String title, String message) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder (getActivity ());
		builder.setTitle (title);
		builder.setMessage (message);
		builder.setPositiveButton (R.string.alert_dialog_ok, null);
		builder.show ();
	}
}
