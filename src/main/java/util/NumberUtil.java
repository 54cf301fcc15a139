package util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Number parsing, keyboard and usage helpers shared by the screens.
 */
public abstract class NumberUtil {
    static final String tag = "EECAL";
    static final String RATE_COUNT = "RATE_LAUNCH_COUNT";
    /**
     * Launches counted before the rate prompt shows.
     */
    static final int RATE_THRESHOLD = 10;

    /**
     * Parses a number typed in either decimal separator; blank or bad text gives defaultValue.
     */
    public static double parseOrDefault(String text, double defaultValue) {
        try {
            return Double.parseDouble(text.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void logUsage(Activity activity) {
        Log.d(tag, "usage: " + activity.getClass().getSimpleName());
    }

    /**
     * Counts this launch; true on the launch that reaches the threshold.
     */
    public static boolean shouldAskRate(Context context) {
        SharedPreferences prefs = PrefUtil.prefs(context);
        int count = prefs.getInt(RATE_COUNT, 0) + 1;
        prefs.edit().putInt(RATE_COUNT, count).apply();
        return count == RATE_THRESHOLD;
    }

    /**
     * Restarts the count, so the prompt comes back after another RATE_THRESHOLD launches.
     */
    public static void postponeRate(Context context) {
        PrefUtil.prefs(context).edit().putInt(RATE_COUNT, 0).apply();
    }
}
