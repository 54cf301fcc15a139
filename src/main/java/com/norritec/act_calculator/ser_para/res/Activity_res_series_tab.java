/*
 * Opens the series-resistor screen through TabScreen.setupTabs with two fragments, each labelled
 * by the title at the same array index.
 */
package com.norritec.act_calculator.ser_para.res;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norritec.restools.R;

import a4.TabScreen;
import app.parallel.SeriesComponentFragment;
import app.parallel.SeriesResistorFragment;

/* Resistors in series: a list of resistors, pairs for a value */
public class Activity_res_series_tab extends TabScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both titles come from string resources, so they follow the app's language.
        setupTabs(R.string.resistors_in_series,
                new Fragment[]{new SeriesResistorFragment(), new SeriesComponentFragment()},
                new String[]{getString(R.string.multiple), getString(R.string.component_value)});
    }
}
