/*
 * CalcScreen connects an Ohm's-law form to an OhmsLawSolver. Each per-parameter array is indexed
 * 0=V, 1=I, 2=R, 3=P. calculate reads the four text fields, scales each by its unit spinner into
 * base units, and hands them to the solver with a 4-bit mode taken from the radio group. It then
 * writes the two solved values back into their fields, choosing a spinner unit that keeps the
 * shown number readable. initOutputs sets up the screen from the stored mode, and refresh and
 * calculate rebuild it from the radio selection.
 */
package k3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.norritec.restools.R;

import util.NumberUtil;
import g4.ThemeUtil;
import calc.ElectricalMath;

import java.util.Locale;

public class CalcScreen {
    final String tag = "EECAL";
    Context context;
    Activity activity;
    RadioGroup modeGroup;
    TextView[] resultViews;
    EditText[] inputFields;
    Spinner[] unitSpinners;
    CheckBox[] checkBoxes;
    LinearLayout[] rowLayouts;
    TextView resultView;
    /**
     * A spinner's position indexes these factors, and the entered number is multiplied by the
     * factor to get base units. For example, current "250" at position 1 gives 0.25. Resistance
     * factors grow (1, 1e3, 1e6) while the others shrink.
     */
    double[] voltageScales = new double[]{1, 1e-3, 1e-6};
    double[] currentScales = new double[]{1, 1e-3, 1e-6};
    double[] resistanceScales = new double[]{1, 1e3, 1e6};
    double[] powerScales = new double[]{1, 1e-3, 1e-6};
    /**
     * Bitmask in the form ModeUtils decodes (bit3=V … bit0=P), where set bits mark the two
     * outputs. Only selectOutputRadio and displayResults read it; other methods use getOutputMode.
     */
    int mode;

    OhmsLawSolver calculator;

    public CalcScreen(Context context, Activity activity, OhmsLawSolver calculator, RadioGroup modeGroup, TextView[] resultViews, EditText[] inputFields, Spinner[] unitSpinners, CheckBox[] checkBoxes, LinearLayout[] rowLayouts, TextView resultView, int mode) {
        this.context = context;
        this.activity = activity;
        this.calculator = calculator;
        this.modeGroup = modeGroup;
        this.resultViews = resultViews;
        this.inputFields = inputFields;
        this.unitSpinners = unitSpinners;
        this.checkBoxes = checkBoxes;
        this.rowLayouts = rowLayouts;
        this.resultView = resultView;
        this.mode = mode;
    }

    /**
     * Unchecks all checkboxes, then clears the output fields of the current
     * output mode and checks their checkboxes.
     */
    private void clearSelectedInputs() {
        IndexList list = ModeUtils.indexSet(getOutputMode());
        int[] index_list = list.toArray();
        // The fixed bound of 4 requires at least four checkboxes.
        for (int i = 0; i < 4; i++) {
            checkBoxes[i].setChecked(false);
        }
        // IndexList.toArray always returns its two-slot array. Each of the six modes here has
        // exactly two bits set, so both slots are real indices. Mode 3, for example, yields {2,3}
        // and clears R and P.
        for (int i = 0; i < index_list.length; i++) {
            inputFields[index_list[i]].setText("");
            checkBoxes[index_list[i]].setChecked(true);
        }
    }

    /**
     * Selects the radio button corresponding to the current output mode.
     */
    private void selectOutputRadio() {
        int[] output_radio_ids = new int[]{R.id.rad_OUTPUT_VI, R.id.rad_OUTPUT_VR, R.id.rad_OUTPUT_VP, R.id.rad_OUTPUT_IR, R.id.rad_OUTPUT_IP, R.id.rad_OUTPUT_RP};
        // A mode outside these six leaves the radio selection unchanged.
        switch (mode) {
            case 3:
                modeGroup.check(output_radio_ids[5]);
                break;
            case 5:
                modeGroup.check(output_radio_ids[4]);
                break;
            case 6:
                modeGroup.check(output_radio_ids[3]);
                break;
            case 9:
                modeGroup.check(output_radio_ids[2]);
                break;
            case 10:
                modeGroup.check(output_radio_ids[1]);
                break;
            case 12:
                modeGroup.check(output_radio_ids[0]);
                break;
        }
    }

    /**
     * Updates the displayed values for the non-selected input fields.
     */
    private void displayResults() {
        // The complement lists the inputs. For mode 12 it yields {2,3}, so the solver's current R
        // and P are written into those fields.
        ComplementIndexList list = ModeUtils.complementIndices(mode);
        int[] index_list = list.toArray();
        for (int i = 0; i < index_list.length; i++) {
            // With highlight false, the field keeps its current text color.
            showValue(false, calculator.getValue(index_list[i]), index_list[i]);
        }
    }

