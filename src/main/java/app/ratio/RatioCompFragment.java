/*
 * Searches the E series chosen in Settings for resistor pairs whose ratio R1/R2 comes within 1 %
 * of the ratio typed by the user, and lists them. OnBtnCalculate_Click steps R1 through the series
 * from 1 upward. For each R1 it picks, through nearestStandard, the series value closest to
 * R1/ratio as R2, and it keeps pairs deviating by under 1 % by adding rows with addResultRow. The
 * rows go into the results list shared with the list adapter. In limited mode without loaded data
 * the search stops at ten rows, and the rows can be exported as CSV to the app's share path and
 * then shared.
 */
package app.ratio;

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
import dialog.DialogCallback;
import dialog.SaveDialog;

public class RatioCompFragment extends Fragment implements View.OnClickListener {

    final String appTag = "EECAL";

    EditText et_main;
    ListView lv_main;
    ListView lv_header;
    ResultAdapter adapter;
    HeaderAdapter header_adapter;
    TextView tv_ratio;
    Button btn_reciprocal;
    Button btn_clear;
    Button btn_cal;
    ImageButton ibtn_save;
    Myapp app;
    Context context;
    double[] rValueScales={1.0, 1000.0, 1E6};
    double[] rfScales={1E-6, 1E-9, 1E-12};
    final int startValue=1;
    /**
     * Shared by reference with the ResultAdapter created in onCreateView, so every change must be
     * followed by notifyDataSetChanged for the list to show it.
     */
    ArrayList<ResultItem> results = new ArrayList<ResultItem>();
    ArrayList headerRows=new ArrayList();

    public void addResultRow(double r1, double r2, double dc, double ratio) {
        ResultItem item = new ResultItem();
        item.setR1(r1, formatOhms(r1));
        item.setR2(r2, formatOhms(r2));

        // The ratio is stored in the item's frequency slot, with four decimals for display, for
        // example 0.3333.
        String s_ratio = String.format(Locale.getDefault(), "%.4f", ratio);
        item.setFreq(ratio, s_ratio);

        // The deviation is shown signed with one decimal and a literal percent sign, so -0.4
        // becomes "-0.4 %".
        String s_dc = String.format(Locale.getDefault(), "%+.1f %%", dc);
        item.setDc(dc, s_dc);
        results.add(item);
    }

    public RatioCompFragment() {
        super();
    }

    public double nearestStandard(double valHi) {
        SeriesCalc calc = new SeriesCalc();
        // Takes the series value that lowerValue returns for valHi and the value after it, and
        // returns whichever lies closer to valHi; on a tie the lower one is kept.
        double lower = calc.lowerValue(Settings.getInstance().getSeries(),  valHi);
        double upper = calc.nextValue(Settings.getInstance().getSeries(),  lower);
        double diffLower = Math.abs(valHi - lower);
        double diffUpper = Math.abs(valHi - upper);
        return (diffLower > diffUpper) ? upper : lower;
    }

    public double readInput() {
        String s=et_main.getText().toString();
        // 0 is passed as the fallback, and a ratio of 0 is then rejected by the range check in
        // OnBtnCalculate_Click.
        double ratio=NumberUtil.parseOrDefault(s, 0);
        return ratio;
    }

