package iap;

import com.android.billingclient.api.Purchase;
import com.norritec.restools.Myapp;

import java.util.List;

/**
 * Applies the owned purchases to the app.
 */
public abstract class PurchaseSync {
    /**
     * True when the product was bought and the purchase acknowledged.
     */
    public static boolean owns(List<Purchase> purchases, String sku) {
        if (purchases == null) return false;
        for (Purchase p : purchases) {
            if (p.getProducts().contains(sku) && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && p.isAcknowledged()) return true;
        }
        return false;
    }

    /**
     * An owned product of this release lifts the limits of the limited edition.
     */
    public static void update(Myapp app, List<String> releaseSkus, List<Purchase> purchases) {
        for (String sku : releaseSkus) {
            if (owns(purchases, sku)) app.setDataLoaded();
        }
    }
}
