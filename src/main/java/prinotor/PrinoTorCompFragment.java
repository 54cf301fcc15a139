/*
 * Lets the user enter a target divider ratio R1/(R1+R2) between 0 and 1, then walks R1 up through
 * the selected standard resistor series. Each R1 is paired with the series value nearest the ideal
 * R2, and pairs whose ratio lies within 1 % of the target are listed. The results list feeds
 * resultAdapter and also the CSV save path: save button, SaveDialog, saveNamedFile, saveToFile,
 * then a share. onCreateView must run first, because it binds the views, app and adapters that the
 * click handlers use.
 */
package prinotor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.resultlist.HeaderAdapter;
import app.resultlist.ResultAdapter;
import app.network.ResultItem;

import com.norritec.restools.Myapp;
import com.norritec.restools.R;

import util.DialogUtil;
import util.FileShare;
import util.LicenseChecker;
import util.NumberUtil;
import util.Settings;

import java.util.ArrayList;
import java.util.Locale;

import calc.CsvExporter;
import calc.SeriesCalc;
import dialog.SaveDialog;

public class PrinoTorCompFragment extends Fragment implements View.OnClickListener {
    final String tag = "EECAL";

    Context context;
    Myapp app;

    ArrayList<ResultItem> results = new ArrayList<>();
    ResultAdapter resultAdapter;
    ListView resultList;

    ArrayList<ResultItem> headerItems = new ArrayList<>();
    HeaderAdapter headerAdapter;


    EditText ratioInput;
    ListView headerList;

    final int mode = 1;
    double[] multipliers = new double[]{1, 1e3, 1e6};
    double[] prefixScales = {1e-6, 1e-9, 1e-12};
    TextView ratioDivider;

    Button reciprocalButton, clearButton, calcButton;
    ImageButton saveButton;


    /**
     * ResultItem's freq and dc slots hold the ratio (four decimals) and the percent error here.
     * Each slot keeps both the number and its display text; for example, an error of 0.5 is shown
     * as "+0.5 %".
     */
    public void addRow(double r1, double r2, double err, double ratio) {
        ResultItem result = new ResultItem();
        result.setR1(r1, formatResistance(r1));
        result.setR2(r2, formatResistance(r2));
        result.setFreq(ratio, String.format(Locale.getDefault(), "%.4f", ratio));
        result.setDc(err, String.format(Locale.getDefault(), "%+.1f %%", err));
        results.add(result);
    }


    /**
     * Compares value with the result of lowerValue and with the series value after it, and returns
     * the closer one. A tie goes to the lower value.
     */
    public double nearestStandard(double value) {
        SeriesCalc calc = new SeriesCalc();
        double base = calc.lowerValue(Settings.getInstance().getSeries(), value);
        double up = calc.nextValue(Settings.getInstance().getSeries(), base);

        return Math.abs(value - base) > Math.abs(value - up) ? up : base;
    }

    public double readRatio() {
        // Text that cannot be parsed becomes 0.0, which the calculate handler then rejects as out
        // of range.
        return NumberUtil.parseOrDefault(ratioInput.getText().toString(), 0.0);
    }

