/*
 * Finds pairs of component values whose series combination lands within 1% of a target resistance,
 * capacitance or inductance, and lists them. The target is the visible text field times the
 * multiplier chosen in its spinner. OnBtnCalculate_Click checks the range and runs the matching
 * calc method, which walks candidate first values produced by ElectricalMath's rounding. Each
 * close pair becomes a ResultItem in the static results list, and the adapter is refreshed at the
 * end. The radio group is set to resistance and hidden in onCreateView, and results can be saved
 * to a CSV file and shared.
 */
package app.parallel;

import android.os.Bundle;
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

import com.norritec.restools.Myapp;
import com.norritec.restools.R;

import calc.CsvExporter;
import calc.ElectricalMath;
import dialog.DialogCallback;
import dialog.SaveDialog;
import app.network.ModeHeaderAdapter;
import app.network.ResultItem;
import app.network.ResultListAdapter;
import util.DialogUtil;
import util.FileShare;
import util.LicenseChecker;
import util.NumberUtil;

import java.util.ArrayList;
import java.util.Locale;

public class SeriesComponentFragment extends Fragment {
    /**
     * Static, so one list is shared by every instance of this class and outlives view recreation.
     * ResultListAdapter and CsvExporter read this same object, and clearResults empties it in
     * place instead of replacing it, so the adapter keeps pointing at the live list.
     */
    public static ArrayList results = new ArrayList();
    final String tag = "EECAL";
    EditText etR, etC, etL;
    Spinner spinR, spinC, spinL;
    RadioGroup typeGroup;

    //input layouts
    LinearLayout layoutR, layoutC, layoutL;

    //List view and adapter, button
    ListView lvMain, lvHeader;
    ResultListAdapter resultAdapter;
    ModeHeaderAdapter headerAdapter;
    Button btnClear, btnCalculate;
    ImageButton btnSave;

    //unit
    double[] resistorUnits = new double[]{1, 1e3, 1e6};
    /**
     * Spinner positions index these multipliers. Position 1 gives 1e3 for resistance, 1e-9 for
     * capacitance and 1e-6 for inductance, so "38" at position 1 on the C spinner reads as 38e-9.
     */
    double[] capacitorUnits = new double[]{1e-6, 1e-9, 1e-12};
    double[] inductorUnits = new double[]{1e-3, 1e-6, 1e-9};

    //common constant
    final int modeSingle = 1;
    public ArrayList headerItems = new ArrayList();

    final int modeNone = 0;
    final int modeSeries = 1;
    final int modeParallel = 2;


    final int modeCapacitor = 3;
    final int modeInductor = 4;
    final int modeAll = 5;



    Myapp app;


    public SeriesComponentFragment() {
        // Required empty public constructor
    }


    /**
     * Series capacitors combine by reciprocals, so the exact partner for c1 is 1/(1/c - 1/c1). For
     * example, c = 38e-9 and c1 = 100e-9 give 1/c2 ≈ 2.632e7 - 1e7 = 1.632e7, so c2 ≈ 61.3e-9.
     * capacitorPartner then maps that to a value from which ceq and the error are recomputed.
     */
    public void calcCapacitor() {
        clearResults();
        double c = getCapacitance();
        double c1 = ElectricalMath.roundCapacitance(c); //starting value of c1
        while (true) {
            double c2 = 1 / (1 / c - 1 / c1);   //eq value of c2
            double c2P = ElectricalMath.capacitorPartner(c2);
            double ceq = 1 / ((1 / c1) + (1 / c2P));
            double error = ((ceq - c) / c) * 100;

            // Only pairs within ±1% are listed. The loop continues either way, so a rejected
            // candidate just advances c1.
            if (Math.abs(error) < 1) {
                ResultItem item = new ResultItem();
                item.setR1(c1, ElectricalMath.formatCapacitance(c1, false, 0));
                item.setR2(c2P, ElectricalMath.formatCapacitance(c2P, false, 0));
                item.setFreq(ceq, ElectricalMath.formatCapacitance(ceq, true, 4));
                item.setDc(error, String.format(Locale.getDefault(), "%+.1f %%", error));
                addResult(item);

                int cnt = getResultCount();
                if (LicenseChecker.isLimited() && cnt == 10)
                    return;
            }
            // The next candidate is the rounding of the current one. The loop ends only when that
            // rounding returns the same value, so termination depends on ElectricalMath reaching a
            // fixed point.
            double c1P = ElectricalMath.roundCapacitance(c1);
            if (c1 == c1P)
                return;
            c1 = c1P;
        }
    }

