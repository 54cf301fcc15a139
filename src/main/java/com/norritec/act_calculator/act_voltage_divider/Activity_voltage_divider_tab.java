package com.norritec.act_calculator.act_voltage_divider;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norritec.restools.R;

import a4.TabScreen;
import prinotor.PrinoTorCompFragment;
import prinotor.PrinoTorReqFragment;

/* Voltage divider: Vo, R1 or R2 from the others, R1/(R1+R2) pairs for a ratio */
public class Activity_voltage_divider_tab extends TabScreen {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTabs(R.string.voltage_divider,
                new Fragment[]{new PrinoTorReqFragment(), new PrinoTorCompFragment()},
                new String[]{getString(R.string.voltage_divider), getString(R.string.component_value)});
    }
}
