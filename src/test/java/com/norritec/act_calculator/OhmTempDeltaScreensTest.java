/*
 * Drives the Ohm's law, temperature-coefficient and star-delta screens through the ui.Ui helpers
 * under Robolectric, typing or dialog-entering values and checking the shown results, the hidden
 * input row and the formula page.
 */
package com.norritec.act_calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ui.Ui.click;
import static ui.Ui.enter;
import static ui.Ui.open;
import static ui.Ui.select;
import static ui.Ui.text;
import static ui.Ui.type;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.norritec.act_calculator.act_ohm.Activity_ohm;
import com.norritec.act_calculator.act_temp_coe.Activity_temp_coe;
import com.norritec.act_calculator.star_delta_res.Activity_star_delta_res;
import com.norritec.common.Activity_webview;
import com.norritec.restools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ui.Ui;

@RunWith(RobolectricTestRunner.class)
public class OhmTempDeltaScreensTest {

    @Test
    public void ohmsLawSolvesTheChosenPairFromTheOtherTwo() {
        View root = open(Activity_ohm.class).getWindow().getDecorView();
        type(root, R.id.et_v, "10");
        type(root, R.id.et_i, "500");                 // mA
        click(root, R.id.btn_calculate);
        // From V = 10 V and I = 500 mA: R = 10 / 0.5 = 20 Ω and P = 10 × 0.5 = 5 W.
        assertEquals("R : 20.0 Ω\r\nP : 5.00 W\r\n", text(root, R.id.tv_result));
        // In this mode R is an output, so its input row is gone.
        assertEquals(View.GONE, root.findViewById(R.id.ll_r).getVisibility());

        click(root, R.id.rad_OUTPUT_VI);              // R and P in, V and I out
        type(root, R.id.et_r, "100");
        select(root, R.id.sp_r, 0);
        type(root, R.id.et_p, "1");
        select(root, R.id.sp_p, 0);
        click(root, R.id.btn_calculate);
        // From R = 100 Ω and P = 1 W: V = √(1 × 100) = 10 V and I = √(1 / 100) = 0.1 A = 100 mA.
        assertEquals("V : 10.0 V\r\nI : 100 mA\r\n", text(root, R.id.tv_result));

        click(root, R.id.rad_OUTPUT_RP);
        type(root, R.id.et_v, "10");
        type(root, R.id.et_i, "0");
        click(root, R.id.btn_calculate);              // no result for I = 0
        // The division by zero is skipped, so the earlier result text stays and the R field stays
        // empty.
        assertEquals("V : 10.0 V\r\nI : 100 mA\r\n", text(root, R.id.tv_result));
        assertEquals("", text(root, R.id.et_r));
    }

    @Test
    public void temperatureCoefficientGivesTheResistanceAtT1() {
        Activity_temp_coe screen = open(Activity_temp_coe.class);
        View root = screen.getWindow().getDecorView();
        click(root, R.id.btn_p0);
        enter("1", 1);                                // R0 = 1 kΩ
        click(root, R.id.btn_p3);
        enter("125", -1);                             // T1
        assertEquals("R0\r\n1.00 kΩ", text(root, R.id.btn_p0));
        // Only the first result line is checked; the R0 button also shows the entered value with
        // its unit.
        assertEquals("R (125.0 °C) = 1.01 kΩ", text(root, R.id.tv_result).split("\r\n")[0]);
    }

    @Test
    public void deltaSideGivesTheStarAndAnEditedArmTheDelta() {
        Activity_star_delta_res screen = open(Activity_star_delta_res.class);
        View root = screen.getWindow().getDecorView();
        click(root, R.id.btn_za);
        enter("140", 0);
        // Entering Ra on the delta side recomputes all three star arms.
        assertEquals("R1\r\n10.0 Ω", text(root, R.id.btn_z1));
        assertEquals("R2\r\n20.0 Ω", text(root, R.id.btn_z2));
        assertEquals("R3\r\n40.0 Ω", text(root, R.id.btn_z3));
        click(root, R.id.btn_z1);
        enter("20", 0);
        // Editing a star arm recomputes the delta: with R1 = 20, R2 = 20 and R3 = 40 Ω, R1R2 +
        // R2R3 + R3R1 = 2000, so Ra = 2000/20 = 100, Rb = 2000/20 = 100 and Rc = 2000/40 = 50 Ω.
        assertEquals("Ra\r\n100 Ω", text(root, R.id.btn_za));
        assertEquals("Rb\r\n100 Ω", text(root, R.id.btn_zb));
        assertEquals("Rc\r\n50.0 Ω", text(root, R.id.btn_zc));

        click(root, R.id.btn_formula_res);
        Intent intent = Ui.started(screen);
        WebView web = Robolectric.buildActivity(Activity_webview.class, intent).setup().get().findViewById(R.id.webview);
        // The formula button opens a web view on the star-delta asset page.
        assertEquals("file:///android_asset/star_delta_res.htm", shadowOf(web).getLastLoadedUrl());
    }
}
