/*
 * Keeps one record per in-app product of the release, each holding the product id, whether it is
 * owned and its display price. createList builds the records from ReleaseSkuList and
 * getProductList turns them into the product-details query. applyProductDetails and applyPurchases
 * then write the billing library's answers back into the same records.
 */
package com.norritec.inapp;

import android.content.Context;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

import iap.PurchaseSync;
import iap.ReleaseSkuList;

/**
 * A feature that an in-app product unlocks, with the state of that product.
 */
public class DemoData {
    public boolean enabled = true;
    public Iap iap;

    public static class Iap {
        public String sku;
        public boolean purchased;
        /**
         * Stays empty until applyProductDetails finds details for this product.
         */
        public String price = "";

        Iap(String sku) {
            this.sku = sku;
        }
    }

    DemoData(String sku) {
        iap = new Iap(sku);
    }

    /**
     * One entry per product of this release.
     */
    public static ArrayList<DemoData> createList(Context context) {
        ArrayList<DemoData> list = new ArrayList<>();
        for (String sku : ReleaseSkuList.create()) list.add(new DemoData(sku));
        return list;
    }

    public static List<QueryProductDetailsParams.Product> getProductList(List<DemoData> list) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (DemoData d : list) {
            // Every product is queried as a one-time ("inapp") product, which is why
            // applyProductDetails reads the one-time offer.
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(d.iap.sku).setProductType("inapp").build());
        }
        return products;
    }

    public static void applyProductDetails(List<ProductDetails> details, List<DemoData> list) {
        for (ProductDetails p : details) {
            for (DemoData d : list) {
                // Details whose id matches no record are skipped, and a record with no matching
                // details keeps its empty price.
                if (d.iap.sku.equals(p.getProductId())) d.iap.price = p.getOneTimePurchaseOfferDetails().getFormattedPrice();
            }
        }
    }

    public static void applyPurchases(List<DemoData> list, List<Purchase> purchases) {
        // Every record is recomputed on each call, so a product missing from purchases becomes not
        // purchased.
        for (DemoData d : list) d.iap.purchased = PurchaseSync.owns(purchases, d.iap.sku);
    }
}