    public void OnBtnCalculate_Click(View v) {
        double ratio;
        NumberUtil.hideKeyboard(getActivity());
        // Old rows are cleared and the list is refreshed before validation, so an invalid input
        // leaves an empty list.
        results.clear();
        adapter.notifyDataSetChanged();
        ratio = readInput();

        // Only ratios in (0, 1] are accepted, so R2 = R1/ratio is never below R1.
        if (ratio <= 0 || ratio > 1) {
            DialogUtil.showMessage(getActivity(), getString(R.string.app_name), getString(R.string.INPUT_0_1_RANGE_ERR));
            return;
        }

        // A ratio of exactly 1 skips the search and lists a single 1000/1000 pair with 0 %
        // deviation.
        if (ratio == 1) {
            addResultRow(1000, 1000, (1 - ratio) / ratio * 100, ratio);
            adapter.notifyDataSetChanged();
            return;
        }

        SeriesCalc cal = new SeriesCalc();
        double val = 1;
        while (true) {
            double r1 = val;
            double r2 = nearestStandard(r1 / ratio);
            double actual_ratio = r1 / r2;
            // Worked case, for ratio 0.3 and R1 = 1: R1/ratio is about 3.33. If the series holds
            // 3.3, then actual_ratio is 0.30303 and dc is about +1.01 %, so the pair is rejected
            // by the 1 % test.
            double dc = (actual_ratio - ratio) / ratio * 100;
            if (Math.abs(dc) < 1) {
                addResultRow(r1, r2, dc, actual_ratio);
            }

            // in the limited mode stop once 10 rows are listed
            int len=results.size();
            // Rows grow by at most one per pass, so testing for exactly 10 cannot step past the
            // limit.
            if (LicenseChecker.isLimited() && !app.isDataLoaded() && len == 10) {
                break;
            }

            double next = cal.nextValue(Settings.getInstance().getSeries(), val);
            // The loop ends only when nextValue stops advancing, so R1 covers every series value
            // reachable from 1.
            if (val == next) break;
            val = next;
        }

        int cnt = results.size();
        // An empty result is reported by a toast only; the list is still refreshed below.
        if (cnt == 0) {
            Toast.makeText(getActivity(), getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
        }

        // tell the user when the list was cut at 10 rows in the limited mode
        if (LicenseChecker.isLimited() && !app.isDataLoaded() && cnt == 10) {
            DialogUtil.showRowLimitMessage(getActivity());
        }
        adapter.notifyDataSetChanged();


    }

    public void OnBtnClear_Click(View v) {
        et_main.setText("");
        results.clear();
        adapter.notifyDataSetChanged();
    }

    public void OnBtnReciprocal_Click(View v) {
        double d = readInput();

        // A zero input is left as 0 instead of being divided. Otherwise the field is re-read and
        // inverted, so 0.25 becomes 4.000000.
        if(d!=0)
            d=1/readInput();

        et_main.setText(String.format(Locale.getDefault(), "%f", d));
    }

    public void OnBtnSave_Click(View v) {
        int len = results.size();
        // Saving is refused with a message when there are no rows, so the save dialog opens only
        // when there is data to write.
        if (len == 0) {
            DialogUtil.showMessage(getActivity(), getString(R.string.app_name), getString(R.string.NO_DATA_TO_SAVE));
            return;
        }
        showSaveDialog();
    }

    public String formatOhms(double a) {
        String s;
        // E24 values get one decimal below 10 of their unit (4700 shows as 4.7 kΩ) and none above.
        // Other series get two decimals below 10 and one below 100, so 4990 shows as 4.99 kΩ and
        // 48700 as 48.7 kΩ. The decimal separator follows the default locale.
        if (Settings.getInstance().getSeries() == Settings.ESeries.e24) {
            if (a < 1000) {
                if (a < 10) {
                    s = String.format(Locale.getDefault(), "%.1f \u03A9", a);
                } else {
                    s = String.format(Locale.getDefault(), "%.0f \u03A9", a);
                }
            } else if (a < 1000000) {
                a = a / 1000;
                if (a < 10.0) {
                    s = String.format(Locale.getDefault(), "%.1f k\u03A9", a);
                } else {
                    s = String.format(Locale.getDefault(), "%.0f k\u03A9", a);
                }
            } else {
                a = a / 1000000;
                if (a < 10.0) {
                    s = String.format(Locale.getDefault(), "%.1f M\u03A9", a);
                } else {
                    s = String.format(Locale.getDefault(), "%.0f M\u03A9", a);
                }
            }
        } else {
            if (a < 1000.0) {
                if (a < 10.0) {
                    s = String.format(Locale.getDefault(), "%.2f \u03A9", a);
                } else if (a < 100.0) {
                    s = String.format(Locale.getDefault(), "%.1f \u03A9", a);
                } else {
                    s = String.format(Locale.getDefault(), "%.0f \u03A9", a);
                }
            } else if (a < 1000000.0) {
                a = a / 1000;
                if (a < 10.0) {
                    s = String.format(Locale.getDefault(), "%.2f k\u03A9", a);
                } else if (a < 100.0) {
                    s = String.format(Locale.getDefault(), "%.1f k\u03A9", a);
                } else {
                    s = String.format(Locale.getDefault(), "%.0f k\u03A9", a);
                }
            } else {
                a = a / 1000000;
                if (a < 10.0) {
                    s = String.format(Locale.getDefault(), "%.2f M\u03A9", a);
                } else if (a < 100.0) {
                    s = String.format(Locale.getDefault(), "%.1f M\u03A9", a);
                } else {
                    s = String.format(Locale.getDefault(), "%.0f M\u03A9", a);
                }

            }
        }
        return s;
    }


    public void bindViews(View v) {
        et_main = v.findViewById(R.id.et_Ratio);
        lv_main = v.findViewById(R.id.lv_main);
        lv_header=v.findViewById(R.id.lv_header);
        tv_ratio = v.findViewById(R.id.tv_ratio);
        tv_ratio.setText(R.string.ratio_R1_R2);
        btn_reciprocal = v.findViewById(R.id.btn_reciprocal);
        btn_clear = v.findViewById(R.id.btn_clear);
        btn_cal = v.findViewById(R.id.btn_cal);
        ibtn_save = v.findViewById(R.id.ibtn_save);

        btn_reciprocal.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        btn_cal.setOnClickListener(this);
        ibtn_save.setOnClickListener(this);
    }

    public void writeCsv(String s_path) {
        double ratio = readInput();
        // The header records the ratio from the input field at save time, so editing the field
        // after calculating changes the header but not the rows.
        String s_ratio = getString(R.string.ratio) + " = R1 / R2 = " + String.format(Locale.getDefault(), "%f", ratio);
        CsvExporter.export(getActivity(), results, s_path, s_ratio, false);
    }


    public void showSaveDialog() {
        final SaveDialog dialog = new SaveDialog();
        dialog.setup(getActivity(), getActivity(), getString(R.string.fm_SAVE), "");
        dialog.show();
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDialogResult(String tag, int result) {
                if (result != SaveDialog.RESULT_OK) return;
                saveToFile(dialog.getFileName());
            }
        });
    }

    public void saveToFile(String filename) {
        // Appends .csv unless the name already ends with it, so "run1" becomes "run1.csv". The
        // file is written into the application's share directory and then handed to FileShare.
        if (!filename.endsWith(".csv")) {
            filename = filename + ".csv";
        }
        String s_full_path = app.getSharePath() + "/" + filename;
        writeCsv(s_full_path);
        FileShare.shareFile(getActivity(), s_full_path);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares view identity against a bound button, so a click runs at most one
        // handler.
        if (v == btn_clear)
            OnBtnClear_Click(v);

        if (v == btn_reciprocal)
            OnBtnReciprocal_Click(v);

        if (v == btn_cal)
            OnBtnCalculate_Click(v);

        if (v == ibtn_save)
            OnBtnSave_Click(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_ratio_comp, null);
        bindViews(v);

        // app must be set here before any handler runs, because the limited-mode checks and
        // saveToFile read it.
        app = (Myapp) getActivity().getApplication();
        context = getActivity();

        // The default ratio is formatted with the default locale, so the field starts as 0.500000
        // or its localized form.
        String s = String.format(Locale.getDefault(), "%f", 0.5);
        et_main.setText(s);

        header_adapter=new HeaderAdapter(getActivity(), headerRows);
        lv_header.setAdapter(header_adapter);

        adapter = new ResultAdapter(getActivity(), results);
        lv_main.setAdapter(adapter);

        results.clear();
        adapter.notifyDataSetChanged();
        return v;
    }

    @Override
    public void onDestroy() {
        // Clears the results and resets the Settings name before the base onDestroy runs.
        results.clear();
        Settings.getInstance().setName("");
        super.onDestroy();
    }
}
