package util;

import android.app.Activity;

/**
 * Prepares a calculator screen: loads the saved choice of standard series into Settings.
 */
public abstract class ResistorListAdapter {
    public static void init(Activity activity) {
        Settings.getInstance().setSeries(PrefUtil.getSeries(activity));
    }
}