    public void calcInductor() {
        clearResults();
        double l = getInductance();
        double l1 = ElectricalMath.roundInductance(l); //starting value of l1
        double l2 ;
        double error ;
        double leq ;

        while (true) {
            // Series inductances add, so the exact partner is the plain difference l - l1. The
            // rest mirrors calcCapacitor.
            l2 =  l - l1;   //eq value of l2
            double l2P = ElectricalMath.inductorPartner(l2);
            leq =  l1+l2P;
            error = ((leq - l) / l) * 100;

            if (Math.abs(error) < 1) {
                ResultItem item = new ResultItem();
                item.setR1(l1, ElectricalMath.formatInductance(l1, false, 0));
                item.setR2(l2P, ElectricalMath.formatInductance(l2P, false, 0));
                item.setFreq(leq, ElectricalMath.formatInductance(leq, true, 4));
                item.setDc(error, String.format(Locale.getDefault(), "%+.1f %%", error));
                addResult(item);

                int cnt = getResultCount();
                if (LicenseChecker.isLimited() && cnt == 10)
                    return;
            }
            double l1P = ElectricalMath.roundInductance(l1);
            if (l1 == l1P)
                return;
            l1 = l1P;
        }
    }

    public void calcResistor() {
        clearResults();
        double r = getResistance();
        double r1 = ElectricalMath.roundResistance(r); //starting value of R1
        double r2 ;
        double error ;
        double req ;

        while (true) {
            // With the default 12300 Ω target and r1 = 10000, r2 is 2300. If resistorPartner
            // returned 2200, req would be 12200 and error (12200 - 12300) / 12300 × 100 ≈ -0.81%,
            // which is inside the window, and the row would show "-0.8 %".
            r2 =  r - r1;   //eq value of R2
            double r2P = ElectricalMath.resistorPartner(r2);
            req =  r1+r2P;
            error = ((req - r) / r) * 100;

            if (Math.abs(error) < 1) {
                ResultItem item = new ResultItem();
                item.setR1(r1, ElectricalMath.formatResistance(r1, false, 0));
                item.setR2(r2P, ElectricalMath.formatResistance(r2P, false, 0));
                item.setFreq(req, ElectricalMath.formatResistance(req, true, 4));
                item.setDc(error, String.format(Locale.getDefault(), "%+.1f %%", error));
                addResult(item);

                int cnt = getResultCount();
                // The cap applies only when limited and app.isDataLoaded() is false, which is the
                // same test OnBtnCalculate_Click uses to show the upgrade dialog. app is assigned
                // in onCreateView.
                if (LicenseChecker.isLimited() && !app.isDataLoaded()&& cnt == 10)
                    return;
            }
            double r1P = ElectricalMath.roundResistance(r1);
            if (r1 == r1P)
                return;
            r1 = r1P;
        }
    }

    public void OnBtnCalculate_Click(View v) {
        NumberUtil.hideKeyboard(getActivity());
        FragmentActivity context = getActivity();
        // Results are cleared and the list redrawn before validation, so an out-of-range input
        // leaves an empty list rather than the previous pairs.
        clearResults();
        resultAdapter.notifyDataSetChanged();

        int id = typeGroup.getCheckedRadioButtonId();
        if (id == R.id.rad_R) {
            double r = getResistance();
            // 10e6 equals 1e7, that is 10 MΩ. If the text cannot be parsed and parseOrDefault
            // falls back to 0, the value is rejected here as below 1 Ω.
            if (r < 1 || r > 10e6) {
                Toast.makeText(context, "Resistance range 1\u03a9 ~ 10M\u03a9", Toast.LENGTH_SHORT).show();
                return;
            }
            calcResistor();
        } else if (id == R.id.rad_C) {
            double c = getCapacitance();
            if (c < 1e-12 || c > 0.01) {
                Toast.makeText(context, "Capacitance range 1 pF ~ 10000 uF", Toast.LENGTH_SHORT).show();
                return;
            }
            calcCapacitor();
        } else if (id == R.id.rad_L) {
            double l = getInductance();
            if (l < 1e-9 || l > 1) {
                Toast.makeText(context, "Inductance range 1 nH ~ 1 H", Toast.LENGTH_SHORT).show();
                return;
            }
            calcInductor();
        }

        // Only 10 combinations without pro upgraded
        int count = getResultCount();
        // An empty list means no candidate came within 1%. Exactly ten results while limited and
        // without loaded data is treated as the cap having been hit.
        if (count==0) Toast.makeText(context, getString(R.string.no_data_available), Toast.LENGTH_SHORT).show();
        if (LicenseChecker.isLimited() && !app.isDataLoaded() && count== 10) {
            DialogUtil.showUpgradeDialog(context);
        }

        resultAdapter.notifyDataSetChanged();
    }

