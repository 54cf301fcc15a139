/*
 * Computes the lowest and highest value of a resistor, capacitor or inductor from a nominal value
 * and separate lower and upper tolerance percentages. The calculate button reads both tolerances
 * from their spinners and all three values in base units, then formats only the one chosen by the
 * radio group into tv_result. A checkbox links the two tolerance spinners so that choosing a
 * position in one sets the other to match. onCreate binds the views, checks the resistor button of
 * the hidden radio group, and fills default values before attaching the spinner listeners.
 */
package com.norritec.act_calculator.tolerance;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.restools.MyLangCompat;
import com.norritec.restools.R;

import util.NumberUtil;
import util.ResistorListAdapter;
import g4.VersionUtil;
import calc.ElectricalMath;

import java.util.Locale;

public class Activity_comp_value extends MyLangCompat {
    Context context = this;

    EditText et_R, et_C, et_L;
    Spinner sp_R, sp_C, sp_L;
    Spinner sp_upper, sp_lower;
    LinearLayout layout_R, layout_C, layout_L;
    RadioGroup rg;
    CheckBox cb_tolerance;
    TextView tv_result;


    /**
     * multiplier for resistor unit
     */
    final double[] resistance_unit = new double[]{1, 1000, 1e6};
    final double[] capacitor_unit = new double[]{1e-6, 1e-9, 1e-12};     //uF, nF and pF -> F
    final double[] inductor_unit = new double[]{1e-3, 1e-6, 1e-9};       //mH, uH and nH -> H

    /**
     * All three values are read on every click though only the checked component's is used; with
     * no button checked nothing is written.
     */
    public void OnBtnCalculate_Click(View view) {
        double upper_percent = getUpperTolerance();
        double lower_percent = getLowerTolerance();
        double res = getResistance();
        double cap = getCapacitance();
        double ind = getInductance();
        int id = rg.getCheckedRadioButtonId();
        if (id == R.id.rad_R) {
            showResistorRange(res, upper_percent, lower_percent);
        } else if (id == R.id.rad_C) {
            showCapacitorRange(cap, upper_percent, lower_percent);
        } else if (id == R.id.rad_L) {
            showInductorRange(ind, upper_percent, lower_percent);
        }
    }

    /**
     * Copies the upper spinner's position to the lower one, but only while the sync checkbox is
     * checked; otherwise the click does nothing.
     */
    public void OnBtnSync_Click(View v) {
        int pos = sp_upper.getSelectedItemPosition();

        syncLowerWithUpper(pos);
    }

    /**
     * All three radio handlers defer to updateComponentLayouts, which reads the checked button
     * itself.
     */
    public void OnRadC_Click(View view) {
        updateComponentLayouts();
    }

    public void OnRadL_Click(View view) {
        updateComponentLayouts();
    }

    public void OnRadR_Click(View view) {
        updateComponentLayouts();
    }

    /**
     * Applies lower_percent below and upper_percent above the nominal value: 4.7e-6 F at 10% below
     * and 20% above gives 4.23e-6 F and 5.64e-6 F, and the two lines are joined with CRLF.
     */
    public void showCapacitorRange(double value, double upper_percent, double lower_percent) {
        double lower_val = value * (1.0 - lower_percent / 100.0);
        double upper_val = value * (1.0 + upper_percent / 100.0);
        String s = getString(R.string.lower_value) + " = " + ElectricalMath.formatCapacitance(lower_val, true, 4) + "\r\n";
        s += getString(R.string.upper_value) + " = " + ElectricalMath.formatCapacitance(upper_val, true, 4);
        tv_result.setText(s);
    }

