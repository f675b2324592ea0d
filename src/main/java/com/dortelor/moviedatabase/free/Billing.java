/*
 * Connects a Play Billing client for MainActivity. When setup succeeds, it caches product details,
 * records prices in the PREF_PRICES preferences and queries the in-app purchases already owned.
 * Purchases from that query and from onPurchasesUpdated both pass through handlePurchases, which
 * records ownership in PREF_PRODUCTS and acknowledges purchases not yet acknowledged.
 * launchPurchaseFlow needs the cached details, so it can only start a purchase after queryProducts
 * has answered. keyOf links product ids to preference keys through the PRODUCTS table.
 */
package com.dortelor.moviedatabase.free;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-app purchases through Play Billing. A ready connection sets MainActivity.isBillingClientReady,
 * stores each product's price in PRICES and sets the PRODUCTS flag of every owned product.
 */
public class Billing implements PurchasesUpdatedListener {

    // Product ids (Constants SKU_*) and the PRODUCTS and PRICES keys they are stored under.
    private static final String[][] PRODUCTS = {
            {Constants.SKU_FULL_PRODUCT, Constants.PRODUCT_FULL, Constants.PRICE_FULL_PRODUCT},
            {Constants.SKU_REMOVE_ADS, Constants.PRODUCT_REMOVE_ADS, Constants.PRICE_REMOVE_ADS},
            {Constants.SKU_BACK_UP, Constants.PRODUCT_BACK_UP, Constants.PRICE_IMPORT_EXPORT},
            {Constants.SKU_HOLLYWOOD, Constants.PRODUCT_HOLLYWOOD, Constants.PRICE_HOLLYWOOD_LISTS},
            {Constants.SKU_INDIAN, Constants.PRODUCT_INDIAN, Constants.PRICE_INDIAN_LISTS},
            {Constants.SKU_SONGS, Constants.PRODUCT_SONGS, Constants.PRICE_SONGS_LISTS},
            {Constants.SKU_DRAMAS, Constants.PRODUCT_DRAMAS, Constants.PRICE_DRAMAS_LISTS},
            {Constants.SKU_DOCUMENTARIES, Constants.PRODUCT_DOCUMENTARIES, Constants.PRICE_DOCUMENTARIES_LISTS}
    };

    /**
     * The activity serves as the client's context, as the host for launchBillingFlow, and for
     * alerts and preferences.
     */
    private final MainActivity mainActivity;
    private BillingClient billingClient;
    /**
     * Keyed by product id and filled by queryProducts. It stays empty until the details query
     * returns.
     */
    private final Map<String, ProductDetails> productDetails = new HashMap<>();

    public Billing(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setBillingClient() {
        // The library requires enablePendingPurchases. Pending purchases are then skipped in
        // handlePurchases until their state becomes PURCHASED.
        billingClient = BillingClient.newBuilder(mainActivity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        // The connection is asynchronous; the listener runs when setup finishes or when the
        // service drops.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.e(Constants.TAG, "Billing setup failed: " + billingResult.getDebugMessage());
                    // On failure nothing is queried and isBillingClientReady is left as it was.
                    return;
                }
                MainActivity.isBillingClientReady = true;
                // Both queries start together, so their answers can arrive in either order.
                queryProducts();
                billingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                        (result, purchases) -> {
                            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) handlePurchases(purchases);
                        });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only the flag is cleared, with no reconnect attempted here. launchPurchaseFlow
                // checks isReady and refuses while the client is disconnected.
                MainActivity.isBillingClientReady = false;
            }
        });
    }

    public void endConnection() {
        // Does nothing if setBillingClient was never called.
        if (billingClient != null) billingClient.endConnection();
    }

    public void launchPurchaseFlow(String productId) {
        ProductDetails details = productDetails.get(productId);
        // Three cases show the same alert: no client, a client that is not connected, or no cached
        // details for this id, for example before the details query has answered.
        if (billingClient == null || !billingClient.isReady() || details == null) {
            mainActivity.alert(mainActivity.getResources().getString(R.string.purchases_not_available));
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(
                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
                .build();
        // The outcome arrives later through onPurchasesUpdated, not here.
        billingClient.launchBillingFlow(mainActivity, params);
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        // A cancellation or an error comes with a code other than OK and is ignored, and a null
        // list is skipped too.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null)
            handlePurchases(purchases);
    }

    private void queryProducts() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String[] product : PRODUCTS) {
            // Column 0 of each PRODUCTS row is the store product id. Every id is requested as a
            // one-time (INAPP) product.
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(product[0])
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
        }
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, detailsList) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) return;
                    SharedPreferences.Editor editor = mainActivity.getSharedPreferences(Constants.PREF_PRICES, Context.MODE_PRIVATE).edit();
                    for (ProductDetails details : detailsList) {
                        productDetails.put(details.getProductId(), details);
                        // Column 2 holds the price key; for example, SKU_REMOVE_ADS is stored
                        // under PRICE_REMOVE_ADS. A product without a one-time offer gets no price
                        // entry.
                        String key = keyOf(details.getProductId(), 2);
                        if (key != null && details.getOneTimePurchaseOfferDetails() != null)
                            editor.putString(key, details.getOneTimePurchaseOfferDetails().getFormattedPrice());
                    }
                    // All prices found in this answer are written in one batch.
                    editor.apply();
                });
    }

    /** Sets the PRODUCTS flag of each purchased product and acknowledges new purchases. */
    private void handlePurchases(List<Purchase> purchases) {
        SharedPreferences.Editor editor = mainActivity.getSharedPreferences(Constants.PREF_PRODUCTS, Context.MODE_PRIVATE).edit();
        for (Purchase purchase : purchases) {
            // Purchases in the pending state, or any state other than PURCHASED, get no flag and
            // no acknowledgement.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            for (String productId : purchase.getProducts()) {
                // Column 1 holds the ownership key; for example, SKU_BACK_UP sets PRODUCT_BACK_UP
                // to true. This code only sets these flags to true and never clears them.
                String key = keyOf(productId, 1);
                if (key != null) editor.putBoolean(key, true);
            }
            if (!purchase.isAcknowledged()) {
                // Each purchase is acknowledged once, while it is still unacknowledged. The
                // callback only logs the response code.
                billingClient.acknowledgePurchase(
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        result -> Log.v(Constants.TAG, "Purchase acknowledged: " + result.getResponseCode()));
            }
        }
        editor.apply();
    }

    /**
     * Searches the eight rows in order. Column 1 gives the ownership key and column 2 the price
     * key. An unknown id returns null, and both callers skip null.
     */
    private static String keyOf(String productId, int column) {
        for (String[] product : PRODUCTS) {
            if (product[0].equals(productId)) return product[column];
        }
        return null;
    }
}
