package app.parallel;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.network.ModeHeaderAdapter;
import app.network.ResultItem;
import app.network.ResultListAdapter;

import com.norritec.restools.Myapp;
import com.norritec.restools.R;

import util.DialogUtil;
import util.FileShare;
import util.LicenseChecker;
import util.NumberUtil;

import calc.CsvExporter;
import calc.ElectricalMath;

import dialog.DialogCallback;
import dialog.SaveDialog;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

/**
 * Parallel Components Calculator
 */
public class ParallelCompFragment extends Fragment {

    final int initialMode = 1;
    /**
     * Static, so every instance and every recreated view share one list. The result adapter holds
     * this same reference, so the list must be cleared and filled in place, never reassigned.
     */
    public static ArrayList<ResultItem> results = new ArrayList<ResultItem>();
    
    // UI references
    RadioGroup modeGroup;
    LinearLayout layoutResistor, layoutCapacitor, layoutInductor;
    EditText resistorInput, capacitorInput, inductorInput;
    Spinner resistorUnit, capacitorUnit, inductorUnit;
    Button clearButton, calculateButton;
    ImageButton saveButton;
    Myapp app;
    public ArrayList headerItems = new ArrayList<>();
    final String logTag = "EECAL";
    ResultListAdapter resultAdapter;
    ModeHeaderAdapter headerAdapter;
    ListView mainList;
    ListView headerList;
    /**
     * Unit multipliers: [0]=first, [1]=second, [2]=third option
     */
    double[] resistorMultipliers = {1.0, 1e3, 1e6};

    /**
     * Indexed by spinner position, like resistorMultipliers, so the capacitor spinner must list
     * uF, nF, pF in that order. A spinner with more than three entries would index past the array.
     */
    double[] capacitorMultipliers = {1e-6, 1e-9, 1e-12};

    /**
     * Same rule: the inductor spinner must list mH, uH, nH in that order.
     */
    double[] inductorMultipliers = {1e-3, 1e-6, 1e-9};

    final int unitIndex0 = 0, unitIndex1 = 1, unitIndex2 = 2, unitIndex3 = 3, unitIndex4 = 4, unitIndex5 = 5;

