/*
 * Fills the shared text layout with the app name, the package's version name and the description:
 * one item per line, with a blank line before the description.
 */
package com.norritec.act_about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.norritec.restools.MyLangCompat;
import com.norritec.restools.R;

/**
 * About page: app name, version and a short description.
 */
public class Activity_about_main extends MyLangCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_text, getString(R.string.about));
        String version = "";
        try {
            // If the package lookup fails, the version stays empty and the app name is followed by
            // an empty line.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        TextView tv = findViewById(R.id.tv_text);
        tv.setText(getString(R.string.app_name) + "\n" + version + "\n\n" + getString(R.string.about_desc));
    }
}
