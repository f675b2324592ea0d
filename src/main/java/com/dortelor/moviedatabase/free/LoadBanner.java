/*
 * Shows or hides a banner ad depending on two purchase flags read from the "PRODUCTS"
 * SharedPreferences file. When neither flag is set, loadBanner builds a default AdRequest,
 * attaches a listener and starts loading into the caller's AdView; otherwise it collapses the
 * surrounding FrameLayout and requests nothing. The listener passes load success and failure to
 * two private handlers that only write debug log lines tagged "OMD Banner", choosing a screen
 * label from the integer the caller supplies. The only state kept is the Context given to the
 * constructor, which is used for the preference lookup on every call.
 */
package com.dortelor.moviedatabase.free;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class LoadBanner {
    /**
     * Held for the object's lifetime and read only to open the preferences file, so it must stay
     * valid for as long as loadBanner may be called.
     */
    private Context context;

    public LoadBanner(Context context){
        this.context=context;
    }
    /**
     * Reads the purchase flags on each call rather than caching them, so a flag saved between
     * calls takes effect on the next one. fragmentNumber changes nothing about loading and only
     * selects the log label. On a failed load the frame is left as it was, since only the purchase
     * branch hides it.
     */
    public void loadBanner(AdView adView, FrameLayout frameLayoutAd, LinearLayout layoutAd, int fragmentNumber){
        // Both keys are read with a default of false, so a preferences file that lacks them, as on
        // a fresh install, counts as nothing purchased and the ad path is taken.
        SharedPreferences sharedPreferencesProducts = context.getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE);
        boolean purchasedFullProduct = sharedPreferencesProducts.getBoolean("product_full_product", false);
        boolean purchasedRemoveAds = sharedPreferencesProducts.getBoolean("product_remove_ads", false);

        // Either purchase alone suppresses ads. For example, product_full_product true and
        // product_remove_ads false makes the condition false and the else branch hides the frame.
        if (!purchasedFullProduct && !purchasedRemoveAds) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The listener is set before loadAd so that the outcome of this request reaches the
            // handlers. A later call with the same AdView replaces this listener with a new one
            // bound to that call's fragmentNumber.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    handleAdLoaded(adView,fragmentNumber);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    handleAdFailedToLoad(loadAdError,fragmentNumber);
                }

                // These overrides are left empty, so opening, clicking, closing and impressions
                // cause no app-side action or logging.
                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdImpression() {
                }

            });
            // Loading is asynchronous: this call returns at once, and the result arrives later
            // through onAdLoaded or onAdFailedToLoad above.
            adView.loadAd(adRequest);
        } else {
            // GONE, unlike INVISIBLE, also removes the frame's space from the layout, so no blank
            // strip remains where the banner would sit.
            frameLayoutAd.setVisibility(View.GONE);
        }
    }

    /**
     * Matches fragmentNumber against fixed codes in an if-else chain and logs one line for the
     * first match. For example, 1113 logs "AllMovies: Banner Ad is loaded!" followed by a newline
     * and the mediation adapter class name. A code missing from the chain, such as 5, logs
     * nothing.
     */
    private void handleAdLoaded(AdView adView, int fragmentNumber) {
        // Only codes 0 to 4 also append the adapter responses on a third line; every other code
        // logs just the adapter class name after the label.
        if (fragmentNumber==0){
            Log.d("OMD Banner","Hollywood: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName()+"\n"+adView.getResponseInfo().getAdapterResponses());
        }else if (fragmentNumber==1){
            Log.d("OMD Banner","Indian: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName()+"\n"+adView.getResponseInfo().getAdapterResponses());
        }else if (fragmentNumber==2){
            Log.d("OMD Banner","Songs: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName()+"\n"+adView.getResponseInfo().getAdapterResponses());
        }else if (fragmentNumber==3){
            Log.d("OMD Banner","Drama: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName()+"\n"+adView.getResponseInfo().getAdapterResponses());
        }else if (fragmentNumber==4){
            Log.d("OMD Banner","Documentary: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName()+"\n"+adView.getResponseInfo().getAdapterResponses());
        }else if (fragmentNumber==111) {
            Log.d("OMD Banner","Add Hollywood: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==112) {
            Log.d("OMD Banner","Add Indian: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==113) {
            Log.d("OMD Banner","Add Song: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==114) {
            Log.d("OMD Banner","Add Drama: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==115) {
            Log.d("OMD Banner","Add Documentary: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==116) {
            Log.d("OMD Banner","Edit Movie: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==117) {
            Log.d("OMD Banner","Edit Songs-: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==118) {
            Log.d("OMD Banner","Edit Drama: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==119) {
            Log.d("OMD Banner","YouTube: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==11) {
            // Codes 11, 12, 13 and 21 have no descriptive label, and the number itself is written
            // into the message.
            Log.d("OMD Banner","Statistics 11: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==12) {
            Log.d("OMD Banner","Statistics 12: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==13) {
            Log.d("OMD Banner","Statistics 13: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==21) {
            Log.d("OMD Banner","Statistics 21: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==1111) {
            Log.d("OMD Banner","MyDatabase: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==1112) {
            Log.d("OMD Banner","SearchDatabase: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==1113) {
            Log.d("OMD Banner","AllMovies: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==1114) {
            Log.d("OMD Banner","AllTVShows: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==1115) {
            Log.d("OMD Banner","Search: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==1116) {
            Log.d("OMD Banner","MovieDetail: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }else if (fragmentNumber==1117) {
            Log.d("OMD Banner","TVShowDetail: Banner Ad is loaded!"+"\n"+adView.getResponseInfo().getMediationAdapterClassName());
        }
    }

    /**
     * Uses the same set of codes as handleAdLoaded but appends loadAdError.toString() directly
     * after the exclamation mark, with no space or newline. For example, 12 logs "Statistics 12:
     * Banner Ad failed to load!" immediately followed by the error text. Unmatched codes log
     * nothing, and nothing is retried or hidden here.
     */
    private void handleAdFailedToLoad(LoadAdError loadAdError, int fragmentNumber) {
        if (fragmentNumber==0){
            Log.d("OMD Banner","Hollywood: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==1){
            Log.d("OMD Banner","Indian: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==2){
            Log.d("OMD Banner","Songs: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==3){
            // Some labels here differ from those in handleAdLoaded for the same code, such as
            // "Dramas" against "Drama", so log searches must match each message separately.
            Log.d("OMD Banner","Dramas: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==4){
            Log.d("OMD Banner","Documentaries: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==111) {
            Log.d("OMD Banner","Add Hollywood: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==112) {
            Log.d("OMD Banner","Add Indian: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==113) {
            Log.d("OMD Banner","Add Songs: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==114) {
            Log.d("OMD Banner","Add Drama: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==115) {
            Log.d("OMD Banner","Add Documentary: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==116) {
            Log.d("OMD Banner","Edit Movie: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==117) {
            Log.d("OMD Banner","Edit Song: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==118) {
            Log.d("OMD Banner","Edit Drama: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==119) {
            Log.d("OMD Banner","YouTube: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==11) {
            Log.d("OMD Banner","Statistics 11: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==12) {
            Log.d("OMD Banner","Statistics 12: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==13) {
            Log.d("OMD Banner","Statistics 13: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==21) {
            Log.d("OMD Banner","Statistics 21: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==1111) {
            Log.d("OMD Banner","MyDatabase: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==1112) {
            Log.d("OMD Banner","SearchDatabase: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==1113) {
            Log.d("OMD Banner","AllMovies: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==1114) {
            Log.d("OMD Banner","AllTVShows: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==1115) {
            Log.d("OMD Banner","Search: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==1116) {
            Log.d("OMD Banner","MovieDetail: Banner Ad failed to load!"+loadAdError.toString());
        }else if (fragmentNumber==1117) {
            Log.d("OMD Banner","TVShowDetail: Banner Ad failed to load!"+loadAdError.toString());
        }
    }

}
