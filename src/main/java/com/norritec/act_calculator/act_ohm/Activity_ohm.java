/*
 * Builds the Ohm's law screen by handing its views to a CalcScreen that uses an OhmsLawSolver. The
 * value fields, unit spinners, check boxes and row layouts go in as parallel arrays in one V, I,
 * R, P order, so index k in each array belongs to the same quantity. The activity keeps no values
 * of its own: the output mode, calculate and clear controls only forward to the screen.
 */
package com.norritec.act_calculator.act_ohm;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.norritec.restools.MyLangCompat;
import com.norritec.restools.R;

import k3.CalcScreen;
import k3.OhmsLawSolver;

/* Ohm's law: two of V, I, R, P from the other two */
public class Activity_ohm extends MyLangCompat {
    CalcScreen screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_ohm, getString(R.string.ohms_Law));

        // The same radio group goes to CalcScreen and gets the listener below, so a mode change
        // reaches the screen through refresh.
        RadioGroup modeGroup = findViewById(R.id.rg_output);
        // rows in the order V, I, R, P, as CalcScreen indexes them
        screen = new CalcScreen(this, this, new OhmsLawSolver(10, 0.5), modeGroup,
                new TextView[0],
                new EditText[]{findViewById(R.id.et_v), findViewById(R.id.et_i), findViewById(R.id.et_r), findViewById(R.id.et_p)},
                new Spinner[]{findViewById(R.id.sp_v), findViewById(R.id.sp_i), findViewById(R.id.sp_r), findViewById(R.id.sp_p)},
                new CheckBox[]{findViewById(R.id.cb_v), findViewById(R.id.cb_i), findViewById(R.id.cb_r), findViewById(R.id.cb_p)},
                new LinearLayout[]{findViewById(R.id.ll_v), findViewById(R.id.ll_i), findViewById(R.id.ll_r), findViewById(R.id.ll_p)},
                findViewById(R.id.tv_result), 3);
        // Runs once, before any listener is attached, so no mode change or button press reaches
        // the screen before its outputs are set up.
        screen.initOutputs();
        // Changing the output mode only refreshes the screen; a result is worked out only when
        // calculate is pressed.
        modeGroup.setOnCheckedChangeListener((group, checkedId) -> screen.refresh());
        findViewById(R.id.btn_calculate).setOnClickListener(v -> screen.calculate());
        findViewById(R.id.btn_clear).setOnClickListener(v -> screen.clearInputs());
    }
}