    /**
     * Gets the current output mode based on the selected radio button.
     *
     * @return current output mode
     */
    private int getOutputMode() {
        int output_mode;
        int checkedId = modeGroup.getCheckedRadioButtonId();
        // This reverses selectOutputRadio's mapping. When no button is checked, the mode falls
        // back to 3 (outputs R and P).
        if (checkedId == R.id.rad_OUTPUT_RP) {
            output_mode = 3;
        } else if (checkedId == R.id.rad_OUTPUT_IP) {
            output_mode = 5;
        } else if (checkedId == R.id.rad_OUTPUT_IR) {
            output_mode = 6;
        } else if (checkedId == R.id.rad_OUTPUT_VP) {
            output_mode = 9;
        } else if (checkedId == R.id.rad_OUTPUT_VR) {
            output_mode = 10;
        } else if (checkedId == R.id.rad_OUTPUT_VI) {
            output_mode = 12;
        } else {
            output_mode = 3;
        }
        return output_mode;
    }

    public double getCurrent() {
        // Text the parser rejects gives the default 0. The spinner position then picks the scale
        // factor.
        double i = NumberUtil.parseOrDefault(inputFields[1].getText().toString(), 0);
        int index = unitSpinners[1].getSelectedItemPosition();
        return i * currentScales[index];
    }

    public double getPower() {
        double p = NumberUtil.parseOrDefault(inputFields[3].getText().toString(), 0);
        int index = unitSpinners[3].getSelectedItemPosition();
        return p * powerScales[index];
    }

    public double getResistance() {
        double r = NumberUtil.parseOrDefault(inputFields[2].getText().toString(), 0);
        int index = unitSpinners[2].getSelectedItemPosition();
        return r * resistanceScales[index];
    }

    public double getVoltage() {
        double v = NumberUtil.parseOrDefault(inputFields[0].getText().toString(), 0);
        int index = unitSpinners[0].getSelectedItemPosition();
        return v * voltageScales[index];
    }

    /**
     * Chooses a number and spinner position whose product under the scale arrays equals the value,
     * so a later get* call reads it back. For example, voltage 0.0042 lands in the value<1 branch
     * and shows "4.200" at position 1 (×1e-3). The returned line feeds the result panel.
     */
    public String showValue(boolean highlight, double value, int index) {
        String result;
        String[] labels = {"V : ", "I : ", "R : ", "P : "};
        String label = labels[index];
        Log.v("AUTO", "Index=" + index + " , Value = " + value);
        String formatted_num = "";
        switch (index) {
            case 0: //V
                // Zero and negative values also take this branch and show in exponent form at the
                // base unit.
                if (value < 1e-9) {
                    formatted_num = String.format(Locale.getDefault(), "%e", value);
                    unitSpinners[index].setSelection(0);
                } else if (value < 1e-6) {
                    formatted_num = String.format(Locale.getDefault(), "%.3f", value * 1e6);
                    unitSpinners[index].setSelection(2);
                } else if (value < 1e-3) {
                    formatted_num = String.format(Locale.getDefault(), "%.3f", value * 1e+6);
                    unitSpinners[index].setSelection(2);
                } else if (value < 1) {
                    formatted_num = String.format(Locale.getDefault(), "%.3f", value * 1e+3);
                    unitSpinners[index].setSelection(1);
                } else {
                    formatted_num = String.format(Locale.getDefault(), "%.3f", value);
                    unitSpinners[index].setSelection(0);
                }
                label += ElectricalMath.formatVoltage(value, true, 3);
                break;
            case 1:
                if (value < 1e-9) {
                    formatted_num = String.format(Locale.getDefault(), "%e", value);
                    unitSpinners[index].setSelection(0);
                } else if (value < 1e-6) {
                    formatted_num = String.format(Locale.getDefault(), "%.3f", value * 1e6);
                    unitSpinners[index].setSelection(2);
                } else if (value < 1e-3) {
                    formatted_num = String.format(Locale.getDefault(), "%.3f", value * 1e+6);
                    unitSpinners[index].setSelection(2);
                } else if (value < 1) {
                    formatted_num = String.format(Locale.getDefault(), "%.3f", value * 1e+3);
                    unitSpinners[index].setSelection(1);
                } else {
                    formatted_num = String.format(Locale.getDefault(), "%.3f", value);
                    unitSpinners[index].setSelection(0);
                }
                label += ElectricalMath.formatCurrent(value, true, 3);
                break;
            case 2:
                // The resistance ranges run upward. 0.5 shows as exponent text at position 0, and
                // 4700 shows "4.700" at position 1 (×1e3). Values of 1e9 or more stay at position
                // 2, printed with %f.
                if (value < 1) {
                    formatted_num = String.format(Locale.getDefault(), "%e", value);
                    unitSpinners[2].setSelection(0);
                } else if (value < 1e3) {
                    formatted_num = String.format(Locale.getDefault(), "%f", value);
                    unitSpinners[2].setSelection(0);
                } else if (value < 1e6) {
                    formatted_num = String.format(Locale.getDefault(), "%.3f", value / 1e3);
                    unitSpinners[2].setSelection(1);
                } else if (value < 1e9) {
                    formatted_num = String.format(Locale.getDefault(), "%.3f", value / 1e6);
                    unitSpinners[2].setSelection(2);
                } else {
                    formatted_num = String.format(Locale.getDefault(), "%f", value / 1e6);
                    unitSpinners[2].setSelection(2);
                }
                label += ElectricalMath.formatResistance(value, 3);
                break;
            case 3:
                if (value < 1e-9) {
                    formatted_num = String.format(Locale.getDefault(), "%e", value);
                    unitSpinners[index].setSelection(0);
                } else if (value < 1e-6) {
                    formatted_num = String.format(Locale.getDefault(), "%.3f", value * 1e6);
                    unitSpinners[index].setSelection(2);
                } else if (value < 1e-3) {
                    formatted_num = String.format(Locale.getDefault(), "%.3f", value * 1e+6);
                    unitSpinners[index].setSelection(2);
                } else if (value < 1) {
                    formatted_num = String.format(Locale.getDefault(), "%.3f", value * 1e+3);
                    unitSpinners[index].setSelection(1);
                } else {
                    formatted_num = String.format(Locale.getDefault(), "%.3f", value);
                    unitSpinners[index].setSelection(0);
                }
                label += ElectricalMath.formatPower(value, true, 3);
                break;
        }
        // "\r\n" puts each parameter on its own line in resultView.
        result = label + "\r\n";
        // This color persists until applyTheme runs, which calculate and refresh do first.
        if (highlight) {
            // change text color to blue for calculated values
            inputFields[index].setTextColor(Color.rgb(0, 148, 255));
        }
        inputFields[index].setText(formatted_num);
        return result;
    }

