/*
 * Sets up the R1/R2 ratio screen as two swipeable tabs: a ratio calculator and a component-value
 * calculator, both fragments held by one TabPagerAdapter. onCreate starts the activity result at
 * RESULT_CANCELED, and the back key replaces it with RESULT_OK before finishing. The options menu
 * routes to the shared about and settings actions. Each time the activity is destroyed, the
 * language entry in the Settings singleton is cleared.
 */
package com.norritec.act_calculator.act_ratio_calculator;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norritec.restools.MyLangCompat;
import com.norritec.restools.Myapp;
import com.norritec.restools.R;

import a4.TabPagerAdapter;
import f4.MenuActions;
import g4.VersionUtil;
import util.ResistorListAdapter;
import util.Settings;
import g4.ThemeUtil;
import app.ratio.RatioCalcFragment;
import app.ratio.RatioCompFragment;

/* Ratio of 2 resistors R1/R2 */
public class Activity_ratio_tab extends MyLangCompat {
    final String tag = "EECAL";     //TAG for debug
    /**
     * Refers to the activity itself; the menu handlers pass it to MenuActions.
     */
    Context context = this;
    Myapp app;
    TabPagerAdapter pagerAdapter;


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN half of a back press is consumed here. The matching ACTION_UP still
        // reaches the default dispatch, after finish() has already been requested.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    setResult(RESULT_OK);
                    finish();
                    return (true);

            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ratio_tab);
        // Orientation is locked to portrait only when VersionUtil reports a value below 7.0. On
        // later versions the screen may rotate.
        if (!(VersionUtil.getAndroidVersion(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  //lock to portrait orientation
        }
        app = (Myapp) getApplication();
        // Default result. Only the back-key path in dispatchKeyEvent changes it to RESULT_OK.
        setResult(RESULT_CANCELED);
        setTitle(getString(R.string.ratio_R1_R2));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.ratio_R1_R2);

        // Runs before the pager and its fragments are created.
        ResistorListAdapter.init(this);
        ViewPager viewPager = findViewById(R.id.pager);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of these two calls fixes the page indices: page 0 is the ratio calculator and
        // page 1 is the component-value calculator. The tab labels set below depend on that order.
        pagerAdapter.addFragment(new RatioCalcFragment());
        pagerAdapter.addFragment(new RatioCompFragment());
        viewPager.setAdapter(pagerAdapter);

        TabLayout tl = findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(0) and getTabAt(1) are
        // non-null only because exactly two fragments were added above.
        tl.setupWithViewPager(viewPager);
        tl.getTabAt(0).setText(getString(R.string.ratio));
        tl.getTabAt(1).setText(getString(R.string.component_value));
        if (ThemeUtil.isDarkTheme(this)) {
            tl.setBackgroundColor(getResources().getColor(R.color.btn_color_dark));
        } else {
            tl.setBackgroundColor(getResources().getColor(R.color.btn_color_light));
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_about) {
            MenuActions.showAbout(context);
        } else if (id == R.id.menu_setting) {
            MenuActions.openSettings(context);
        } else {
            // Ids not handled here go to the superclass, but the method returns true in every
            // case.
            super.onOptionsItemSelected(item);
        }
        return true;
    }


    @Override
    public void onDestroy() {
        Settings.getInstance().setLanguage("");
        super.onDestroy();
    }
}