    public void OnBtnCalculate_Click(View v) {
        NumberUtil.logUsage(getActivity());
        results.clear();
        double target = readRatio();
        // Only ratios in (0, 1] are accepted. Zero would divide by zero in the R2 formula, and
        // above 1 the ideal R2 would be negative.
        if (target <= 0. || target > 1.) {
            DialogUtil.showMessage(getActivity(),
                    getString(R.string.app_name),
                    getString(R.string.INPUT_0_1_RANGE_ERR));
            return;
        }

        // A ratio of exactly 1 needs R2 = 0, so a single row is shown: R1 1000, R2 0, ratio 1,
        // error (1−1)/1×100 = 0.
        if (target == 1.) {
            addRow(1000, 0, (1.0 - target) / target * 100.0, 1);
            resultAdapter.notifyDataSetChanged();
            return;
        }

        SeriesCalc calc = new SeriesCalc();
        // The sweep starts at 1 Ω and steps through each series value returned by nextValue.
        double r1 = 1;
        while (true) {
            // The ideal R2 is R1·(1/target − 1). Example: target 0.3 with R1 = 10 gives an ideal
            // R2 of 23.33. If R2 = 24 were picked, the ratio would be 10/34 ≈ 0.2941 and the error
            // about −2.0 %, so that pair would be dropped.
            double r2 = nearestStandard(1.0 / target * r1 - r1);
            double ratio = r1 / (r1 + r2);
            double err = (ratio - target) / target * 100.0;

            // The bound is strict, so a pair exactly 1 % off is excluded.
            if (Math.abs(err) < 1.) {
                addRow(r1, r2, err, ratio);
            }

            int count = results.size();
            // When limited and data is not loaded, the sweep stops at exactly 10 rows.
            if (LicenseChecker.isLimited() && !app.isDataLoaded() && count == 10) {
                break;
            }

            // nextValue must return a larger value, or r1 itself at the top of the series.
            // Otherwise this loop never ends.
            double next = calc.nextValue(Settings.getInstance().getSeries(), r1);
            if (r1 == next) break; // no higher value in the series
            r1 = next;
        }

        int n = results.size();
        // With no rows a toast is shown, but the adapter is still refreshed below so any old rows
        // disappear.
        if (n == 0) {
            Toast.makeText(getActivity(), "No data available ! ", Toast.LENGTH_SHORT).show();
        }

        // Repeats the loop's cap test to show the upgrade prompt. It also holds when the sweep
        // ends on its own with exactly 10 rows.
        if (LicenseChecker.isLimited() && !app.isDataLoaded() && n == 10) {
            DialogUtil.showUpgradeDialog(getActivity());
        }

        resultAdapter.notifyDataSetChanged();
    }

    public void OnBtnClear_Click(View v) {
        ratioInput.setText("");
        results.clear();
        resultAdapter.notifyDataSetChanged();
    }

    public void OnBtnReciprocal_Click(View v) {
        double target = readRatio();
        // Zero stays zero. Example: 0.5 becomes 2.0, written as "2.000000". Any result above 1 is
        // then refused by the calculate handler.
        double inv = target != 0.0 ? 1.0 / readRatio() : target;
        ratioInput.setText(String.format(Locale.getDefault(), "%f", inv));
    }

    public void OnBtnSave_Click(View v) {
        // With nothing to save, a message is shown and no dialog opens.
        if (results.size() == 0) {
            DialogUtil.showMessage(getActivity(),
                    getString(R.string.app_name),
                    getString(R.string.NO_DATA_TO_SAVE));
            return;
        }
        showSaveDialog();
    }

    public String formatResistance(double value) {
        // E24 values use one decimal below 10 of the unit and none above it; other series use two
        // decimals below 10 and one below 100. Example: 4700 prints as "4.7 kΩ" on E24 and "4.70
        // kΩ" otherwise, and 47000 prints as "47.0 kΩ" on other series.
        if (Settings.getInstance().getSeries() == Settings.ESeries.e24) {
            // ===== E24 =====
            if (value < 1e3) {
                // Ohms
                if (value < 10) {
                    return String.format(Locale.getDefault(), "%.1f Ω", value);
                } else {
                    return String.format(Locale.getDefault(), "%.0f Ω", value);
                }
            } else if (value < 1e6) {
                // kΩ
                double v = value / 1e3;
                if (v < 10) {
                    return String.format(Locale.getDefault(), "%.1f kΩ", v);
                } else {
                    return String.format(Locale.getDefault(), "%.0f kΩ", v);
                }
            } else {
                // MΩ
                double v = value / 1e6;
                if (v < 10) {
                    return String.format(Locale.getDefault(), "%.1f MΩ", v);
                } else {
                    return String.format(Locale.getDefault(), "%.0f MΩ", v);
                }
            }
        } else {
            // ===== other series =====
            if (value < 1e3) {
                // Ohms
                if (value < 10) {
                    return String.format(Locale.getDefault(), "%.2f Ω", value);
                } else if (value < 100) {
                    return String.format(Locale.getDefault(), "%.1f Ω", value);
                } else {
                    return String.format(Locale.getDefault(), "%.0f Ω", value);
                }
            } else if (value < 1e6) {
                // kΩ
                double v = value / 1e3;
                if (v < 10) {
                    return String.format(Locale.getDefault(), "%.2f kΩ", v);
                } else if (v < 100) {
                    return String.format(Locale.getDefault(), "%.1f kΩ", v);
                } else {
                    return String.format(Locale.getDefault(), "%.0f kΩ", v);
                }
            } else {
                // MΩ
                double v = value / 1e6;
                if (v < 10) {
                    return String.format(Locale.getDefault(), "%.2f MΩ", v);
                } else if (v < 100) {
                    return String.format(Locale.getDefault(), "%.1f MΩ", v);
                } else {
                    return String.format(Locale.getDefault(), "%.0f MΩ", v);
                }
            }
        }
    }