    /**
     * Performs the Ohm's law related calculations based on user input and selected mode.
     * Displays the results in the UI.
     */
    public void calculate() {
        // applyTheme runs first so fields highlighted by an earlier run return to theme colors.
        // clearSelectedInputs then empties the output fields, and updateFieldStates disables and
        // hides them, before anything is read.
        applyTheme();
        clearSelectedInputs();
        updateFieldStates();
        // The mode comes from the radio group rather than the stored mode field.
        int omode = getOutputMode();
        double V = getVoltage();
        double I = getCurrent();
        double R = getResistance();
        double P = getPower();
        String result = "";
        // setValues copies only the complement (input) positions, and solve recomputes the two
        // outputs. For example, mode 12 with R=10 and P=40 gives I=sqrt(4)=2, then V=20.
        calculator.setValues(V, I, R, P, omode);
        calculator.solve(omode);
        // On a zero divisor the output fields stay empty and resultView keeps its previous text.
        if (calculator.hasError()) return;
        IndexList list = ModeUtils.indexSet(omode);
        int[] newvalue = list.toArray();
        // Only the solved outputs are shown highlighted, and their lines are concatenated for the
        // panel.
        for (int i = 0; i < newvalue.length; i++) {
            double d = calculator.getValue(newvalue[i]);
            result += showValue(true, d, newvalue[i]);
        }
        resultView.setText(result);
    }

    /**
     * Refreshes the UI components including the result section based on the current mode.
     */
    public void refresh() {
        clearSelectedInputs();
        applyTheme();
        updateFieldStates();
    }

    /**
     * Only the text is reset; spinner positions, checkboxes and colors are left as they are.
     */
    public void clearInputs() {
        for (int i = 0; i < inputFields.length; i++) {
            inputFields[i].setText("");
        }
    }

    /**
     * Every field is enabled and every row shown first, so outputs of a previously selected mode
     * do not stay disabled or hidden.
     */
    public void updateFieldStates() {
        IndexList list = ModeUtils.indexSet(getOutputMode());
        int[] index_list = list.toArray();
        for (int i = 0; i < inputFields.length; i++) {
            inputFields[i].setEnabled(true);
        }
        for (int i = 0; i < index_list.length; i++) {
            inputFields[index_list[i]].setEnabled(false);
        }

        // hide the selected item
        for (int i = 0; i < rowLayouts.length; i++) {
            rowLayouts[i].setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < index_list.length; i++) {
            rowLayouts[index_list[i]].setVisibility(View.GONE);
        }
    }

    /**
     * Light or dark theme is checked once per field, and the matching gray is applied to every
     * input field.
     */
    public void applyTheme() {
        for (int i = 0; i < inputFields.length; i++) {
            if (ThemeUtil.isDarkTheme(activity)) {
                inputFields[i].setTextColor(Color.rgb(224, 224, 224));
            } else {
                inputFields[i].setTextColor(Color.rgb(48, 48, 48));
            }
        }
    }

    /**
     * The radio is selected first because updateFieldStates reads the output mode from the radio
     * group. displayResults fills the input fields from the solver's existing values.
     */
    public void initOutputs() {
        // select radio button based on the mode
        selectOutputRadio();
        // initial input field based on radio
        displayResults();
        // enable/disable input field based on radio
        updateFieldStates();

        // Checkboxes are hidden here, although clearSelectedInputs still updates their checked
        // state.
        for (int i = 0; i < checkBoxes.length; i++) {
            checkBoxes[i].setVisibility(View.GONE);
        }
    }
}
