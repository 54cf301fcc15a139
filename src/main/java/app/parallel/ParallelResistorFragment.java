/*
 * Edits a two-resistor parallel network held in a NetworkCalculator and shows R1, R2 and Req on
 * three buttons. A radio group picks which of the three is derived. Tapping an enabled button
 * opens a ValueDialog; an accepted value is written into the store, the store is re-solved with
 * the mode from applyMode, and refreshButtons redraws every label. onCreateView must bind the
 * views and create the store before the first refreshButtons, since both are read there.
 */
package app.parallel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.norritec.restools.R;

import dialog.DialogCallback;
import dialog.ValueDialog;
import app.network.NetworkCalculator;

public class ParallelResistorFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    final String tag = "EECAL";
    Button btnR1, btnR2, btnReq;
    RadioGroup typeGroup;

    /**
     * Holds first, second and total. It is created in onCreateView with 10000, 15000 and a true
     * flag, so it is null until the view exists and must not be touched earlier.
     */
    NetworkCalculator store;

    double[] resistorUnits = new double[]{1, 1e3, 1e6};
    double[] capacitorUnits = new double[]{1e-6, 1e-9, 1e-12};
    double[] inductorUnits = new double[]{1e-3, 1e-6, 1e-9};


    public ParallelResistorFragment() {
        // Required empty public constructor
    }


    public void bindViews(View root) {
        btnR1 = root.findViewById(R.id.btn_r1);
        btnR2 = root.findViewById(R.id.btn_r2);
        btnReq = root.findViewById(R.id.btn_req);
        btnR1.setOnClickListener(this);
        btnR2.setOnClickListener(this);
        btnReq.setOnClickListener(this);

        typeGroup = root.findViewById(R.id.rg_type);
        typeGroup.setOnCheckedChangeListener(this);
    }

    // the checked radio button selects which value is computed from the other two
    public void applyMode() {
        // Mode numbers match the button indexes used by refreshButtons and formatComponent: 0 is
        // R1, 1 is R2 and 2 is Req. Any other id, including -1 when nothing is checked, falls
        // through to 0.
        int mode;
        int id = typeGroup.getCheckedRadioButtonId();
        if (id == R.id.rad_zeq)
            mode = 2;
        else if (id == R.id.rad_z2)
            mode = 1;
        else
            mode = 0;
        store.solveFor(mode);
    }

    public void editR1() {
        ValueDialog dialog = new ValueDialog();
        dialog.setup(getActivity(), getActivity(), "R1", store.first);
        dialog.show();
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDialogResult(String tag, int resultCode) {
                // Only an accepted dialog changes the store. The re-solve runs before
                // refreshButtons so the labels show the recomputed value rather than the previous
                // one.
                if (resultCode == ValueDialog.RESULT_OK) {
                    store.first = dialog.getValue();
                    applyMode();
                    refreshButtons();
                }

            }
        });
    }

    public void editR2() {
        ValueDialog dialog = new ValueDialog();
        dialog.setup(getActivity(), getActivity(), "R2", store.second);
        dialog.show();
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDialogResult(String tag, int resultCode) {
                if (resultCode == ValueDialog.RESULT_OK) {
                    store.second = dialog.getValue();
                    applyMode();
                    refreshButtons();
                }

            }
        });
    }

    public void editReq() {
        ValueDialog dialog = new ValueDialog();
        dialog.setup(getActivity(), getActivity(), "Req", store.total);
        dialog.show();
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDialogResult(String tag, int resultCode) {
                if (resultCode == ValueDialog.RESULT_OK) {
                    store.total = dialog.getValue();
                    applyMode();
                    refreshButtons();
                }

            }
        });
    }

    public void refreshButtons() {
        Button[] btn = new Button[]{btnR1, btnR2, btnReq};


        String[] labels = {"R1", "R2", "Req"};


        // Each label is the name, a line break and the store's formatted value at the same index,
        // for example "R1\r\n" followed by formatComponent(0). Every button is re-enabled first so
        // that the lock from a previous mode is lifted.
        for (int i = 0; i < 3; i++) {
            String txt = labels[i] + "\r\n" + store.formatComponent(i);
            btn[i].setText(txt);
            btn[i].setEnabled(true);
        }


        // the computed value cannot be edited
        int id = typeGroup.getCheckedRadioButtonId();
        if (id == R.id.rad_zeq)
            btn[2].setEnabled(false);
        else if (id == R.id.rad_z2)
            btn[1].setEnabled(false);
        else
            btn[0].setEnabled(false);
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        refreshButtons();
    }

    @Override
    public void onClick(View view) {
        if (view == btnR1) editR1();
        if (view == btnR2) editR2();
        if (view == btnReq) editReq();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_res_parallel_req2, null);
        bindViews(view);
        store = new NetworkCalculator(10000, 15000, true);
        refreshButtons();
        return view;
    }
}
