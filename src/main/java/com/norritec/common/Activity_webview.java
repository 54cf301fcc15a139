package com.norritec.common;

import android.os.Bundle;

import com.norritec.restools.MyLangCompat;

/**
 * Shows a page of the app's assets. Extras: Title, html and, under a dark theme, html_dark.
 */
public class Activity_webview extends MyLangCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        Activity_html.showAsset(this, b.getString("Title"), b.getString("html"), b.getString("html_dark"));
    }
}
