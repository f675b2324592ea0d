/*
 * Decides from two stored purchase flags whether to show a Unity Ads banner, then starts the load
 * and logs how it ends. loadUnityBanner reads the flags from the "PRODUCTS" shared preferences. If
 * neither is set, it shows the container, loads the banner and attaches a listener; otherwise it
 * hides the container. The listener routes only load success and load failure to adLoaded and
 * adFailedToLoad. Those turn the caller's integer screen code into a string-resource label and
 * write a verbose or error log line under the tag "OMD-Banner". The Context given to the
 * constructor is the only shared state, used for both preferences and resources.
 */
package com.dortelor.moviedatabase.free;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

public class UnityBanner {

    /**
     * Used for the preferences read in loadUnityBanner and for every string-resource lookup in the
     * log helpers, so it must stay usable for as long as the listener can still fire.
     */
    private Context context;

    public UnityBanner(Context context) {
        this.context=context;
    }

    /**
     * The caller supplies the banner view, the container whose visibility this method sets, and a
     * screen code. The code has no effect on loading; it is carried into the listener only to pick
     * the label in the log message.
     */
    public void loadUnityBanner(BannerView unityBannerView, RelativeLayout layout,
                                final int fragmentNumber) {
        // Mode 0 is Context.MODE_PRIVATE, so this reads the app's own "PRODUCTS" file, where the
        // purchase flags are expected to be stored.
        SharedPreferences settings = context.getSharedPreferences("PRODUCTS", 0);
        // Both lookups default to false, so when no purchase has been recorded yet (keys absent)
        // the banner path is taken.
        boolean isFullProduct = settings.getBoolean("product_full_product", false);
        boolean isRemoveAds = settings.getBoolean("product_remove_ads", false);

        // Ads show only when both flags are false. For example, full product false and remove ads
        // true skips this block and hides the container.
        if (!isFullProduct && !isRemoveAds) {
            // The container is made visible as soon as loading starts, not when the banner
            // arrives. Nothing in this class hides it again on failure, so it stays visible either
            // way.
            layout.setVisibility(View.VISIBLE);
            unityBannerView.load();
            // Of the five callbacks, only onBannerLoaded and onBannerFailedToLoad do anything;
            // shown, click and left-application are left empty.
            unityBannerView.setListener(new BannerView.IListener() {
                @Override
                public void onBannerLoaded(BannerView bannerView) {
                    // fragmentNumber is captured by this anonymous listener, which is why the
                    // parameter is declared final. It reaches the handler unchanged.
                    adLoaded(bannerView, fragmentNumber);
                }

                @Override
                public void onBannerShown(BannerView bannerView) {

                }

                @Override
                public void onBannerClick(BannerView bannerView) {

                }

                @Override
                public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                    // The whole BannerErrorInfo is passed on, but the handler only uses its
                    // errorCode.
                    adFailedToLoad(bannerErrorInfo, fragmentNumber);
                }

                @Override
                public void onBannerLeftApplication(BannerView bannerView) {

                }
            });

            // Returning here keeps the shown path from falling through to the hide below.
            return;
        }
        // Reached when either purchase flag is true, so the container takes no layout space.
        layout.setVisibility(View.GONE);
    }

    /**
     * Matches the code against a fixed chain of values: 0 to 4, 11, 12, 13, 21, 111 to 118, 1111
     * to 1117 and 1119. Any other value, such as 5 or 1118, matches nothing, and no log line is
     * written. Each message is a screen label followed directly by the unity_banner_is_loaded
     * string, with no separator added here.
     */
    private void adLoaded(BannerView bannerView, int fragmentNumber) {
        if (fragmentNumber == 0) {

            // Both strings are fetched from resources on every call, so the text follows the
            // device's current locale.
            logV("OMD-Banner", context.getResources().getString(R.string.Hollywood)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 1) {

            logV("OMD-Banner", context.getResources().getString(R.string.Indian)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 2) {

            logV("OMD-Banner", context.getResources().getString(R.string.Songs)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 3) {

            logV("OMD-Banner", context.getResources().getString(R.string.Dramas)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 4) {

            logV("OMD-Banner", context.getResources().getString(R.string.Documentary)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 111) {

            logV("OMD-Banner", context.getResources().getString(R.string.Add_Hollywood)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 112) {

            // Example: code 112 gives the Add_Indian label followed by the loaded text.
            logV("OMD-Banner", context.getResources().getString(R.string.Add_Indian)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 113) {

            logV("OMD-Banner", context.getResources().getString(R.string.Add_Song)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 114) {

            logV("OMD-Banner", context.getResources().getString(R.string.Add_Drama)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 115) {

            logV("OMD-Banner", context.getResources().getString(R.string.Add_Documentary)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 116) {

            logV("OMD-Banner", context.getResources().getString(R.string.Edit_Movie)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 117) {

            logV("OMD-Banner", context.getResources().getString(R.string.Edit_Song)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 118) {

            logV("OMD-Banner", context.getResources().getString(R.string.Edit_Drama)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 11) {

            // The four Statistics codes share one label, so the code's own digits are appended as
            // text to tell them apart. Code 11 yields the Statistics label, then "11", then the
            // loaded text.
            logV("OMD-Banner", context.getResources().getString(R.string.Statistics)+"11"+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 12) {

            // Here the appended text is "12 " with a trailing space; the other Statistics branches
            // in this method add only the digits.
            logV("OMD-Banner", context.getResources().getString(R.string.Statistics)+"12 "+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 13) {

            logV("OMD-Banner", context.getResources().getString(R.string.Statistics)+"13"+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 21) {

            logV("OMD-Banner", context.getResources().getString(R.string.Statistics)+"21"+context.getResources().getString(R.string.unity_banner_is_loaded));
        }  else if (fragmentNumber == 1111) {

            logV("OMD-Banner", context.getResources().getString(R.string.My_Database)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 1112) {

            logV("OMD-Banner", context.getResources().getString(R.string.Search_Database)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 1113) {

            logV("OMD-Banner", context.getResources().getString(R.string.All_Movies)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 1114) {

            logV("OMD-Banner", context.getResources().getString(R.string.All_TV_Shows)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 1115) {

            logV("OMD-Banner", context.getResources().getString(R.string.Search_Online)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 1116) {

            logV("OMD-Banner", context.getResources().getString(R.string.Movie_Details)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 1117) {

            logV("OMD-Banner", context.getResources().getString(R.string.TV_Show_Details)+context.getResources().getString(R.string.unity_banner_is_loaded));
        } else if (fragmentNumber == 1119) {

            logV("OMD-Banner", context.getResources().getString(R.string.YouTube)+context.getResources().getString(R.string.unity_banner_is_loaded));
        }


    }

    /**
     * Writes at verbose level, which is the level used for successful loads.
     */
    private void logV(String tag,String msg) {
        Log.v(tag,msg);
    }


    /**
     * Uses the same code-to-label chain as adLoaded. It appends the unity_banner_failed_to_loaded
     * string, a newline and the SDK error code, so the code appears on a second line. An unmatched
     * code writes nothing, so that failure leaves no trace in the log.
     */
    private void adFailedToLoad(BannerErrorInfo error, int fragmentNumber) {
        if (fragmentNumber == 0) {

            // Example: code 0 with an error yields the Hollywood label and the failure text, then
            // a newline and the error code.
            logE("OMD-Banner", context.getResources().getString(R.string.Hollywood)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 1) {

            logE("OMD-Banner", context.getResources().getString(R.string.Indian)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 2) {

            logE("OMD-Banner", context.getResources().getString(R.string.Songs)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 3) {

            logE("OMD-Banner", context.getResources().getString(R.string.Dramas)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 4) {

            logE("OMD-Banner", context.getResources().getString(R.string.Documentary)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 111) {

            logE("OMD-Banner", context.getResources().getString(R.string.Add_Hollywood)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 112) {

            logE("OMD-Banner", context.getResources().getString(R.string.Add_Indian)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 113) {

            logE("OMD-Banner", context.getResources().getString(R.string.Add_Song)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 114) {

            logE("OMD-Banner", context.getResources().getString(R.string.Add_Drama)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 115) {

            logE("OMD-Banner", context.getResources().getString(R.string.Add_Documentary)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 116) {

            logE("OMD-Banner", context.getResources().getString(R.string.Edit_Movie)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 117) {

            logE("OMD-Banner", context.getResources().getString(R.string.Edit_Song)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 118) {

            logE("OMD-Banner", context.getResources().getString(R.string.Edit_Drama)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 11) {

            // As in adLoaded, the Statistics codes add their own digits, here "11", between the
            // label and the failure text.
            logE("OMD-Banner", context.getResources().getString(R.string.Statistics)+"11"+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 12) {

            logE("OMD-Banner", context.getResources().getString(R.string.Statistics)+"12"+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 13) {

            logE("OMD-Banner", context.getResources().getString(R.string.Statistics)+"13"+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 21) {

            logE("OMD-Banner", context.getResources().getString(R.string.Statistics)+"21"+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        }else if (fragmentNumber == 1111) {

            // The 1111 to 1119 range uses separate screen labels rather than appended digits.
            logE("OMD-Banner", context.getResources().getString(R.string.My_Database)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 1112) {

            logE("OMD-Banner", context.getResources().getString(R.string.Search_Database)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 1113) {

            logE("OMD-Banner", context.getResources().getString(R.string.All_Movies)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 1114) {

            logE("OMD-Banner", context.getResources().getString(R.string.All_TV_Shows)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 1115) {

            logE("OMD-Banner", context.getResources().getString(R.string.Search_Online)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 1116) {

            logE("OMD-Banner", context.getResources().getString(R.string.Movie_Details)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 1117) {

            logE("OMD-Banner", context.getResources().getString(R.string.TV_Show_Details)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        } else if (fragmentNumber == 1119) {

            logE("OMD-Banner", context.getResources().getString(R.string.YouTube)+context.getResources().getString(R.string.unity_banner_failed_to_loaded)+"\n"+error.errorCode);
        }
    }

    /**
     * Writes at error level, so failures show under error filters while successful loads log only
     * at verbose.
     */
    private void logE(String tag, String msg) {
        Log.e(tag, msg);
    }

}
