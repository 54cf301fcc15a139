/*
 * Drives the resistor parallel and series tab screens through the ui.Ui helpers under Robolectric.
 * It covers the two-resistor solver in both directions, the entry lists with their ten-entry limit
 * that lifts once Myapp.setDataLoaded is called, and the pair searches that list standard-value
 * pairs within one percent of 12.3 kΩ. The parallel search is also saved as CSV and shared. Each
 * test sets or relies on the global Settings series.
 */
package com.norritec.act_calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ui.Ui.click;
import static ui.Ui.enter;
import static ui.Ui.open;
import static ui.Ui.page;
import static ui.Ui.press;
import static ui.Ui.text;
import static ui.Ui.type;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.norritec.act_calculator.ser_para.res.Activity_res_parallel_tab;
import com.norritec.act_calculator.ser_para.res.Activity_res_series_tab;
import com.norritec.restools.Myapp;
import com.norritec.restools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.network.ResultItem;
import app.parallel.ParallelCompFragment;
import app.parallel.ParallelMultFragment;
import app.parallel.ParallelResistorFragment;
import app.parallel.SeriesComponentFragment;
import app.parallel.SeriesResistorFragment;
import ui.Ui;
import util.Settings;

@RunWith(RobolectricTestRunner.class)
public class ParallelSeriesScreensTest {

    /**
     * Both list fragments show their entries in a ListView with id lv.
     */
    static ListView list(View root) {
        return root.findViewById(R.id.lv);
    }

    @Test
    public void twoResistorsGiveReqAndReqWithR1GivesR2() {
        Activity_res_parallel_tab tab = open(Activity_res_parallel_tab.class);
        View root = page(tab, ParallelResistorFragment.class).getView();
        // The opening values fit R1 = 10 kΩ and R2 = 15 kΩ: 10 × 15 / 25 = 6.00 kΩ.
        assertEquals("Req\r\n6.00 k", text(root, R.id.btn_req));
        click(root, R.id.btn_r1);
        enter("20", 1);
        // With R1 = 20 kΩ: 20 × 15 / 35 = 8.57 kΩ.
        assertEquals("Req\r\n8.57 k", text(root, R.id.btn_req));
        click(root, R.id.btn_r1);
        press(DialogInterface.BUTTON_NEGATIVE);
        // The negative button drops the edit and keeps R1 at 20.0 kΩ.
        assertEquals("R1\r\n20.0 k", text(root, R.id.btn_r1));

        click(root, R.id.rad_z2);
        // Choosing R2 as the output disables its button and makes Req the input.
        assertTrue(!root.findViewById(R.id.btn_r2).isEnabled());
        click(root, R.id.btn_req);
        enter("6", 1);
        // R2 = 1 / (1/6 − 1/20) = 60/7 ≈ 8.57 kΩ.
        assertEquals("R2\r\n8.57 k", text(root, R.id.btn_r2));
    }

    @Test
    public void parallelListAddsEditsDeletesAndStopsAtTenEntries() {
        Activity_res_parallel_tab tab = open(Activity_res_parallel_tab.class);
        View root = page(tab, ParallelMultFragment.class).getView();
        ListView lv = list(root);
        // The list starts with nine entries.
        assertEquals(9, lv.getAdapter().getCount());
        click(root, R.id.btn_add);
        enter("1", 1);
        assertEquals(10, lv.getAdapter().getCount());
        // The total after adding a tenth 1 kΩ entry.
        assertEquals("Req = 160 Ω", text(root, R.id.tv_result));

        click(root, R.id.btn_add);                                  // the limited edition stops here
        // Ui.message reads the message of the dialog that is showing.
        assertEquals(tab.getString(R.string.serpar_limitation), Ui.message());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(10, lv.getAdapter().getCount());

        // Clicking the row at position 9 opens the edit dialog for the tenth entry.
        lv.performItemClick(null, 9, 9);
        enter("1", 2);                                              // R10 becomes 1 MΩ
        assertEquals("Req = 190 Ω", text(root, R.id.tv_result));
        // A long click asks for deletion; the looper must run before the confirm dialog can be
        // pressed.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 9, 9);
        Ui.idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(9, lv.getAdapter().getCount());

        ((Myapp) tab.getApplication()).setDataLoaded();            // unlocked: no limit
        click(root, R.id.btn_add);
        enter("1", 1);
        click(root, R.id.btn_add);
        enter("1", 1);
        // Unlocked, two more adds give eleven entries with no limit dialog.
        assertEquals(11, lv.getAdapter().getCount());
    }

