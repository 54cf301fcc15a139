/*
 * Lets a subclass build a whole tab screen with one setupTabs call. The call sets the layout and
 * toolbar title, then fills a pager adapter with the given fragments in array order and attaches
 * it. It then links the tab strip to the pager, overwrites the tab texts and colours the strip for
 * the current theme.
 */
package a4;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norritec.restools.MyLangCompat;
import com.norritec.restools.R;

import g4.ThemeUtil;
import util.ResistorListAdapter;

/**
 * A calculator screen of tabs, laid out as Activity_ratio_tab: a toolbar with the title and one
 * tab per page.
 */
public abstract class TabScreen extends MyLangCompat {
    protected void setupTabs(int titleId, Fragment[] pages, String[] tabTitles) {
        setContentWithToolbar(R.layout.activity_ratio_tab, getString(titleId));

        ResistorListAdapter.init(this);
        ViewPager viewPager = findViewById(R.id.pager);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        for (Fragment f : pages) pagerAdapter.addFragment(f);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tl = findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, so the titles can only be set after
        // this call.
        tl.setupWithViewPager(viewPager);
        // getTabAt gives null for an index past the tab count, so tabTitles must not be longer
        // than pages.
        for (int i = 0; i < tabTitles.length; i++) tl.getTabAt(i).setText(tabTitles[i]);
        tl.setBackgroundColor(getResources().getColor(ThemeUtil.isDarkTheme(this) ? R.color.btn_color_dark : R.color.btn_color_light));
    }
}
