/*
 * Edits the five inputs of a resistance-at-temperature calculation held by a MelmeRexResistor,
 * with one button per input. A tap opens a dialog for that index, and on OK the value is written
 * to the resistor. The resistor then recalculates, and every button caption and the result text
 * are rewritten. showResults is the single path from the model to the screen.
 */
package com.norritec.act_calculator.act_temp_coe;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.norritec.restools.MyLangCompat;
import com.norritec.restools.R;

import dialog.ValueDialog;
import dialog.VoltageInputDialog;
import melmerex.MelmeRexResistor;

/* Temperature coefficient: a resistance at two other temperatures */
public class Activity_temp_coe extends MyLangCompat {
    /**
     * Button captions by parameter index; this order must match the buttons array and the indexes
     * passed to the resistor.
     */
    static final String[] names = {"R0", "ppm/°C", "T0", "T1", "T2"};
    MelmeRexResistor resistor;
    Button[] buttons;
    TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_temp_coe, getString(R.string.temp_coe));

        resultText = findViewById(R.id.tv_result);
        // Button i edits parameter i, so this array must stay in the same order as names.
        buttons = new Button[]{findViewById(R.id.btn_p0), findViewById(R.id.btn_p1), findViewById(R.id.btn_p2),
                findViewById(R.id.btn_p3), findViewById(R.id.btn_p4)};
        // These are the starting inputs that showResults displays before any edit.
        resistor = new MelmeRexResistor(1000, 100, 25, 125, -25);
        for (int i = 0; i < buttons.length; i++) {
            // A final copy is needed because the lambda cannot capture the changing loop variable;
            // each button keeps its own index.
            final int index = i;
            buttons[i].setOnClickListener(v -> editParameter(index));
        }
        // Fills the captions and the result text at once, so the screen shows values before
        // anything is edited.
        showResults();
    }

    /**
     * R0 is entered as a resistance, the others as plain numbers.
     */
    void editParameter(final int index) {
        if (index == 0) {
            // Only R0 uses the resistance dialog; the other four inputs are entered as plain
            // numbers.
            final ValueDialog dialog = new ValueDialog();
            dialog.setup(this, this, names[0], resistor.getParameter(0));
            dialog.show();
            // The callback is set after show. A cancelled dialog leaves the parameter unchanged,
            // because only RESULT_OK writes a value.
            dialog.setCallback((tag, result) -> {
                if (result == ValueDialog.RESULT_OK) setParameter(0, dialog.getValue());
            });
        } else {
            final VoltageInputDialog dialog = new VoltageInputDialog();
            dialog.setup(this, this, names[index], resistor.getParameter(index));
            dialog.show();
            dialog.setCallback((tag, result) -> {
                if (result == VoltageInputDialog.RESULT_OK) setParameter(index, dialog.getValue());
            });
        }
    }

    void setParameter(int index, double value) {
        resistor.setParameter(index, value);
        // Every single edit recalculates and redraws all the outputs, not just the one that
        // changed.
        showResults();
    }

    void showResults() {
        // Calculates before formatting, so the captions and the results reflect the parameters
        // just set.
        resistor.calculate();
        for (int i = 0; i < buttons.length; i++) {
            // The line break puts the value on a second line under the parameter name.
            buttons[i].setText(names[i] + "\r\n" + resistor.formatParameter(i));
        }
        resultText.setText(resistor.formatResults());
    }
}