    /**
     * Only attached to saveButton, so the cast assumes an ImageButton.
     */
    View.OnClickListener saveClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            ImageButton btn = (ImageButton) v;
            if (btn.equals(saveButton)) OnBtnSave_Click(null);
        }
    };
    /**
     * Shared by the clear and calculate buttons, so the cast assumes a Button.
     */
    View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button btn = (Button) v;
            if (btn.equals(clearButton)) OnBtnClear_Click(null);
            else if (btn.equals(calculateButton)) OnBtnCalculate_Click(null);

        }
    };

    /**
     * Get capacitance in Farads from input
     *
     * @return capacitance value in Farads
     */
    public double getCapacitance() {
        // Example: "38" at index 1 (nF) gives 38 × 1e-9 = 3.8e-8 F.
        double val = NumberUtil.parseOrDefault(capacitorInput.getText().toString(), 0.0);
        double mult = capacitorMultipliers[capacitorUnit.getSelectedItemPosition()];
        return val * mult;
    }

    /**
     * Get inductance in Henries from input
     *
     * @return inductance value in Henries
     */
    public double getInductance() {
        // Example: "38" at index 1 (uH) gives 38 × 1e-6 = 3.8e-5 H.
        double val = NumberUtil.parseOrDefault(inductorInput.getText().toString(), 0.0);
        double mult = inductorMultipliers[inductorUnit.getSelectedItemPosition()];
        return val * mult;
    }

    /**
     * Get resistance from input
     *
     * @return resistance value in Ohms
     */
    public double getResistance() {
        // Empty or unparsable text gives 0.0, which OnBtnCalculate_Click rejects as out of range.
        // Example: "12.3" at index 1 (kΩ) gives 12300 Ω.
        double val = NumberUtil.parseOrDefault(resistorInput.getText().toString(), 0.0);
        double mult = resistorMultipliers[resistorUnit.getSelectedItemPosition()];
        return val * mult;
    }

    /**
     * Bind all UI views from layout and initialize listeners.
     *
     * @param v root view
     */
    public void bindViews(View v) {
        resistorInput = v.findViewById(R.id.et_R);
        resistorUnit = v.findViewById(R.id.spinner_R);
        capacitorInput = v.findViewById(R.id.et_C);
        capacitorUnit = v.findViewById(R.id.spinner_C);
        inductorInput = v.findViewById(R.id.et_L);
        inductorUnit = v.findViewById(R.id.spinner_L);
        modeGroup = v.findViewById(R.id.radioGroup_LRC);
        layoutResistor = v.findViewById(R.id.Layout_R);
        layoutCapacitor = v.findViewById(R.id.Layout_C);
        layoutInductor = v.findViewById(R.id.Layout_L);
        mainList = v.findViewById(R.id.lv_main);
        headerList = v.findViewById(R.id.lv_header);
        clearButton = v.findViewById(R.id.btn_clear);
        calculateButton = v.findViewById(R.id.btn_calculate);
        saveButton = v.findViewById(R.id.ibtn_save);


        // Mode selection listener
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This uses headerAdapter and resultAdapter, which setupViews creates only after
                // bindViews returns. The mode must not change before setupViews finishes.
                updateLayoutVisibility();
                headerAdapter.setMode(modeGroup.getCheckedRadioButtonId());
                headerAdapter.notifyDataSetChanged();
                // Rows from the previous mode no longer match the new header, so they are dropped.
                clearResults();
                resultAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Initialize views with default values and setup listeners.
     *
     * @param v root view
     */
    public void setupViews(View v) {
        final FragmentActivity parent = getActivity();

        bindViews(v);


        // Set default values
        resistorInput.setText(String.format(Locale.getDefault(), "%f", 12.3));
        // "%f" on the line above writes six decimals with the locale's decimal separator, for
        // example 12.300000. At index 1 this means 12.3 kΩ.
        resistorUnit.setSelection(unitIndex1);  // kΩ

        capacitorInput.setText("38");
        capacitorUnit.setSelection(unitIndex1);  // nF

        inductorInput.setText("38");
        inductorUnit.setSelection(unitIndex1);  // uH


        // Initialize header adapter
        headerAdapter = new ModeHeaderAdapter(parent, true, headerItems, modeGroup.getCheckedRadioButtonId());
        headerList.setAdapter(headerAdapter);

        // Initialize result adapter
        resultAdapter = new ResultListAdapter(parent, results);
        mainList.setAdapter(resultAdapter);

        resultAdapter.notifyDataSetChanged();

        saveButton.setOnClickListener(saveClickListener);
        clearButton.setOnClickListener(actionClickListener);
        calculateButton.setOnClickListener(actionClickListener);
    }

    /**
     * Export results to CSV file.
     *
     * @param pathfile full path of output CSV file
     */
    public void exportCsv(String pathfile) {
        final FragmentActivity parent = getActivity();
        String title = "";
        double total = 0;
        int mode = 0;
        // Mode codes passed to CsvExporter are R = 0, C = 1, L = 2, which is not the order of
        // these branches. The title uses the current input value, not the listed results.
        if (modeGroup.getCheckedRadioButtonId() == R.id.rad_R) {
            total = getResistance();
            title = getString(R.string.resistors_in_parallel) + " R eq = " + ElectricalMath.formatResistance(total, true, 3);
            mode = 0;
        } else if (modeGroup.getCheckedRadioButtonId() == R.id.rad_L) {
            total = getInductance();
            title = getString(R.string.inductors_in_parallel) + " L eq = " + ElectricalMath.formatInductance(total, true, 3);
            mode = 2;
        } else if (modeGroup.getCheckedRadioButtonId() == R.id.rad_C) {
            total = getCapacitance();
            title = getString(R.string.capacitors_in_parallel) + " C eq = " + ElectricalMath.formatCapacitance(total, true, 3);
            mode = 1;
        }
        // If no listed button is checked, the title is empty and the mode is 0.
        CsvExporter.export(parent, results, pathfile, title, true, mode);
    }

    /**
     * Update parameter layout visibility/rows based on selected mode.
     */
    public void updateLayoutVisibility() {
        // If no listed button is checked, visibility stays as it was.
        if (modeGroup.getCheckedRadioButtonId() == R.id.rad_R) {
            layoutResistor.setVisibility(View.VISIBLE);
            layoutCapacitor.setVisibility(View.GONE);
            layoutInductor.setVisibility(View.GONE);
        } else if (modeGroup.getCheckedRadioButtonId() == R.id.rad_C) {
            layoutResistor.setVisibility(View.GONE);
            layoutCapacitor.setVisibility(View.VISIBLE);
            layoutInductor.setVisibility(View.GONE);
        } else if (modeGroup.getCheckedRadioButtonId() == R.id.rad_L) {
            layoutResistor.setVisibility(View.GONE);
            layoutCapacitor.setVisibility(View.GONE);
            layoutInductor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Add parallel-combination result to result list.
     *
     * @param item result row
     */
    public void addResult(ResultItem item) {
        ParallelCompFragment.results.add(item);
    }

    void showSaveDialog() {
        SaveDialog dialog = new SaveDialog();
        final FragmentActivity parent = getActivity();
        dialog.setup(parent, parent, getString(R.string.fm_SAVE), "");
        dialog.show();
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDialogResult(String tag, int result) {
                // Only RESULT_OK exports. Any other result does nothing.
                if (result == SaveDialog.RESULT_OK) {
                    String filename = dialog.getFileName();
                    saveCsv(filename);
                }
            }
        });
    }

    /**
     * List pairs of standard resistor values whose parallel combination is within 1%
     * of the entered value. The first value is stepped with snapResistance until it
     * no longer changes.
     */
    public void findResistorPairs() {
        clearResults();

        // When this is called from OnBtnCalculate_Click, R is at least 1, so the error percentage
        // never divides by zero.
        final double R = getResistance();
        double r1 = ElectricalMath.snapResistance(R);

        while (true) {
            double g2 = 1.0 / r1;
            // The ideal partner satisfies 1/R = 1/r1 + 1/r2, and it is positive only when r1 > R.
            // Example: R = 12300 and r1 = 15000 gives an ideal r2 of about 68.3k. If
            // resistorPartner returned 68000, the pair totals 12289.2 Ω, an error of −0.09%.
            double r2 = ElectricalMath.resistorPartner(1.0 / (1.0 / R - g2));
            double total_parallel = 1.0 / (g2 + 1.0 / r2);
            double error_percent = ((total_parallel - R) / R) * 100.0;

            // The test is strict, so a pair at exactly ±1% is not listed.
            if (Math.abs(error_percent) < 1.0) {
                ResultItem newitem = new ResultItem();
                newitem.setR1(r1, ElectricalMath.formatResistance(r1, false, 0));
                newitem.setR2(r2, ElectricalMath.formatResistance(r2, false, 0));
                newitem.setFreq(total_parallel, ElectricalMath.formatResistance(total_parallel, true, 4));
                newitem.setDc(error_percent, String.format(Locale.getDefault(), "%+.1f %%", error_percent));
                addResult(newitem);

                int size = getResultCount();
                // In trial mode without loaded data, the search stops at exactly 10 rows.
                // OnBtnCalculate_Click tests the same count to show the upgrade dialog.
                if (LicenseChecker.isLimited() && !app.isDataLoaded()) {
                    if (size == 10) {
                        return;
                    }
                }
            }

            // The loop ends only when snapResistance returns its input unchanged, or when the
            // trial cap is reached.
            double next_r1 = ElectricalMath.snapResistance(r1);
            if (r1 == next_r1) break;
            r1 = next_r1;
        }
    }

    /**
     * List pairs of standard capacitor values whose parallel combination is within 1%
     * of the entered value. Capacitors in parallel add, so the second value is taken
     * from the remainder. The first value is stepped with snapCapacitance until it
     * no longer changes.
     */
    public void findCapacitorPairs() {
        clearResults();

        final double C = getCapacitance();
        double c1 = ElectricalMath.snapCapacitance(C);

        while (true) {
            // Capacitors in parallel add, so the ideal partner is C − c1. Example: C = 38 nF and
            // c1 = 33 nF gives 5 nF. If capacitorPartner returned 4.7 nF, the total would be
            // 37.7 nF, an error of −0.79%.
            double c2 = ElectricalMath.capacitorPartner(C - c1);
            double total_parallel = c1 + c2;
            double error_percent = ((total_parallel - C) / C) * 100.0;

            if (Math.abs(error_percent) < 1.0) {
                ResultItem newitem = new ResultItem();
                newitem.setR1(c1, ElectricalMath.formatCapacitance(c1, false, 0));
                newitem.setR2(c2, ElectricalMath.formatCapacitance(c2, false, 0));
                newitem.setFreq(total_parallel, ElectricalMath.formatCapacitance(total_parallel, true, 4));
                newitem.setDc(error_percent, String.format(Locale.getDefault(), "%+.1f %%", error_percent));
                addResult(newitem);

                int size = getResultCount();
                if (LicenseChecker.isLimited()) {
                    if (size == 10) {
                        return;
                    }
                }
            }

            // The loop ends only when snapCapacitance returns its input unchanged, or when the
            // trial cap is reached.
            double next_c1 = ElectricalMath.snapCapacitance(c1);
            if (c1 == next_c1) break;
            c1 = next_c1;
        }
    }

    /**
     * List pairs of standard inductor values whose parallel combination is within 1%
     * of the entered value. The first value is stepped with snapInductance until it
     * no longer changes.
     */
    public void findInductorPairs() {
        clearResults();

        final double L = getInductance();
        double l1 = ElectricalMath.snapInductance(L);

        while (true) {
            double g2 = 1.0 / l1;
            // Same reciprocal rule as resistors: the ideal l2 is positive only when l1 > L.
            double l2 = ElectricalMath.inductorPartner(1.0 / (1.0 / L - g2));
            double total_parallel = 1.0 / (g2 + 1.0 / l2);
            double error_percent = ((total_parallel - L) / L) * 100.0;

            if (Math.abs(error_percent) < 1.0) {
                ResultItem newitem = new ResultItem();
                newitem.setR1(l1, ElectricalMath.formatInductance(l1, false, 0));
                newitem.setR2(l2, ElectricalMath.formatInductance(l2, false, 0));
                newitem.setFreq(total_parallel, ElectricalMath.formatInductance(total_parallel, true, 4));
                newitem.setDc(error_percent, String.format(Locale.getDefault(), "%+.1f %%", error_percent));
                addResult(newitem);

                int size = getResultCount();
                if (LicenseChecker.isLimited()) {
                    if (size == 10) {
                        return;
                    }
                }
            }

            // The loop ends only when snapInductance returns its input unchanged, or when the
            // trial cap is reached.
            double next_l1 = ElectricalMath.snapInductance(l1);
            if (l1 == next_l1) break;
            l1 = next_l1;
        }
    }

    /**
     * Validate the input and list matching component pairs.
     *
     * @param v clicked view (calculate button)
     */
    public void OnBtnCalculate_Click(View v) {
        Objects.requireNonNull(getActivity());
        final FragmentActivity parent = getActivity();
        // Cleared first, so a rejected input leaves no rows from an earlier run.
        clearResults();
        resultAdapter.notifyDataSetChanged();

        if (modeGroup.getCheckedRadioButtonId() == R.id.rad_R) {
            double R = getResistance();
            // Accepted range is 1 Ω to 10 MΩ. Empty input parses to 0 and fails this check.
            if ((R < 1) || (R > 1e7)) {
                Toast.makeText(parent, "Resistance range 1Ω ~ 10MΩ", Toast.LENGTH_SHORT).show();
                return;
            }
            findResistorPairs();
        } else if (modeGroup.getCheckedRadioButtonId() == R.id.rad_L) {
            double L = getInductance();
            // Accepted range is 1 nH to 1 H.
            if ((L < 1e-9) || (L > 1)) {
                Toast.makeText(parent, "Inductance range 1 nH ~ 1 H", Toast.LENGTH_SHORT).show();
                return;
            }
            findInductorPairs();
        } else if (modeGroup.getCheckedRadioButtonId() == R.id.rad_C) {
            double p = getCapacitance();
            // 10000e-6 F is 10000 uF, or 0.01 F.
            if ((p < 1e-12) || (p > 10000e-6)) {
                Toast.makeText(parent, "Capacitance range 1 pF ~ 10000 uF", Toast.LENGTH_SHORT).show();
                return;
            }
            findCapacitorPairs();
        }

        // Results were cleared above, so this counts only this run.
        final int size = getResultCount();
        if (size == 0) {
            Toast.makeText(parent, getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
        }

        if (LicenseChecker.isLimited() && !app.isDataLoaded()) {
            // 10 matches the cap in findResistorPairs, so reaching it means the list may have been
            // cut short.
            if (size == 10) DialogUtil.showUpgradeDialog(parent);
        }
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Clear the active input field and results.
     *
     * @param v clicked view (clear button)
     */
    public void OnBtnClear_Click(View v) {
        // Only the active mode's input is cleared. The other inputs keep their values.
        if (modeGroup.getCheckedRadioButtonId() == R.id.rad_R) {
            resistorInput.setText("");
        } else if (modeGroup.getCheckedRadioButtonId() == R.id.rad_C) {
            capacitorInput.setText("");
        } else if (modeGroup.getCheckedRadioButtonId() == R.id.rad_L) {
            inductorInput.setText("");
        }
        clearResults();
        resultAdapter.notifyDataSetChanged();
    }

    /**
     * Save results to CSV file.
     *
     * @param v clicked view (save button)
     */
    public void OnBtnSave_Click(View v) {
        final FragmentActivity parent = getActivity();
        final int size = getResultCount();
        // With no results, a message is shown and no save dialog opens.
        if (size == 0) {
            DialogUtil.showMessage(parent, getString(R.string.app_name), getString(R.string.NO_DATA_TO_SAVE));
            return;
        }
        showSaveDialog();
    }

    void saveCsv(String filename) {
        String ext = ".csv";
        String full_name = filename;
        // The check is case-sensitive: "data" becomes "data.csv", but "data.CSV" becomes
        // "data.CSV.csv".
        if (full_name.endsWith(ext) == false) {
            full_name += ext;
        }

        // full path of the file in the app's share folder
        String path_file = app.getSharePath() + "/" + full_name;

        // export CSV to that file
        exportCsv(path_file);
        // The file is shared only after exportCsv returns.
        final FragmentActivity parent = getActivity();
        FileShare.shareFile(parent, path_file);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(logTag, "onCreateView( ) ");
        View v = inflater.inflate(R.layout.activity_res_parallel_comp, null);
        setupViews(v);


        updateLayoutVisibility();
        // check() fires the listener from bindViews when the selection changes. That listener
        // needs both adapters, so this must come after setupViews.
        modeGroup.check(R.id.rad_R);
        modeGroup.setVisibility(View.GONE);     // mode selection hidden, resistor mode only

        final FragmentActivity activity = getActivity();
        // app is set last. Only click handlers read it, and they run after this view is returned.
        app = (Myapp) activity.getApplication();
        return v;
    }

    @Override
    public void onDestroyView() {
        Log.v(logTag, "onDestroyView( ) ");
        super.onDestroyView();
    }

    /**
     * Clear result buffer.
     */
    public void clearResults() {
        // Cleared in place, so resultAdapter keeps seeing the same list.
        results.clear();
    }

    /**
     * Get current number of results.
     *
     * @return result count
     */
    public int getResultCount() {
        return results.size();
    }
}
