/*
 * Computes the physical screen diagonal in inches by turning pixel width and height into inches
 * with each axis's own dpi, then applying Pythagoras.
 */
package util;

import android.app.Activity;
import android.util.DisplayMetrics;

public abstract class ScreenUtil {
    /**
     * The screen's diagonal in inches.
     */
    public static double getScreenSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        double w = dm.widthPixels / dm.xdpi;
        double h = dm.heightPixels / dm.ydpi;
        return Math.sqrt(w * w + h * h);
    }
}