    @Test
    public void parallelPairSearchListsPairsWithinOnePercentSavesAndShares() throws Exception {
        Settings.getInstance().setSeries(Settings.ESeries.e24);
        Activity_res_parallel_tab tab = open(Activity_res_parallel_tab.class);
        ((ViewPager) tab.findViewById(R.id.pager)).setCurrentItem(2);
        Ui.idle();
        View root = page(tab, ParallelCompFragment.class).getView();
        click(root, R.id.btn_calculate);
        List<ResultItem> rows = ParallelCompFragment.results;
        assertEquals(10, rows.size());                              // cut at ten rows
        assertEquals(tab.getString(R.string.row_limitation), Ui.message());
        for (ResultItem r : rows) {
            // The tolerance 123 is 1 % of 12300, so each pair's parallel value lies within one
            // percent of the default target.
            assertEquals(12300, 1 / (1 / r.r1 + 1 / r.r2), 123);
            // dc holds the percent deviation of the combined value in freq: 12330 gives (12330 −
            // 12300) / 12300 × 100 ≈ +0.24 %.
            assertEquals(r.dc, (r.freq - 12300) / 12300 * 100, 1e-9);
        }

        click(root, R.id.ibtn_save);
        enter("pairs", -1);
        File csv = new File(((Myapp) tab.getApplication()).getSharePath(), "pairs.csv");
        List<String> lines = Files.readAllLines(csv.toPath());
        // Twelve lines: the title, the header and the ten result rows.
        assertEquals(12, lines.size());
        assertEquals("R1,R2,R1 // R2,Δ", lines.get(1));
        Intent share = Ui.started(tab);
        // The started intent is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        type(root, R.id.et_R, "20");
        ((android.widget.Spinner) root.findViewById(R.id.spinner_R)).setSelection(2);
        click(root, R.id.btn_calculate);
        // 20 with the third unit falls outside 1 Ω to 10 MΩ, so a toast refuses it.
        assertEquals("Resistance range 1Ω ~ 10MΩ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) root.findViewById(R.id.lv_main)).getCount());   // no stale rows

        ((Myapp) tab.getApplication()).setDataLoaded();
        ((android.widget.Spinner) root.findViewById(R.id.spinner_R)).setSelection(1);
        type(root, R.id.et_R, "12.3");
        click(root, R.id.btn_calculate);
        // Unlocked, the same 12.3 search is no longer cut at ten rows.
        assertTrue(rows.size() > 10);
    }

    @Test
    public void seriesListSumsItsEntriesAndStopsAtTen() {
        Activity_res_series_tab tab = open(Activity_res_series_tab.class);
        View root = page(tab, SeriesResistorFragment.class).getView();
        // The opening entries sum to 67.6 kΩ.
        assertEquals("Req = 67.6 kΩ", text(root, R.id.tv_result));
        click(root, R.id.btn_add);
        enter("2.4", 1);
        assertEquals("Req = 70.0 kΩ", text(root, R.id.tv_result));
        list(root).performItemClick(null, 0, 0);
        enter("5.7", 1);
        // The first entry was 4.7 kΩ: replacing it with 5.7 kΩ adds 1.0 kΩ.
        assertEquals("Req = 71.0 kΩ", text(root, R.id.tv_result));
        click(root, R.id.btn_add);
        // With nine opening entries and one added, the list is at ten, so a further add shows the
        // limit dialog.
        assertEquals(tab.getString(R.string.serpar_limitation), Ui.message());
        press(DialogInterface.BUTTON_NEGATIVE);
        list(root).getOnItemLongClickListener().onItemLongClick(list(root), null, 0, 0);
        Ui.idle();
        press(DialogInterface.BUTTON_POSITIVE);
        // Deleting the 5.7 kΩ first entry: 71.0 − 5.7 = 65.3 kΩ.
        assertEquals("Req = 65.3 kΩ", text(root, R.id.tv_result));
        click(root, R.id.btn_clear);
        // Clearing leaves no entries, and the total shows dashes.
        assertEquals("Req = ---", text(root, R.id.tv_result));
    }

    @Test
    public void seriesPairSearchListsPairsWithinOnePercent() {
        Settings.getInstance().setSeries(Settings.ESeries.e24);
        Activity_res_series_tab tab = open(Activity_res_series_tab.class);
        View root = page(tab, SeriesComponentFragment.class).getView();
        click(root, R.id.btn_calculate);
        List<ResultItem> rows = SeriesComponentFragment.results;
        assertEquals(10, rows.size());
        // Each pair sums to within one percent (123 Ω) of 12300 Ω.
        for (ResultItem r : rows) assertEquals(12300, r.r1 + r.r2, 123);
        assertEquals("12 kΩ", rows.get(0).r1Text);
        // The first row is 12 kΩ + 300 Ω = 12.3 kΩ exactly, with each value shown with its unit.
        assertEquals("300 Ω", rows.get(0).r2Text);
        type(root, R.id.et_R, "");
        click(root, R.id.btn_calculate);
        // An empty input clears the list.
        assertEquals(0, ((ListView) root.findViewById(R.id.lv_main)).getCount());
    }
}
