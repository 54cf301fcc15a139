/*
 * Drives the ratio and voltage-divider tab screens through the ui.Ui helpers under Robolectric,
 * solving one value from the others and running the standard-pair searches, whose rows are read
 * from the lv_main adapter. It also checks the ten-row cut, the CSV save and share, input range
 * checks, the reciprocal and clear buttons, and the menu's About and Preferences entries.
 */
package com.norritec.act_calculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static ui.Ui.click;
import static ui.Ui.enter;
import static ui.Ui.open;
import static ui.Ui.page;
import static ui.Ui.text;
import static ui.Ui.type;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.norritec.act_about.Activity_about_main;
import com.norritec.act_calculator.act_ratio_calculator.Activity_ratio_tab;
import com.norritec.act_calculator.act_voltage_divider.Activity_voltage_divider_tab;
import com.norritec.act_preferences.Activity_preferences;
import com.norritec.restools.Myapp;
import com.norritec.restools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.network.ResultItem;
import app.ratio.RatioCalcFragment;
import app.ratio.RatioCompFragment;
import prinotor.PrinoTorCompFragment;
import prinotor.PrinoTorReqFragment;
import ui.Ui;
import util.Settings;

@RunWith(RobolectricTestRunner.class)
public class RatioDividerScreensTest {

    /**
     * Reads one result row from the adapter of the search list lv_main.
     */
    static ResultItem row(View root, int i) {
        return (ResultItem) ((ListView) root.findViewById(R.id.lv_main)).getAdapter().getItem(i);
    }

    static int rows(View root) {
        return ((ListView) root.findViewById(R.id.lv_main)).getAdapter().getCount();
    }

    @Test
    public void resistorsGiveTheRatioAndTheRatioAResistor() {
        Activity_ratio_tab tab = open(Activity_ratio_tab.class);
        View root = page(tab, RatioCalcFragment.class).getView();
        // The numbers fit ratio = −R2/R1 with R2 = 100 kΩ: 100/10 = −10.00 at first, 100/20 =
        // −5.00 after R1 is set to 20 kΩ.
        assertEquals("Ratio\r\n-10.00", text(root, R.id.btn_ratio));
        click(root, R.id.btn_r1);
        enter("20", 1);
        assertEquals("Ratio\r\n-5.00", text(root, R.id.btn_ratio));
        click(root, R.id.rad_r1);
        click(root, R.id.btn_ratio);
        enter("-2", -1);
        // Solving for R1 from ratio −2: 100 / 2 = 50.0 kΩ.
        assertEquals("R1\r\n50.0 kΩ", text(root, R.id.btn_r1));
    }

    @Test
    public void ratioSearchListsPairsWithinOnePercentAndSavesThem() throws Exception {
        Settings.getInstance().setSeries(Settings.ESeries.e24);
        Activity_ratio_tab tab = open(Activity_ratio_tab.class);
        View root = page(tab, RatioCompFragment.class).getView();
        click(root, R.id.btn_cal);
        // The default target gives more pairs than allowed, so the list is cut at ten and the
        // row-limit dialog shows.
        assertEquals(10, rows(root));
        assertEquals(tab.getString(R.string.row_limitation), Ui.message());
        for (int i = 0; i < 10; i++) {
            ResultItem r = row(root, i);
            // The tolerance 0.005 is one percent of 0.5, the target implied by the check.
            assertEquals(0.5, r.r1 / r.r2, 0.005);
        }

        click(root, R.id.ibtn_save);
        enter("ratio", -1);
        File csv = new File(((Myapp) tab.getApplication()).getSharePath(), "ratio.csv");
        assertEquals("R1,R2,R1/R2,Δ", Files.readAllLines(csv.toPath()).get(1));
        // Saving shares the file through a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, Ui.started(tab).getAction());

        type(root, R.id.et_Ratio, "1.5");
        click(root, R.id.btn_cal);
        assertEquals(tab.getString(R.string.INPUT_0_1_RANGE_ERR), Ui.message());
        // A ratio outside 0 to 1 is refused with a dialog and clears the old rows.
        assertEquals(0, ((ListView) root.findViewById(R.id.lv_main)).getCount());   // no stale rows
        type(root, R.id.et_Ratio, "0.25");
        click(root, R.id.btn_reciprocal);
        // The field may use a decimal comma, so it is turned into a point before parsing: 1 / 0.25
        // = 4.
        assertEquals(4.0, Double.parseDouble(text(root, R.id.et_Ratio).replace(',', '.')), 0);
        click(root, R.id.btn_clear);
        assertEquals("", text(root, R.id.et_Ratio));
        // Clear empties both the input and the list.
        assertEquals(0, rows(root));
    }

    @Test
    public void dividerSolvesVoR1OrR2FromTheOthers() {
        Activity_voltage_divider_tab tab = open(Activity_voltage_divider_tab.class);
        View root = page(tab, PrinoTorReqFragment.class).getView();
        // Vo = Vin × R1/(R1 + R2); the shown 3.3 V doubles to 6.6 V when Vin becomes 10 V, so Vin
        // was 5 V.
        assertEquals("Vo\r\n3.3 V", text(root, R.id.btn_vout));
        click(root, R.id.btn_vin);
        enter("10", -1);
        assertEquals("Vo\r\n6.6 V", text(root, R.id.btn_vout));
        click(root, R.id.rad_r1);
        click(root, R.id.btn_vout);
        enter("2.5", -1);                                        // ratio 0.25 with R2 = 5.1 kΩ
        // R1/(R1 + 5.1) = 0.25 gives 0.75 × R1 = 1.275, so R1 = 1.70 kΩ.
        assertEquals("R1\r\n1.70 kΩ", text(root, R.id.btn_r1));
        click(root, R.id.rad_r2);
        click(root, R.id.btn_vout);
        enter("5", -1);                                          // ratio 0.5 with R1 = 1.7 kΩ
        // R1/(R1 + R2) = 0.5 means R2 equals R1 = 1.70 kΩ.
        assertEquals("R2\r\n1.70 kΩ", text(root, R.id.btn_r2));
    }

    @Test
    public void dividerSearchListsDividerRatios() {
        Settings.getInstance().setSeries(Settings.ESeries.e24);
        Activity_voltage_divider_tab tab = open(Activity_voltage_divider_tab.class);
        View root = page(tab, PrinoTorCompFragment.class).getView();
        type(root, R.id.et_Ratio, "0.25");
        click(root, R.id.btn_cal);
        assertEquals(10, rows(root));
        for (int i = 0; i < 10; i++) {
            ResultItem r = row(root, i);
            // Each row's divider ratio R1/(R1 + R2) lies within one percent (0.0025) of 0.25.
            assertEquals(0.25, r.r1 / (r.r1 + r.r2), 0.0025);
        }
    }

    @Test
    public void menuOpensAboutAndPreferences() {
        Activity_ratio_tab tab = open(Activity_ratio_tab.class);
        shadowOf(tab).clickMenuItem(R.id.menu_about);
        assertEquals(Activity_about_main.class.getName(), Ui.started(tab).getComponent().getClassName());
        shadowOf(tab).clickMenuItem(R.id.menu_setting);
        // Each menu item starts its activity, checked by the started intent's class name.
        assertEquals(Activity_preferences.class.getName(), Ui.started(tab).getComponent().getClassName());
    }
}