    public void bindViews(View root) {
        ratioInput = root.findViewById(R.id.et_Ratio);
        resultList = root.findViewById(R.id.lv_main);
        headerList = root.findViewById(R.id.lv_header);
        ratioDivider = root.findViewById(R.id.tv_ratio_divider);
        ratioDivider.setText(getString(R.string.ratio) + "\nR1/(R1+R2)");
        reciprocalButton = root.findViewById(R.id.btn_reciprocal);
        clearButton = root.findViewById(R.id.btn_clear);
        calcButton = root.findViewById(R.id.btn_cal);
        saveButton = root.findViewById(R.id.ibtn_save);
        // All four buttons share this fragment's onClick, which dispatches by comparing view
        // identity.
        reciprocalButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        calcButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    public void saveToFile(String path) {
        // The ratio is read again from the input field rather than taken from the last
        // calculation, so editing the field after Calculate changes the formula line written to
        // the file.
        double ratio = readRatio();

        String formula = getString(R.string.ratio)+
                " = R1 / (R1 + R2) = " +
                String.format(Locale.getDefault(),
                        "%f", ratio);

        CsvExporter.export(getActivity(),
                results,
                path,
                formula,
                true);
    }

    public void showSaveDialog() {
        String defaultFileName = "";
        SaveDialog dlg = new SaveDialog();
        dlg.setup(getActivity(),
                getActivity(),
                getString(R.string.fm_SAVE),
                defaultFileName);
        dlg.show();

        // The callback is attached after show, and it saves only when the dialog returns
        // RESULT_OK.
        dlg.setCallback((tag, result) -> {
            if (result == SaveDialog.RESULT_OK) {
                saveNamedFile(dlg.getFileName());
            }
        });
    }

    public void saveNamedFile(String name) {

        // Adds the extension only when it is missing; for example, "data" becomes "data.csv" and
        // "data.csv" is left as is.
        if (!name.endsWith(".csv"))
            name += ".csv";

        // The file is written under the app's share path first, and only then shared from that
        // same path.
        String path = app.getSharePath() + "/" + name;

        saveToFile(path);

        FileShare.shareFile(getActivity(), path);
    }




    @Override
    public void onClick(View v) {
        // Independent checks against each stored button; a view matches at most one of them.
        if (v == clearButton) OnBtnClear_Click(v);
        if (v == reciprocalButton) OnBtnReciprocal_Click(v);
        if (v == calcButton) OnBtnCalculate_Click(v);
        if (v == saveButton) OnBtnSave_Click(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_voltage_divider_comp, null);
        bindViews(view);
        // app and context are set after bindViews, because bindViews needs neither of them.
        app = (Myapp) getActivity().getApplication();
        context = getActivity();
        // The input starts at 0.5, formatted with "%f" in the device locale.
        ratioInput.setText(String.format(Locale.getDefault(), "%f", 0.5));

        this.headerAdapter = new HeaderAdapter(getActivity(), headerItems);
        headerList.setAdapter(this.headerAdapter);
        this.resultAdapter = new ResultAdapter(getActivity(), results);
        resultList.setAdapter(this.resultAdapter);
        // results is a field that outlives the view, so it is emptied here so a recreated view
        // starts with an empty list.
        results.clear();
        resultAdapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onDestroy() {
        // Clears the last-saved setting and drops the results when the fragment itself is
        // destroyed, not just its view.
        Settings.getInstance().setLastSaved("");
        results.clear();
        super.onDestroy();
    }
}
