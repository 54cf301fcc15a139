/*
 * Stand-in for the Google Play Billing library (not served by any registry): only the members this
 * app calls. It connects, answers product details for the products asked and answers no purchases,
 * so the app stays unpaid; only a test's own call to BillingClient.addTestPurchase adds one.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    final String productId;
    final String purchaseToken;
    boolean acknowledged;

    /**
     * A purchased product, as a test sets it up.
     */
    public Purchase(String productId, String purchaseToken, boolean acknowledged) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
