/*
 * Converts between an SMD resistor's resistance and its printed code in either direction, for
 * 3-digit, 4-digit or EIA-96 codes chosen by marking-spinner positions 0, 1 and 2. The calculate
 * button reads the mode from the radio group, the ohm value from the value field and unit spinner,
 * and the upper-cased code text. It then hands off to one of four display methods. Those methods
 * parse or build the code with SeriesCalc, format the value with ElectricalMath and write both
 * result views, or show a toast and return. bindViews must have run first, since the widget fields
 * start null.
 */
package com.norritec.act_calculator.smd_res;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.norritec.common.Activity_html;
import com.norritec.restools.MyLangCompat;
import com.norritec.restools.R;

import util.NumberUtil;
import util.ResistorListAdapter;
import g4.VersionUtil;
import calc.ElectricalMath;
import calc.SeriesCalc;
import calc.SeriesResult;

public class Activity_smd_res extends MyLangCompat {
    Context context = this;
    //controls
    RadioGroup rg_value2marking;
    EditText et_R, et_marking;
    Spinner sp_R, sp_marking;
    TextView tv_res_marking, tv_res_value;
    LinearLayout layout_marking, layout_value;
    /**
     * multiplier for resistor unit
     */
    final double[] resistance_unit = new double[]{1, 1000, 1e6};
    final double[] capacitor_unit = new double[]{1e-6, 1e-9, 1e-12};
    final double[] inductor_unit = new double[]{1e-3, 1e-6, 1e-9};
    /**
     * Indices into resistance_unit: 0 multiplies by 1, 1 by 1000 and 2 by 1e6, the same indexing
     * getResistanceValue applies to the unit spinner position.
     */
    final int OHM = 0;
    final int KOHM = 1;
    final int MOHM = 2;

    /**
     * Both the value and the code are read on every click whichever mode is active, and only the
     * branch matching the mode uses its input; the two if blocks cannot both run because the
     * second tests the negation of the first.
     */
    public void OnBtnCalculate_Click(View view) {
        int r_id = rg_value2marking.getCheckedRadioButtonId();
        boolean is_value2marking = (r_id == R.id.rad_value2marking) ? true : false;
        // Position 2 of the marking spinner selects EIA-96; positions 0 and 1 go to the digit
        // methods, which tell 3 and 4 digits apart themselves.
        boolean is_eia96 = (sp_marking.getSelectedItemPosition() == 2) ? true : false;
        double res_value = getResistanceValue();
        // Upper-casing here lets a lowercase r act as the decimal point in
        // showValueFromDigitMarking.
        String smd_marking = et_marking.getText().toString().toUpperCase();

        if (is_value2marking) {
            if (is_eia96) {
                showEia96Marking(res_value);
            } else {
                showDigitMarking(res_value);
            }
        }
        if (!is_value2marking) {
            if (is_eia96) {
                showValueFromEia96Marking(smd_marking);
            } else {
                showValueFromDigitMarking(smd_marking);
            }
        }
    }

