package com.norritec.act_preferences;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's preferences, kept by the application.
 */
public class PreferenceData {
    Context context;

    public PreferenceData(Context context) {
        this.context = context;
    }

    /**
     * The device's language, whatever the app applied to its own resources.
     */
    public static Locale getSystemLocale(Context context) {
        return Resources.getSystem().getConfiguration().locale;
    }
}
