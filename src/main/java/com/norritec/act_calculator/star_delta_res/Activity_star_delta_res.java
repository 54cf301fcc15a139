/*
 * Converts three resistors between star form (Ra, Rb, Rc) and delta form (R1, R2, R3), with one
 * button per resistor mapped to indices 0 to 5 of a ResistorCalculator. Tapping a resistor opens a
 * ValueDialog seeded with its current value. On OK the new value is stored, the calculator is told
 * which network was edited, and all six button labels are rewritten from it. onCreate binds the
 * buttons, builds the calculator from 140, 70 and 35 and draws the first labels.
 */
package com.norritec.act_calculator.star_delta_res;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.norritec.common.Activity_webview;
import com.norritec.restools.MyLangCompat;
import com.norritec.restools.R;

import util.ResistorListAdapter;
import g4.VersionUtil;
import s3.ResistorCalculator;
import dialog.DialogCallback;
import dialog.ValueDialog;
import f4.MenuActions;

public class Activity_star_delta_res extends MyLangCompat implements View.OnClickListener {
    Context context = this;
    final String tag = "EECAL";
    Button btn_ra, btn_rb, btn_rc, btn_r1, btn_r2, btn_r3;
    Button btn_formula;
    ResistorCalculator resistorCalculator;

    public void bindButtons() {
        btn_ra = findViewById(R.id.btn_za);
        btn_rb = findViewById(R.id.btn_zb);
        btn_rc = findViewById(R.id.btn_zc);
        btn_r1 = findViewById(R.id.btn_z1);
        btn_r2 = findViewById(R.id.btn_z2);
        btn_r3 = findViewById(R.id.btn_z3);

        btn_ra.setOnClickListener(this);
        btn_rb.setOnClickListener(this);
        btn_rc.setOnClickListener(this);
        btn_r1.setOnClickListener(this);
        btn_r2.setOnClickListener(this);
        btn_r3.setOnClickListener(this);
        btn_formula = findViewById(R.id.btn_formula_res);
        btn_formula.setOnClickListener(this);

    }

    /**
     * index picks the resistor (0 to 2 star, 3 to 5 delta) and strR is the name handed to the
     * dialog; the callback is attached after show() and does nothing unless the result is
     * RESULT_OK.
     */
    public void calculateAndShow(int index, final String strR) {
        final ValueDialog dialog = new ValueDialog();
        dialog.setup(context, this, strR, resistorCalculator.getResistance(index));
        dialog.show();
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onDialogResult(String tag, int result) {
                if (result == ValueDialog.RESULT_OK) {
                    resistorCalculator.setResistance(index, dialog.getValue());

                    // Indices below 3 are the star side and call selectStar, 3 to 5 call
                    // selectDelta; labels are refreshed afterwards so they reflect the
                    // calculator's new state.
                    if (index < 3) {
                        //Ra, Rb, Rc changed
                        resistorCalculator.selectStar();
                    } else {
                        resistorCalculator.selectDelta();
                    }
                    refreshButtonLabels();
                }
            }
        });
    }

    /**
     * Opens the web view page with the formula, passing light and dark HTML asset names, a
     * localized title and html_src 0.
     */
    public void openFormulaPage() {
        Bundle bundle = new Bundle();
        bundle.putInt("html_src", 0);
        bundle.putString("html", "star_delta_res.htm");
        bundle.putString("html_dark", "star_delta_res_dark.htm");
        bundle.putString("Title", getString(R.string.formula));
        Intent intent = new Intent(context, Activity_webview.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void refreshButtonLabels() {
        // Both arrays follow the index order used by onClick, so entry i names and labels resistor
        // i and a reorder in one must be matched in the other; each label is the name, a CRLF line
        // break and getLabelValue(i).
        final Button[] btns = {btn_ra, btn_rb, btn_rc, btn_r1, btn_r2, btn_r3};
        final String[] lbls = {"Ra", "Rb", "Rc", "R1", "R2", "R3"};
        for (int i = 0; i < btns.length; i++) {
            String text = lbls[i] + "\r\n" + resistorCalculator.getLabelValue(i);
            btns[i].setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, and a tap matches at most one button, so at most one
        // dialog or page opens per click.
        if (btn_ra == v) calculateAndShow(0, "Ra");
        if (btn_rb == v) calculateAndShow(1, "Rb");
        if (btn_rc == v) calculateAndShow(2, "Rc");
        if (btn_r1 == v) calculateAndShow(3, "R1");
        if (btn_r2 == v) calculateAndShow(4, "R2");
        if (btn_r3 == v) calculateAndShow(5, "R3");
        if (btn_formula == v) {
            openFormulaPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_delta_res);
        if (VersionUtil.getAndroidVersion(this) < 7.0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        bindButtons();
        setTitle(getString(R.string.Δ_Y_conversion));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.Δ_Y_conversion);

        ResistorListAdapter.init(this);

        // The calculator must exist before refreshButtonLabels, which reads every label value from
        // it.
        resistorCalculator = new ResistorCalculator(140.0, 70.0, 35.0);
        refreshButtonLabels();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handled items return true; other ids go to the superclass so default handling still
        // runs.
        switch (id) {
            case R.id.menu_about: {
                MenuActions.showAbout(context);
                break;
            }
            case R.id.menu_setting: {
                MenuActions.openSettings(context);
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
