/*
 * Shows R1, Rf and the ratio of a RatioModel on three buttons, with a radio group choosing which
 * of the three is computed from the other two. Tapping a button opens an input dialog seeded with
 * the model's current value. On OK the value is stored, onTypeSelected asks the model to recompute
 * the selected quantity, and refreshButtons redraws every label and disables the button of the
 * computed quantity. Changing the radio selection only refreshes the buttons and does not
 * recompute anything. The model must exist before refreshButtons first runs, because
 * refreshButtons reads all three values from it.
 */
package app.ratio;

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
import dialog.VoltageInputDialog;

/*
 计算电阻比
 */
public class RatioCalcFragment extends Fragment implements View.OnClickListener {
    final String appTag = "EECAL";
    RadioGroup radioGroup;

    Button r1Button, rfButton, ratioButton;
    RatioModel model;

    final double[] rValueScales = {1, 1E3, 1E6};
    final double[] rfScales = {1E-6, 1E-9, 1E-12};
    final double[] ratioScales={0.001, 1E-6, 1E-9};

    public void bindViews(View v) {
        radioGroup = v.findViewById(R.id.rg_type);
        r1Button = v.findViewById(R.id.btn_r1);
        rfButton = v.findViewById(R.id.btn_rf);
        ratioButton = v.findViewById(R.id.btn_ratio);

        r1Button.setOnClickListener(this);
        rfButton.setOnClickListener(this);
        ratioButton.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only relabels and re-enables the buttons; the model is recomputed only after a
                // dialog accepts a value.
                refreshButtons();
            }
        });
    }

    final public void onTypeSelected() {
        int id = radioGroup.getCheckedRadioButtonId();
        int mode;

        // Mode numbers must match RatioModel.solveFor: 0 solves R1 and 1 solves Rf. Anything else,
        // including no checked button (id -1), solves the ratio.
        if (id == R.id.rad_r1) {
            mode = 0;
        } else if (id == R.id.rad_rf) {
            mode = 1;
        } else {
            mode = 2;
        }
        model.solveFor(mode);
        refreshButtons();
    }

    final public void openR1Dialog() {
        final ValueDialog dialog = new ValueDialog();
        String title = "R1";
        double r1 = model.getR1();

        dialog.setup(getActivity(), getActivity(), title, r1);
        dialog.show();
        // The value is read back from the dialog only when it reports OK, so cancelling leaves the
        // model untouched.
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDialogResult(String tag, int result) {
                if (result != ValueDialog.RESULT_OK) return;
                double r1 = dialog.getValue();
                model.setR1(r1);
                // refreshButtons disables the button of the selected unknown, so the value edited
                // here is one of the inputs, and solveFor recomputes the selected quantity from
                // it.
                onTypeSelected();
            }
        });
    }

    final public void openRfDialog() {
        final ValueDialog dialog = new ValueDialog();
        String title = "Rf";
        double rf = model.getRf();

        dialog.setup(getActivity(), getActivity(), title, rf);
        dialog.show();
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDialogResult(String tag, int result) {
                if (result != ValueDialog.RESULT_OK) return;
                double rf = dialog.getValue();
                model.setRf(rf);
                onTypeSelected();
            }
        });
    }

    final public void openRatioDialog() {
        // The ratio is edited through VoltageInputDialog with a localized title, but it follows
        // the same OK-only update flow as R1 and Rf.
        final VoltageInputDialog dialog = new VoltageInputDialog();
        String title = getString(R.string.ratio);
        double ratio = model.getRatio();

        dialog.setup(getActivity(), getActivity(), title, ratio);
        dialog.show();
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDialogResult(String tag, int result) {
                if (result != VoltageInputDialog.RESULT_OK) return;
                double ratio = dialog.getValue();
                model.setRatio(ratio);
                onTypeSelected();
            }
        });
    }

    final public void refreshButtons() {
        Button[] btnArr;
        btnArr=new Button[]{r1Button, rfButton, ratioButton};
        // Every button is re-enabled first, so that after the selection check below exactly one
        // button, the selected unknown, ends up disabled.
        for (Button btn: btnArr) {
            btn.setEnabled(true);
        }

        r1Button.setText(model.formatR1());
        rfButton.setText(model.formatRf());
        ratioButton.setText(model.formatRatio(getActivity()));

        int id = radioGroup.getCheckedRadioButtonId();
        int idx;
        if(id==R.id.rad_r1) {
            idx=0;
        }
        else if (id == R.id.rad_rf) {
            idx = 1;
        }
        else {
            idx = 2;
        }
        // idx follows the order of btnArr and the mode numbering in onTypeSelected; for example,
        // the rad_rf selection disables rfButton.
        btnArr[idx].setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v==r1Button)
            openR1Dialog();
        if (v==rfButton)
            openRfDialog();
        if (v==ratioButton)
            openRatioDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the layout parameters of its XML root are
        // not applied at inflation time.
        View v = inflater.inflate(R.layout.frag_ratio_cal, null);

        bindViews(v);
        // The constructor derives the ratio as -rf/r1, which is -10 here, so all three labels have
        // values for the first refresh.
        model = new RatioModel(10000, 100000);      //default r1 and rf value
        refreshButtons();
        return v;
    }
}
