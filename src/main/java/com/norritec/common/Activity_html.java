package com.norritec.common;

import android.os.Bundle;
import android.webkit.WebView;

import com.norritec.restools.MyLangCompat;
import com.norritec.restools.R;

import g4.ThemeUtil;

/**
 * Shows a page of the app's assets. Extras: TITLE, ASSET_HTML and, under a dark theme,
 * ASSET_HTML_DARK.
 */
public class Activity_html extends MyLangCompat {
    /**
     * Used by Activity_webview too, with its own extra names.
     */
    static void showAsset(MyLangCompat activity, String title, String page, String darkPage) {
        activity.setContentWithToolbar(R.layout.activity_webview, title);
        String name = ThemeUtil.isDarkTheme(activity) && darkPage != null ? darkPage : page;
        WebView webView = activity.findViewById(R.id.webview);
        webView.loadUrl("file:///android_asset/" + name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();
        showAsset(this, b.getString("TITLE"), b.getString("ASSET_HTML"), b.getString("ASSET_HTML_DARK"));
    }
}