    /**
     * Opens the shared HTML viewer with the SMD marking reference table, passing a title plus a
     * light and a dark asset name.
     */
    public void OnBtnTable_Click(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", "SMD resistor marking");
        bundle.putString("ASSET_HTML", "smd_marking.htm");
        bundle.putString("ASSET_HTML_DARK", "smd_marking_dark.htm");
        Intent intent = new Intent(context, Activity_html.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Both radio handlers do the same work, since toggleInputLayouts reads the now-checked button
     * itself.
     */
    public void OnRadMarkingToRes_Click(View v) {
        toggleInputLayouts();
    }

    public void OnRadResToMarking_Click(View v) {
        toggleInputLayouts();
    }

    /**
     * Shows the value for a 3- or 4-digit code, choosing the expected length from the spinner
     * position (0 means 3, 1 means 4, any other position returns with no output); a length
     * mismatch only sets error, which is reported in the branch without an R.
     */
    public void showValueFromDigitMarking(String marking) {
        int pos = sp_marking.getSelectedItemPosition();
        marking = marking.trim();
        boolean error = false;
        if (pos == 0) {           //3 digits
            if (marking.length() != 3) error = true;
        } else if (pos == 1) {    //4 digits
            if (marking.length() != 4) error = true;
        } else return;
        // An R marks the decimal point: for 0R3 idx is 1 and the text becomes 0.3, for R47 idx is
        // 0, giving .47 and then 0.47 once the leading zero is added; the result is parsed with
        // 0.0 as the default given to parseOrDefault, formatted with precision 3, and the method
        // returns.
        int idx = marking.toUpperCase().indexOf("R");
        if (idx != -1) {     //R in marking, e.g. 0R3 -> R is the decimal point
            // String.replace swaps every occurrence of that character, not only the one at idx.
            String new_marking = marking.replace((marking.charAt(idx)), '.');
            if (idx == 0) {
                new_marking = "0" + new_marking;
            }
            double v = NumberUtil.parseOrDefault(new_marking,0.0);
            String s = ElectricalMath.formatNumber(v, 3);
            tv_res_marking.setText(marking);
            tv_res_value.setText(s);
            return;
        } else {
            // Without an R the code goes to SeriesCalc.parseSeriesMarking, which signals an
            // unreadable code with null.
            if (!error) {      //No "R" in marking and 3 or 4 digits
                SeriesCalc calc = new SeriesCalc();
                SeriesResult result = calc.parseSeriesMarking(marking);
                if (result == null) {
                    Toast.makeText(context, "Invalid marking input !", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Standard and non-standard results both show the value when it is non-null, a
                // non-standard one adding a warning toast; any other result type clears the
                // outputs with a warning only when isNonStandard is true, and otherwise leaves the
                // previous output in place.
                if (result.getType() == SeriesResult.TYPE_STANDARD || result.getType() == SeriesResult.TYPE_NON_STANDARD) {
                    Double v = result.getValue();
                    if (v != null) {
                        tv_res_marking.setText(marking);
                        String s = ElectricalMath.formatNumber(v, 3);
                        tv_res_value.setText(s);
                        if (result.getType() == SeriesResult.TYPE_NON_STANDARD) {
                            Toast.makeText(context, "Non-standard preferred number !", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (result.isNonStandard()) {
                        tv_res_marking.setText("");
                        tv_res_value.setText("");
                        Toast.makeText(context, "Non-standard preferred number !", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(context, "Invalid marking input !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showValueFromEia96Marking(String marking) {

        SeriesCalc calc = new SeriesCalc();
        Double value = calc.parseEia96Marking(context, marking);
        // A null from parseEia96Marking means the code could not be read; the outputs are left
        // unchanged and only a toast appears.
        if (value == null) {
            Toast.makeText(context, "Error in marking !", Toast.LENGTH_SHORT).show();
            return;
        }

        String str_value = ElectricalMath.formatNumber(value, 3);
        tv_res_marking.setText(marking);
        tv_res_value.setText(str_value);
    }

    /**
     * Builds the 3- or 4-digit code for a value in ohms, picking the length from the spinner as
     * showValueFromDigitMarking does; an empty string from SeriesCalc means the value has no code
     * of that length, so both outputs are cleared and the toast names the digit count.
     */
    public void showDigitMarking(double value) {
        int pos = sp_marking.getSelectedItemPosition();
        int digit = 0;
        if (pos == 0) {
            digit = 3;
        } else if (pos == 1) {
            digit = 4;
        } else {
            return;
        }
        SeriesCalc calc = new SeriesCalc();
        String str_marking = (digit == 3) ? calc.digit3Marking(value) : calc.digit4Marking(value);
        if (str_marking.length() == 0) {
            tv_res_marking.setText("");
            tv_res_value.setText("");
            String str = "Invalid value for " + digit + " digits marking";
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
            return;
        }

        tv_res_marking.setText(str_marking);
        String str_value = ElectricalMath.formatNumber(value, 3);
        tv_res_value.setText(str_value);
    }

    /**
     * Same pattern for EIA-96: an empty code clears both outputs and warns, otherwise the code and
     * the formatted ohm value are shown.
     */
    public void showEia96Marking(double value) {
        SeriesCalc calc = new SeriesCalc();
        String str_marking = calc.eia96Marking(value);
        if (str_marking.length() == 0) {
            tv_res_marking.setText("");
            tv_res_value.setText("");
            Toast.makeText(context, "Invalid value for EIA-96", Toast.LENGTH_SHORT).show();
            return;
        }

        tv_res_marking.setText(str_marking);
        String str_value = ElectricalMath.formatNumber(value, 3);
        tv_res_value.setText(str_value);
    }


    /**
     * show the marking input or the value input, depending on the selected mode
     */
    public void toggleInputLayouts() {

        // Only the marking-to-value button shows the code input; every other state, including no
        // button checked, shows the value input.
        if (rg_value2marking.getCheckedRadioButtonId() == R.id.rad_marking2value) {
            layout_marking.setVisibility(View.VISIBLE);
            layout_value.setVisibility(View.GONE);
        } else {
            layout_marking.setVisibility(View.GONE);
            layout_value.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smd_res);
        // Devices reporting an Android version below 7.0 are locked to portrait; newer ones keep
        // the default orientation.
        if (VersionUtil.getAndroidVersion(this) < 7.0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Widgets must be bound before toggleInputLayouts and the text resets below, which all use
        // these fields.
        bindViews(); //Bind widgets
        setTitle(getString(R.string.smd_resistor_value));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.smd_resistor_value);

        ResistorListAdapter.init(this);

        //initial value
        et_marking.setText("473");

        // Matches the visible input block to whichever radio button the layout starts with
        // checked.
        toggleInputLayouts();    //show the layout for the selected mode

        //clear output field
        tv_res_marking.setText("");
        tv_res_value.setText("");
    }

    public void bindViews() {
        rg_value2marking = findViewById(R.id.rg);
        et_R = findViewById(R.id.et_R);
        et_marking = findViewById(R.id.et_marking);
        sp_R = findViewById(R.id.spinner_R);
        sp_marking = findViewById(R.id.spinner_marking);
        tv_res_marking = findViewById(R.id.tv_res_marking);
        tv_res_value = findViewById(R.id.tv_res_value);
        layout_marking = findViewById(R.id.ll_marking);
        layout_value = findViewById(R.id.ll_value);
    }

    /**
     * return R value, from value and unit
     *
     * @return resistance value in ohm
     */
    public double getResistanceValue() {
        // Multiplies the typed number by the factor at the unit spinner's position, so 4.7 at
        // position 1 gives 4.7 × 1000 = 4700 ohms; unparseable text yields the default 0.0, and
        // the spinner position must be 0 to 2 to index resistance_unit.
        String et = et_R.getText().toString();
        double value = NumberUtil.parseOrDefault(et,0.0);
        int unit_idx = sp_R.getSelectedItemPosition();
        return value * resistance_unit[unit_idx];
    }
}