    public void OnBtnClear_Click(View v) {
        // Only the field of the selected kind is emptied; the other two keep their text.
        int id = typeGroup.getCheckedRadioButtonId();
        if (id == R.id.rad_R) {
            etR.setText("");
        } else if (id == R.id.rad_C) {
            etC.setText("");
        } else if (id == R.id.rad_L) {
            etL.setText("");
        }
        clearResults();
        resultAdapter.notifyDataSetChanged();
    }

    public void OnBtnSave_Click(View v) {
        FragmentActivity context = getActivity();
        if (getResultCount() == 0) {
            DialogUtil.showMessage(context, getString(R.string.app_name), getString(R.string.NO_DATA_TO_SAVE));
            return;
        }
        showSaveDialog();
    }


    public void bindViews(View parent) {
        etR = parent.findViewById(R.id.et_R);
        spinR = parent.findViewById(R.id.spinner_R);

        etC = parent.findViewById(R.id.et_C);
        spinC = parent.findViewById(R.id.spinner_C);

        etL = parent.findViewById(R.id.et_L);
        spinL = parent.findViewById(R.id.spinner_L);

        // Radio Group
        typeGroup = parent.findViewById(R.id.radioGroup_LRC);

        // input linearlayouts
        layoutR = parent.findViewById(R.id.Layout_R);
        layoutC = parent.findViewById(R.id.Layout_C);
        layoutL = parent.findViewById(R.id.Layout_L);

        // List view and its adapter
        lvMain = parent.findViewById(R.id.lv_main);
        lvHeader = parent.findViewById(R.id.lv_header);


        // buttons
        btnClear = parent.findViewById(R.id.btn_clear);
        btnCalculate = parent.findViewById(R.id.btn_calculate);
        btnSave = parent.findViewById(R.id.ibtn_save);

        // Radio group listener
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                //update input layout
                updateVisibility();
                headerAdapter.setMode(typeGroup.getCheckedRadioButtonId());
                headerAdapter.notifyDataSetChanged();
                clearResults();
                resultAdapter.notifyDataSetChanged();
            }
        });
    }


    public double getCapacitance() {
        String s = etC.getText().toString();
        // The text is parsed with a fallback of 0 and scaled by the spinner's multiplier. The
        // spinner position must stay within 0 to 2, or the array index throws.
        double value = NumberUtil.parseOrDefault(s, 0);
        int z = spinC.getSelectedItemPosition();
        value *= capacitorUnits[z];
        return value;
    }

    public double getInductance() {
        String s = etL.getText().toString();
        double value = NumberUtil.parseOrDefault(s, 0);
        int z = spinL.getSelectedItemPosition();
        value *= inductorUnits[z];
        return value;
    }


    public double getResistance() {
        String s = etR.getText().toString();
        double value = NumberUtil.parseOrDefault(s, 0);
        int z = spinR.getSelectedItemPosition();
        value *= resistorUnits[z];
        return value;
    }


    public void initViews(View parent) {
        FragmentActivity context = getActivity();
        bindViews(parent);

        //value and unit
        etR.setText(String.format(Locale.getDefault(), "%f", 12.3));
        spinR.setSelection(1);
        etC.setText("38");
        spinC.setSelection(1);

        etL.setText("38");
        spinL.setSelection(1);


        //list
        headerAdapter = new ModeHeaderAdapter(context, false, headerItems, typeGroup.getCheckedRadioButtonId());
        lvHeader.setAdapter(headerAdapter);

        resultAdapter = new ResultListAdapter(context, results);     //load empty list
        lvMain.setAdapter(resultAdapter);     //load empty data
        resultAdapter.notifyDataSetChanged();

        btnSave.setOnClickListener(saveClick);
        btnClear.setOnClickListener(buttonClick);
        btnCalculate.setOnClickListener(buttonClick);
    }

    View.OnClickListener saveClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ImageButton ibtn = (ImageButton) view;
            if (ibtn.equals(btnSave)) {
                OnBtnSave_Click(null);
            }
        }
    };

    View.OnClickListener buttonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button btn = (Button) v;
            if (btn.equals(btnClear)) {
                OnBtnClear_Click(null);
            } else if (btn.equals(btnCalculate)) {
                OnBtnCalculate_Click(null);
            }
        }
    };

    /**
     * CsvExporter receives unit code 0 for resistance, 1 for capacitance and 2 for inductance. The
     * heading line formats the current input field to 3 digits rather than any value from results,
     * so it reflects the field at save time.
     */
    public void writeReport(String path) {
        FragmentActivity context = getActivity();
        String equ_str = "";
        int unit = 0;
        int id = typeGroup.getCheckedRadioButtonId();
        if (id == R.id.rad_R) {
            double r = getResistance();
            equ_str = getString(R.string.resistors_in_series) + " R eq = " + ElectricalMath.formatResistance(r, true, 3);
            unit = 0;
        } else if (id == R.id.rad_L) {
            double l = getInductance();
            equ_str = getString(R.string.inductors_in_series) + " L eq = " + ElectricalMath.formatInductance(l, true, 3);
            unit = 2;
        } else if (id == R.id.rad_C) {
            double c = getCapacitance();
            equ_str = getString(R.string.capacitors_in_series) + " C eq = " + ElectricalMath.formatCapacitance(c, true, 3);
            unit = 1;
        }

        CsvExporter.export(context, results, path, equ_str, false, unit);

    }

    public void updateVisibility() {
        int id = typeGroup.getCheckedRadioButtonId();
        if (id == R.id.rad_R) {
            layoutR.setVisibility(View.VISIBLE);
            layoutC.setVisibility(View.GONE);
            layoutL.setVisibility(View.GONE);
        } else if (id == R.id.rad_C) {
            layoutR.setVisibility(View.GONE);
            layoutC.setVisibility(View.VISIBLE);
            layoutL.setVisibility(View.GONE);
        } else if (id == R.id.rad_L) {
            layoutR.setVisibility(View.GONE);
            layoutC.setVisibility(View.GONE);
            layoutL.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_res_series_comp, null);
        initViews(v);

        updateVisibility();
        // check() fires the bindViews listener when the selection changes, which runs
        // updateVisibility again and clears results. The group is then hidden, which fixes this
        // screen to resistance.
        typeGroup.check(R.id.rad_R);
        typeGroup.setVisibility(View.GONE);

        // calcResistor, OnBtnCalculate_Click and saveFile need app, and they run only after a
        // click, so assigning it last is enough.
        app = (Myapp) getActivity().getApplication();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void addResult(ResultItem item) {
        results.add(item);
    }

    //ask for a file name and write csv file
    public void showSaveDialog() {
        SaveDialog dialog = new SaveDialog();
        dialog.setup(getActivity(), getActivity(), getString(R.string.fm_SAVE), "");
        dialog.show();

        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDialogResult(String tag, int resultcode) {
                if (resultcode == SaveDialog.RESULT_OK) {
                    saveFile(dialog.getFileName());
                }
            }
        });
    }

    //clear results
    public void clearResults() {
        results.clear();
    }

    //read results length
    public int getResultCount()
    {
        return results.size();
    }


    public void saveFile(String filename) {
        String ext=".csv";
        // The check is case-sensitive: "parts" becomes "parts.csv", "parts.csv" is kept, and
        // "parts.CSV" becomes "parts.CSV.csv". The file is written under the app's share path
        // before it is handed to FileShare.
        if (filename.endsWith(ext) == false)
            filename += ext;
        String path = app.getSharePath() + "/" + filename;
        writeReport(path);
        FileShare.shareFile(getActivity(), path);
    }
}
