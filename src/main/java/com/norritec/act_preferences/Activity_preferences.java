package com.norritec.act_preferences;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.norritec.restools.R;

/**
 * The app's preferences (res/xml/preferences.xml): language, significant figures, powers of ten.
 */
public class Activity_preferences extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