    /**
     * Same arithmetic formatted as inductance; 3.3e-6 H at 5% each way gives 3.135e-6 H and
     * 3.465e-6 H.
     */
    public void showInductorRange(double value, double upper_percent, double lower_percent) {
        double lower_val = value * (1.0 - lower_percent / 100.0);
        double upper_val = value * (1.0 + upper_percent / 100.0);
        String s = getString(R.string.lower_value) + " = " + ElectricalMath.formatInductance(lower_val, true, 4) + "\r\n";
        s += getString(R.string.upper_value) + " = " + ElectricalMath.formatInductance(upper_val, true, 4);
        tv_result.setText(s);
    }
    /**
     * Same arithmetic formatted as resistance; 10000 ohms at 1% each way gives 9900 and 10100
     * ohms.
     */
    public void showResistorRange(double value, double upper_percent, double lower_percent) {
        double lower_val = value * (1.0 - lower_percent / 100.0);
        double upper_val = value * (1.0 + upper_percent / 100.0);
        String s = getString(R.string.lower_value) + " = " + ElectricalMath.formatResistance(lower_val, true, 4) + "\r\n";
        s += getString(R.string.upper_value) + " = " + ElectricalMath.formatResistance(upper_val, true, 4);
        tv_result.setText(s);
    }

    /**
     * Maps spinner positions 0 to 10 to 1, 2, 5, 10, 20, 30, 40, 50, 60, 70 and 80 percent, and
     * any other position keeps the initial 1.0; these positions must line up with the spinner's
     * items and with getUpperTolerance.
     */
    public double getLowerTolerance() {
        int pos = sp_lower.getSelectedItemPosition();
        double tol = 1.0;
        switch (pos) {
            case 0:
                tol = 1.0;
                break;
            case 1:
                tol = 2.0;
                break;
            case 2:
                tol = 5.0;
                break;
            case 3:
                tol = 10.0;
                break;
            case 4:
                tol = 20.0;
                break;
            case 5:
                tol = 30.0;
                break;
            case 6:
                tol = 40.0;
                break;
            case 7:
                tol = 50.0;
                break;
            case 8:
                tol = 60.0;
                break;
            case 9:
                tol = 70.0;
                break;
            case 10:
                tol = 80.0;
                break;
        }
        return tol;
    }

    /**
     * Same position-to-percent table read from the upper spinner, so a synced pair always yields
     * equal percentages.
     */
    public double getUpperTolerance() {
        int pos = sp_upper.getSelectedItemPosition();
        double tol = 1.0;
        switch (pos) {
            case 0:
                tol = 1.0;
                break;
            case 1:
                tol = 2.0;
                break;
            case 2:
                tol = 5.0;
                break;
            case 3:
                tol = 10.0;
                break;
            case 4:
                tol = 20.0;
                break;
            case 5:
                tol = 30.0;
                break;
            case 6:
                tol = 40.0;
                break;
            case 7:
                tol = 50.0;
                break;
            case 8:
                tol = 60.0;
                break;
            case 9:
                tol = 70.0;
                break;
            case 10:
                tol = 80.0;
                break;
        }
        return tol;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_value);
        if (VersionUtil.getAndroidVersion(this) < 7.0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        bindViews(); //Bind widgets
        setTitle(getString(R.string.component_value_range));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.component_value_range);

        ResistorListAdapter.init(this);

        // bindViews has hidden the radio group, so checking rad_R here fixes the mode to resistor
        // and updateComponentLayouts shows only that input.
        rg.check(R.id.rad_R);
        updateComponentLayouts();
        // Defaults with their unit indices: 10 at position 1 is 10 kΩ, 4.7 at position 0 is 4.7
        // µF, 3.3 at position 1 is 3.3 µH; %f writes six decimals with the device locale's
        // separator.
        et_R.setText(String.format(Locale.getDefault(), "%f", 10.0));
        sp_R.setSelection(1);

        et_C.setText(String.format(Locale.getDefault(), "%f", 4.7));
        sp_C.setSelection(0);

        et_L.setText(String.format(Locale.getDefault(), "%f", 3.3));
        sp_L.setSelection(1);

        // Both tolerance spinners start at position 0, which is 1%, with sync on, and the
        // listeners are attached only afterwards.
        sp_upper.setSelection(0);
        sp_lower.setSelection(0);
        cb_tolerance.setChecked(true);

