/*
 * Shows the series names from a resource array as a single-choice list and checks the saved
 * series. A tap stores the picked series and closes the screen. A list position doubles as the
 * ESeries ordinal, so the resource array must list the series in enum order.
 */
package com.norritec.act_tolerance;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norritec.restools.MyLangCompat;
import com.norritec.restools.R;

import util.PrefUtil;
import util.Settings;

/**
 * Picks the standard series, E6 to E192, that the calculators step through.
 */
public class Activity_tolerance extends MyLangCompat {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_list, getString(R.string.settings));

        ListView lv = findViewById(R.id.lv);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.series_names)));
        // Checks the saved series by its ordinal, which is also its row in the list.
        lv.setItemChecked(PrefUtil.getSeries(this).ordinal(), true);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            Settings.ESeries series = Settings.ESeries.values()[position];
            // Stores the series in the preferences and in the Settings instance that
            // ElectricalMath reads, so the saved choice and the running value agree.
            PrefUtil.setSeries(this, series);
            Settings.getInstance().setSeries(series);
            // Closes as soon as a series is picked; the list has no separate confirm step.
            finish();
        });
    }
}
