/*
 * Reads and writes app settings in the default shared preferences. Number settings are stored as
 * text and parsed back with a default, and the series setting is stored as the name of a
 * Settings.ESeries constant.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values kept in the default preferences; the keys are those of res/xml/preferences.xml.
 */
public abstract class PrefUtil {
    public static final String KEY_SIG_FIG = "sig_fig";
    public static final String KEY_MAX_POWER = "max_power";
    public static final String KEY_MIN_POWER = "min_power";
    public static final String KEY_SERIES = "series";

    static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A missing or unparsable value gives the default, and the cast drops any fraction, so "3.7"
     * gives 3.
     */
    static int getInt(Context context, String key, int defaultValue) {
        // list preferences store their values as text
        return (int) NumberUtil.parseOrDefault(prefs(context).getString(key, ""), defaultValue);
    }

    public static int getSigFig(Context context) {
        return getInt(context, KEY_SIG_FIG, 3);
    }

    public static int getMaxPower(Context context) {
        return getInt(context, KEY_MAX_POWER, 9);
    }

    public static int getMinPower(Context context) {
        return getInt(context, KEY_MIN_POWER, -12);
    }

    public static Settings.ESeries getSeries(Context context) {
        // With nothing stored, e24 is used. Any stored text that is not exactly the name of an
        // ESeries constant makes valueOf throw IllegalArgumentException.
        return Settings.ESeries.valueOf(prefs(context).getString(KEY_SERIES, Settings.ESeries.e24.name()));
    }

    public static void setSeries(Context context, Settings.ESeries series) {
        // apply writes to disk in the background, but the new value can be read from these
        // preferences at once.
        prefs(context).edit().putString(KEY_SERIES, series.name()).apply();
    }
}
