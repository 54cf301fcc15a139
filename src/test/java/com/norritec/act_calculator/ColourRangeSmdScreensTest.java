/*
 * Drives the colour-code, tolerance and SMD marking screens through the ui.Ui helpers under
 * Robolectric, checking shown values, the drawn resistor bitmap, kept choices and the pages that
 * buttons start.
 */
package com.norritec.act_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static ui.Ui.click;
import static ui.Ui.open;
import static ui.Ui.select;
import static ui.Ui.text;
import static ui.Ui.type;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.norritec.act_calculator.act_res_color_code.Activity_res_color_code;
import com.norritec.act_calculator.smd_res.Activity_smd_res;
import com.norritec.act_calculator.tolerance.Activity_comp_value;
import com.norritec.common.Activity_html;
import com.norritec.restools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import ui.Ui;

/**
 * Native graphics make the resistor bitmap hold real pixels, which firstBandPixel compares.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourRangeSmdScreensTest {

    /**
     * Reads one pixel of the bitmap in iv_res, so a changed first band shows up as a changed
     * colour.
     */
    static int firstBandPixel(View root) {
        Bitmap b = ((BitmapDrawable) ((ImageView) root.findViewById(R.id.iv_res)).getDrawable()).getBitmap();
        return b.getPixel(210, 70);   // inside slot 1, where a 4-band resistor's first digit goes
    }

    @Test
    public void pickedBandsChangeValueAndDrawingAndAreKept() {
        ActivityController<Activity_res_color_code> c = Robolectric.buildActivity(Activity_res_color_code.class).setup();
        Ui.idle();
        View root = c.get().getWindow().getDecorView();
        // The screen opens at 4.7 kΩ ±5%, so the first band starts out yellow.
        assertEquals("4.7 kΩ ±5%", text(root, R.id.tv_value));
        int yellow = firstBandPixel(root);

        // Index 1 on the first digit gives 1: 4.7 kΩ becomes 1.7 kΩ, and the band's pixel must
        // change colour.
        select(root, R.id.spinner1, 1);
        assertEquals("1.7 kΩ ±5%", text(root, R.id.tv_value));
        assertNotEquals(yellow, firstBandPixel(root));
        // Index 2 on the multiplier band moves the value one decade up: 1.7 kΩ becomes 17.0 kΩ.
        select(root, R.id.spinner_band, 2);
        assertEquals("17.0 kΩ ±5%", text(root, R.id.tv_value));
        c.pause().stop().destroy();

        // A new instance shows 1.7 kΩ after the first was destroyed, so the picks are saved and
        // reloaded.
        View again = open(Activity_res_color_code.class).getWindow().getDecorView();
        assertEquals("1.7 kΩ ±5%", text(again, R.id.tv_value));
    }

    @Test
    public void valueAndTolerancesGiveLowerAndUpperBound() {
        View root = open(Activity_comp_value.class).getWindow().getDecorView();
        select(root, R.id.spinner_upper, 3);                  // ±10 %, the sync box copies it down
        click(root, R.id.btn_calculate);
        // Both ±10 % on 10 kΩ: 10 × 0.9 = 9.000 kΩ and 10 × 1.1 = 11.00 kΩ.
        assertEquals("Lower value = 9.000 kΩ\r\nUpper value = 11.00 kΩ", text(root, R.id.tv_result));

        ((CheckBox) root.findViewById(R.id.cb_sync)).setChecked(false);
        select(root, R.id.spinner_lower, 2);                  // ±5 %, the upper stays
        click(root, R.id.btn_calculate);
        // Unsynced, only the lower bound follows the ±5 %: 10 × 0.95 = 9.500 kΩ.
        assertEquals("Lower value = 9.500 kΩ\r\nUpper value = 11.00 kΩ", text(root, R.id.tv_result));
    }

    @Test
    public void valuesAndMarkingsConvertBothWays() {
        Activity_smd_res smd = open(Activity_smd_res.class);
        View root = smd.getWindow().getDecorView();
        type(root, R.id.et_R, "47");
        select(root, R.id.spinner_R, 1);
        click(root, R.id.btn_calculate);
        // 47 in the kilo unit gives three-digit marking 473 (47 × 10^3), with the value echoed as
        // 47.0 k.
        assertEquals("473", text(root, R.id.tv_res_marking));
        assertEquals("47.0 k", text(root, R.id.tv_res_value));
        select(root, R.id.spinner_marking, 1);
        click(root, R.id.btn_calculate);
        // Index 1 picks the four-digit marking: 470 × 10^2 gives 4702.
        assertEquals("4702", text(root, R.id.tv_res_marking));
        type(root, R.id.et_R, "100");
        select(root, R.id.spinner_R, 0);
        select(root, R.id.spinner_marking, 2);
        click(root, R.id.btn_calculate);
        // 100 Ω in EIA-96 marking gives 01A.
        assertEquals("01A", text(root, R.id.tv_res_marking));

        click(root, R.id.rad_marking2value);
        // Switching the direction shows the marking input row.
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_marking).getVisibility());
        type(root, R.id.et_marking, "68b");
        click(root, R.id.btn_calculate);
        // A lower-case multiplier letter is accepted: 68b reads back as 4.99 k.
        assertEquals("4.99 k", text(root, R.id.tv_res_value));
        select(root, R.id.spinner_marking, 0);
        type(root, R.id.et_marking, "4r7");
        click(root, R.id.btn_calculate);
        // A lower-case r also marks the decimal point, giving 4.70.
        assertEquals("4.70", text(root, R.id.tv_res_value));
        type(root, R.id.et_marking, "4K7");
        click(root, R.id.btn_calculate);
        // A letter other than R in a three- or four-digit marking is refused with a toast.
        assertEquals("Invalid marking input !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tableButtonOpensTheMarkingPage() {
        Activity_smd_res smd = open(Activity_smd_res.class);
        click(smd.getWindow().getDecorView(), R.id.btn_table);
        // Ui.started gives the intent the screen started.
        Intent intent = Ui.started(smd);
        assertEquals(Activity_html.class.getName(), intent.getComponent().getClassName());
        Activity_html page = Robolectric.buildActivity(Activity_html.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // The HTML page shows the SMD marking table from the app's assets.
        assertEquals("file:///android_asset/smd_marking.htm", shadowOf(web).getLastLoadedUrl());
    }
}