        // Each spinner's listener mirrors its position onto the other while sync is checked, so a
        // change on either side ends with both at the same position.
        sp_upper.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                syncLowerWithUpper(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_lower.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                syncUpperWithLower(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Must run after setContentView, since every lookup reads the inflated layout.
     */
    public void bindViews() {
        et_R = findViewById(R.id.et_R);
        sp_R = findViewById(R.id.spinner_R);
        et_C = findViewById(R.id.et_C);
        sp_C = findViewById(R.id.spinner_C);
        et_L = findViewById(R.id.et_L);
        sp_L = findViewById(R.id.spinner_L);
        rg = findViewById(R.id.radioGroup_LRC);

        layout_R = findViewById(R.id.Layout_R);
        layout_C = findViewById(R.id.Layout_C);
        layout_L = findViewById(R.id.Layout_L);
        sp_upper = findViewById(R.id.spinner_upper);
        sp_lower = findViewById(R.id.spinner_lower);
        cb_tolerance = findViewById(R.id.cb_sync);

        tv_result = findViewById(R.id.tv_result);
        rg.setVisibility(View.GONE);            //Resistor, Capacitor, Inductor radio buttons
    }

    /**
     * Converts the typed capacitance to farads with the factor at the unit spinner's position, so
     * 4.7 at position 0 gives 4.7e-6 F; unparseable text falls back to 0.0, giving a range of 0 to
     * 0.
     */
    public double getCapacitance() {
        String et = et_C.getText().toString();
        double value = NumberUtil.parseOrDefault(et,0.0);
        int unit_idx = sp_C.getSelectedItemPosition();
        return value * capacitor_unit[unit_idx];
    }

    /**
     * return L value, from value and unit
     *
     * @return inductance value in Henry
     */
    public double getInductance() {
        // 3.3 at position 1 gives 3.3 × 1e-6 = 3.3e-6 H; the spinner position must be 0 to 2 to
        // index inductor_unit.
        String et = et_L.getText().toString();
        double value = NumberUtil.parseOrDefault(et,0.0);
        int unit_idx = sp_L.getSelectedItemPosition();
        return value * inductor_unit[unit_idx];
    }

    /**
     * return R value, from value and unit
     *
     * @return resistance value in ohm
     */
    public double getResistance() {
        // 10 at position 1 gives 10 × 1000 = 10000 ohms, the default onCreate sets up.
        String et = et_R.getText().toString();
        double value = NumberUtil.parseOrDefault(et,0.0);
        int unit_idx = sp_R.getSelectedItemPosition();
        return value * resistance_unit[unit_idx];
    }

    /**
     * Does nothing while the sync checkbox is clear, leaving the two tolerances independent.
     */
    public void syncUpperWithLower(int pos) {
        if (cb_tolerance.isChecked()) {
            sp_upper.setSelection(pos);
        }
    }

    public void syncLowerWithUpper(int pos) {
        if (cb_tolerance.isChecked()) {
            sp_lower.setSelection(pos);
        }
    }

    /**
     * Shows exactly one of the three input blocks for the checked button; with none checked the
     * visibilities stay as they were.
     */
    public void updateComponentLayouts() {
        int id = rg.getCheckedRadioButtonId();
        if (id == R.id.rad_R) {
            layout_R.setVisibility(View.VISIBLE);
            layout_C.setVisibility(View.GONE);
            layout_L.setVisibility(View.GONE);
        } else if (id == R.id.rad_C) {
            layout_R.setVisibility(View.GONE);
            layout_C.setVisibility(View.VISIBLE);
            layout_L.setVisibility(View.GONE);
        } else if (id == R.id.rad_L) {
            layout_R.setVisibility(View.GONE);
            layout_C.setVisibility(View.GONE);
            layout_L.setVisibility(View.VISIBLE);
        }

    }
}
