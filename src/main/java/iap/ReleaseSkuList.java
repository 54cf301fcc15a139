/*
 * Builds a new list of this release's in-app product ids; it holds one id.
 */
package iap;

import java.util.ArrayList;

/**
 * The in-app products of this release.
 */
public abstract class ReleaseSkuList {
    public static final String UNLOCK = "sku_res_tools_unlock";

    public static ArrayList<String> create() {
        ArrayList<String> list = new ArrayList<>();
        list.add(UNLOCK);
        return list;
    }
}
