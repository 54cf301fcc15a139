/*
 * Stand-in for the Google Play Billing library (not served by any registry): only the members this
 * app calls. It connects, answers product details for the products asked and answers no purchases,
 * so the app stays unpaid; only a test's own call to BillingClient.addTestPurchase adds one.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
