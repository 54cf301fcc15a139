/*
 * Lets the user edit a voltage divider with four buttons (R1, R2, Vin, Vo), each showing its
 * current value and opening an input dialog. A radio group selects whether R1, R2 or Vo is
 * computed. After an accepted edit, applyType solves for the chosen unknown, then refreshButtons
 * redraws all labels and disables the button of the computed value. onCreateView creates the
 * PrinoTor, so it must run before any click.
 */
package prinotor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.norritec.restools.R;

import dialog.ValueDialog;
import dialog.VoltageInputDialog;

public class PrinoTorReqFragment extends Fragment implements View.OnClickListener {
    final String tag = "EECAL";
    RadioGroup typeGroup;
    Button btnR1, btnR2, btnVin, btnVout;
    double[] multipliers = new double[]{1, 1e3, 1e6};
    double[] tolerances = {1e-6, 1e-9, 1e-12};
    double[] scales = {1e-3, 1e-6, 1e-9};
    PrinoTor divider;

    public void bindViews(View view) {
        typeGroup = view.findViewById(R.id.rg_type);
        btnR1 = view.findViewById(R.id.btn_r1);
        btnR2 = view.findViewById(R.id.btn_r2);
        btnVin = view.findViewById(R.id.btn_vin);
        btnVout = view.findViewById(R.id.btn_vout);

        btnR1.setOnClickListener(this);
        btnR2.setOnClickListener(this);
        btnVin.setOnClickListener(this);
        btnVout.setOnClickListener(this);

        // Switching the radio only relabels and re-enables buttons. Nothing is solved until the
        // next accepted edit, so the new unknown keeps its old value until then.
        typeGroup.setOnCheckedChangeListener((group, checkedId) -> refreshButtons());
    }

    public void applyType() {
        // When no radio is checked, or the Vo radio is checked, Vo is solved.
        int type = PrinoTor.SOLVE_VO;
        int id = typeGroup.getCheckedRadioButtonId();

        if (id == R.id.rad_r1) type = PrinoTor.SOLVE_R1;
        else if (id == R.id.rad_r2) type = PrinoTor.SOLVE_R2;

        divider.solve(type);
        refreshButtons();
    }

    public void editR1() {
        ValueDialog dlg = new ValueDialog();
        dlg.setup(getActivity(), getActivity(), "R1", divider.getR1());
        dlg.show();
        // Each edit dialog follows the same steps: store the accepted value, re-solve for the
        // selected unknown, then refresh.
        dlg.setCallback((tag, result) -> {
            if (result == ValueDialog.RESULT_OK) {
                divider.setR1(dlg.getValue());
                applyType();
            }
        });
    }

    public void editR2() {
        ValueDialog dlg = new ValueDialog();
        dlg.setup(getActivity(), getActivity(), "R2", divider.getR2());
        dlg.show();
        dlg.setCallback((tag, result) -> {
            if (result == ValueDialog.RESULT_OK) {
                divider.setR2(dlg.getValue());
                applyType();
            }
        });
    }

    public void editVin() {
        VoltageInputDialog dlg = new VoltageInputDialog();
        dlg.setup(getActivity(), getActivity(), "Vin", divider.getVin());
        dlg.show();
        dlg.setCallback((tag, result) -> {
            if (result == VoltageInputDialog.RESULT_OK) {
                divider.setVin(dlg.getValue());
                applyType();
            }
        });
    }

    public void editVout() {
        VoltageInputDialog dlg = new VoltageInputDialog();
        dlg.setup(getActivity(), getActivity(), "Vo", divider.getVo());
        dlg.show();
        dlg.setCallback((tag, result) -> {
            if (result == VoltageInputDialog.RESULT_OK) {
                // In Vo mode this button is disabled, so an edited Vo is never overwritten right
                // away by solve.
                divider.setVo(dlg.getValue());
                applyType();
            }
        });
    }

    public void refreshButtons() {
        btnR1.setText(divider.describeR1());
        btnR2.setText(divider.describeR2());
        btnVin.setText(divider.describeVin(getActivity()));
        btnVout.setText(divider.describeVo(getActivity()));

        // Vin is left out because it is never computed, so it stays enabled at all times.
        Button[] buttons = {btnR1, btnR2, btnVout};
        for (Button b : buttons) b.setEnabled(true);

        int checked = typeGroup.getCheckedRadioButtonId();
        // Index into buttons: 0 is R1, 1 is R2, and 2 (Vo) is the default.
        int disabled = 2;
        if (checked == R.id.rad_r1) disabled = 0;
        else if (checked == R.id.rad_r2) disabled = 1;
        buttons[disabled].setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v == btnR1) editR1();
        if (v == btnR2) editR2();
        if (v == btnVin) editVin();
        if (v == btnVout) editVout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_voltage_divider_req, null);
        bindViews(view);
        // Starts from 5 V, 10 kΩ and 5.1 kΩ; the constructor computes Vo before the labels are
        // drawn.
        divider = new PrinoTor(5, 10e3, 5.1e3);
        refreshButtons();
        return view;
    }
}
