/*
 * Opens store pages through market: links, either the details page of this package or a search for
 * the publisher's apps.
 */
package market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store pages: this app's, and the publisher's other apps.
 */
public abstract class MarketUtil {
    public static void openRatePage(Context context) {
        open(context, "market://details?id=" + context.getPackageName());
    }

    public static void openMoreApps(Context context) {
        open(context, "market://search?q=pub:norritec");
    }

    static void open(Context context, String uri) {
        // ACTION_VIEW lets the system pick the app that handles the market scheme.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
