/*
 * Opens the parallel-resistor screen through TabScreen.setupTabs with three fragments. Their tab
 * titles go in as a parallel array, so title i labels fragment i.
 */
package com.norritec.act_calculator.ser_para.res;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norritec.restools.R;

import a4.TabScreen;
import app.parallel.ParallelCompFragment;
import app.parallel.ParallelMultFragment;
import app.parallel.ParallelResistorFragment;

/* Resistors in parallel: two resistors, a list of resistors, pairs for a value */
public class Activity_res_parallel_tab extends TabScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first tab title is a fixed formula string and does not change with the language; the
        // other two come from string resources.
        setupTabs(R.string.resistors_in_parallel,
                new Fragment[]{new ParallelResistorFragment(), new ParallelMultFragment(), new ParallelCompFragment()},
                new String[]{"R1 // R2", getString(R.string.multiple), getString(R.string.component_value)});
    }
}
