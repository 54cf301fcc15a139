package com.norritec.act_lang;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.norritec.restools.Myapp;

import java.util.Locale;

/**
 * The language chosen in the preferences ("de", "zh_TW"), or the device's when none is chosen.
 */
public abstract class LangUtil {
    public static final String KEY_LANGUAGE = "language";

    public static Locale getLocale(Context context, Activity activity) {
        String lang = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_LANGUAGE, "");
        if (lang.length() == 0) return ((Myapp) activity.getApplication()).locale;
        String[] parts = lang.split("_");
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "");
    }
}
