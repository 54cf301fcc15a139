/*
 * Drives the main screen and the screens it opens through Robolectric: the ten-entry grid and its
 * columns per orientation, the exit, rate and what's-new dialogs, the settings, about, preference,
 * share and email paths, the storage permission answers and the billing unlock. Most tests start a
 * screen with Ui.open, act through Ui.click and Ui.press, and read launches with Ui.started, which
 * consumes the next started Intent, so each check takes the Intents in the order they were
 * launched. The static test purchases and the chosen E series are put back after each test.
 */
package com.norritec.restools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ui.Ui.click;
import static ui.Ui.open;
import static ui.Ui.press;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.norritec.act_about.Activity_about_main;
import com.norritec.act_calculator.act_ohm.Activity_ohm;
import com.norritec.act_calculator.act_ratio_calculator.Activity_ratio_tab;
import com.norritec.act_calculator.act_res_color_code.Activity_res_color_code;
import com.norritec.act_calculator.act_temp_coe.Activity_temp_coe;
import com.norritec.act_calculator.act_voltage_divider.Activity_voltage_divider_tab;
import com.norritec.act_calculator.ser_para.res.Activity_res_parallel_tab;
import com.norritec.act_calculator.ser_para.res.Activity_res_series_tab;
import com.norritec.act_calculator.smd_res.Activity_smd_res;
import com.norritec.act_calculator.star_delta_res.Activity_star_delta_res;
import com.norritec.act_calculator.tolerance.Activity_comp_value;
import com.norritec.act_preferences.Activity_preferences;
import com.norritec.act_tolerance.Activity_tolerance;
import com.norritec.act_whatsnew.Activity_whatsnew;
import com.norritec.fm.fileManager_activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;
import java.util.Random;

import app.network.ResultItem;
import app.ratio.RatioCompFragment;
import ui.Ui;
import util.Settings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void reset() {
        // BillingClient keeps added purchases in a static list, so without this a purchase added
        // in one test would make every later test start unlocked.
        BillingClient.clearTestPurchases();
        // settingsButtonPicksTheSeriesTheRatioSearchUses expects the series to switch to E12;
        // setting it back to e24 here means later tests do not depend on which tests ran before
        // them.
        Settings.getInstance().setSeries(Settings.ESeries.e24);
    }

    static String startedClass(Activity a) {
        // Ui.started consumes the next started Intent, so two calls in a row check two different
        // launches, and a call with nothing started returns null and fails here with a
        // NullPointerException.
        return Ui.started(a).getComponent().getClassName();
    }

    static void seenWhatsNew(Context c) {
        // commit writes synchronously, so the next launch already reads version 1 as seen and the
        // what's-new dialog that a first launch shows stays away and cannot be mistaken for the
        // rate dialog.
        c.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("WHATSNEW_SEEN_VERSION", 1).commit();
    }

    /**
     * A generator whose next nextInt(3) is 1, the draw that checks for a left message.
     */
    static Random drawingOne() {
        // Tries seeds 0, 1, 2 and so on, and returns a fresh Random with the first match; equal
        // seeds give equal sequences, so that generator's first nextInt(3) is again 1.
        for (long seed = 0; ; seed++) {
            if (new Random(seed).nextInt(3) == 1) return new Random(seed);
        }
    }

    @Test
    public void gridShowsTenCalculatorsAndEachTapOpensIt() {
        MainActivity main = open(MainActivity.class);
        GridView gv = main.findViewById(R.id.gv);
        Class<?>[] screens = {Activity_res_color_code.class, Activity_comp_value.class, Activity_smd_res.class,
                Activity_temp_coe.class, Activity_res_parallel_tab.class, Activity_res_series_tab.class,
                Activity_ratio_tab.class, Activity_voltage_divider_tab.class, Activity_ohm.class, Activity_star_delta_res.class};
        // The assert fixes the entry count at 10, which must match the length of screens above,
        // because the loop indexes that array by grid position.
        assertEquals(10, gv.getAdapter().getCount());
        assertEquals(2, gv.getNumColumns());
        for (int i = 0; i < 10; i++) {
            // The view argument is null and the id equals the position, so only the position picks
            // the entry; screens[i] gives the class that is expected to open for position i.
            gv.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), startedClass(main));
        }
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-mdpi")                     // a tablet of 9 inches may rotate
    public void tabletGridFollowsTheOrientation() {
        // The controller is kept so the same activity can go through configuration changes; gv is
        // looked up once before them, so the test expects that view to be updated in place rather
        // than replaced.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup();
        GridView gv = turned.get().findViewById(R.id.gv);
        RuntimeEnvironment.setQualifiers("+land");
        turned.configurationChange();
        Ui.idle();
        assertEquals(4, gv.getNumColumns());
        RuntimeEnvironment.setQualifiers("+port");
        turned.configurationChange();
        Ui.idle();
        assertEquals(2, gv.getNumColumns());

        // Landscape is set before a fresh start, so this checks the column count chosen at
        // creation as well as the one chosen on a change.
        RuntimeEnvironment.setQualifiers("+land");
        GridView started = open(MainActivity.class).findViewById(R.id.gv);
        assertEquals(4, started.getNumColumns());
    }

    @Test
    public void backAsksBeforeExitAndMoreAppsOpensTheStore() {
        MainActivity main = open(MainActivity.class);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.EXIT_PROGRAM), Ui.message());
        // Each Back press shows a new dialog, and press always acts on the latest one; the neutral
        // button is expected to open the store search without ending the screen.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("market://search?q=pub:norritec", Ui.started(main).getDataString());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateIsAskedOnTheTenthLaunchAndLaterPostponesIt() {
        // The activity is only built and never set up, so no launch is counted; it just supplies
        // the application context whose preferences hold the counters.
        Context app = Robolectric.buildActivity(MainActivity.class).get().getApplicationContext();
        seenWhatsNew(app);
        for (int launch = 1; launch < 10; launch++) {
            open(MainActivity.class);
            // Launches 1 to 9 must show no dialog at all, and seenWhatsNew above is what keeps the
            // what's-new dialog out of this check.
            assertTrue(Ui.dialog() == null);
        }
        MainActivity tenth = open(MainActivity.class);
        assertEquals(tenth.getString(R.string.RATE_DESC), Ui.message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.norritec.restools", Ui.started(tenth).getDataString());

        // Storing 9 makes the next launch the tenth again, so the rate dialog comes back and its
        // negative button, which postpones, can be checked to reset the count to 0.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("RATE_LAUNCH_COUNT", 9).commit();
        open(MainActivity.class);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("RATE_LAUNCH_COUNT", -1));
    }

    @Test
    public void whatsNewShowsOnANewVersionUntilSeen() {
        MainActivity main = open(MainActivity.class);
        assertEquals(main.getString(R.string.whatsnew), shadowOf(Ui.dialog()).getTitle().toString());
        assertTrue(Ui.message().startsWith("1.0:"));
        press(DialogInterface.BUTTON_POSITIVE);
        MainActivity again = open(MainActivity.class);
        // Ui.dialog returns the latest dialog ever shown, which here is still the first launch's
        // dismissed dialog, so the check is that it is no longer showing rather than that there is
        // none.
        assertFalse(Ui.dialog().isShowing());

        click(again.getWindow().getDecorView(), R.id.ibtn_whatsnew);
        Intent intent = Ui.started(again);
        assertEquals(Activity_whatsnew.class.getName(), intent.getComponent().getClassName());
        // The started Intent is fed to a real build of the page so the text it shows can be read.
        Activity_whatsnew page = Robolectric.buildActivity(Activity_whatsnew.class, intent).setup().get();
        assertTrue(Ui.text(page.getWindow().getDecorView(), R.id.tv_text).startsWith("1.0:"));
    }

    @Test
    public void settingsButtonPicksTheSeriesTheRatioSearchUses() {
        MainActivity main = open(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.ibtn_setting);
        Intent intent = Ui.started(main);
        assertEquals(Activity_tolerance.class.getName(), intent.getComponent().getClassName());
        Activity_tolerance settings = Robolectric.buildActivity(Activity_tolerance.class, intent).setup().get();
        ListView lv = settings.findViewById(R.id.lv);
        // lv has item 1 clicked, which is E12 per the inline comment, and the screen is expected
        // to finish right after the pick.
        lv.performItemClick(null, 1, 1);                           // E12
        assertTrue(settings.isFinishing());
        Settings.getInstance().setSeries(Settings.ESeries.e24);      // the choice is read back from the preferences

        Activity_ratio_tab ratio = open(Activity_ratio_tab.class);
        assertEquals(Settings.ESeries.e12, Settings.getInstance().getSeries());
        android.view.View page = Ui.page(ratio, RatioCompFragment.class).getView();
        click(page, R.id.btn_cal);
        ListView rows = page.findViewById(R.id.lv_main);
        boolean sawE24Only = false;
        // E24 adds values such as 1.1 and 1.3 that E12 lacks, so any R2 result starting with
        // either would show the search still used E24.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            ResultItem r = (ResultItem) rows.getAdapter().getItem(i);
            if (r.r2Text.startsWith("1.1") || r.r2Text.startsWith("1.3")) sawE24Only = true;
        }
        assertFalse(sawE24Only);
    }

    @Test
    public void aboutPreferencesAndLanguage() {
        MainActivity main = open(MainActivity.class);
        click(main.getWindow().getDecorView(), R.id.btn_about);
        Intent about = Ui.started(main);
        assertEquals(Activity_about_main.class.getName(), about.getComponent().getClassName());
        Activity_about_main page = Robolectric.buildActivity(Activity_about_main.class, about).setup().get();
        assertTrue(Ui.text(page.getWindow().getDecorView(), R.id.tv_text).startsWith("Resistor Tools\n1.0"));
        assertEquals(page.getString(R.string.about), ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());

        click(main.getWindow().getDecorView(), R.id.btn_pref);
        Intent pref = Ui.started(main);
        assertEquals(Activity_preferences.class.getName(), pref.getComponent().getClassName());
        // The preference screen is set up only so it exists; the language is written straight into
        // the default preferences and the result is then delivered by hand.
        Robolectric.buildActivity(Activity_preferences.class, pref).setup();
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("language", "de").commit();
        // Answering RESULT_OK to the preference request is expected to make the main screen finish
        // and start itself again, picking up the new language.
        shadowOf(main).receiveResult(pref, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());                             // the screen restarts
        assertEquals(MainActivity.class.getName(), startedClass(main));

        Activity_ohm ohm = open(Activity_ohm.class);
        assertEquals("de", Locale.getDefault().getLanguage());
        // A screen opened after the change must have German both as the default locale and in its
        // own resource configuration.
        assertEquals("de", ohm.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void shareOpensAPickedFileOfTheShareFolder() throws Exception {
        MainActivity main = open(MainActivity.class);
        // The file is written into the folder Myapp reports for sharing, the same folder the
        // picker is expected to open with.
        File saved = new File(((Myapp) main.getApplication()).getSharePath(), "pairs.csv");
        Files.write(saved.toPath(), "a,b\r\n".getBytes());
        click(main.getWindow().getDecorView(), R.id.btn_share);
        Intent pick = Ui.started(main);
        assertEquals(saved.getParent(), pick.getStringExtra("DEF_FILE_OR_PATH"));

        fileManager_activity picker = Robolectric.buildActivity(fileManager_activity.class, pick).setup().get();
        ((ListView) picker.findViewById(R.id.lv)).performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(saved.getAbsolutePath(), result.getStringExtra("FILENAME"));

        // The picker's result Intent, with FILENAME set, goes back to the main screen as if the
        // picker had returned it.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, result);
        Intent view = ((Intent) Ui.started(main).getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The chooser wraps a view Intent whose data is a FileProvider content URI for the picked
        // file rather than a file path.
        assertEquals("content://com.norritec.restools.fileprovider/share/pairs.csv", view.getDataString());
    }

    @Test
    public void aLeftMessageIsOfferedBeforeAnEntryOpensAndEmailSendsIt() throws Exception {
        MainActivity main = open(MainActivity.class);
        Files.write(new File(main.getFilesDir(), "message.txt").toPath(), "please call".getBytes());
        // Fixes the random draw so that this tap runs the left-message check instead of opening
        // the entry directly.
        main.random = drawingOne();
        ((GridView) main.findViewById(R.id.gv)).performItemClick(null, 0, 0);
        assertEquals("Message:please call", Ui.message());
        press(DialogInterface.BUTTON_NEGATIVE);                       // Email
        Intent chooser = Ui.started(main);
        // The Email button starts a chooser, and the mail Intent it offers is read from
        // EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("please call", mail.getStringExtra(Intent.EXTRA_TEXT));
        // The chooser was consumed above, so null here means the tap started nothing else.
        assertTrue(Ui.started(main) == null);                          // the entry did not open
    }

    @Test
    public void storagePermissionAnswerCreatesTheFolderOrExplains() {
        MainActivity main = open(MainActivity.class);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The result is delivered directly for request code 2000 with no prior request; with
        // storage mounted, a grant is expected to create the EE_Calculator folder.
        main.onRequestPermissionsResult(2000, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(Environment.getExternalStorageDirectory(), "EE_Calculator").isDirectory());

        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], true);
        // A denial while the rationale is still allowed is expected to explain and ask again.
        main.onRequestPermissionsResult(2000, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.PERMISSION_STORAGE_FIRST), Ui.message());

        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], false);
        // A denial with no rationale allowed is expected to send the user to settings, and the
        // positive button opens this app's details page by package URI.
        main.onRequestPermissionsResult(2000, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.PERMISSION_STORAGE_POST_SETTING), Ui.message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("package:com.norritec.restools", Ui.started(main).getDataString());
    }

    @Test
    public void billingLeavesTheAppLimitedUntilTheUnlockIsOwned() {
        MainActivity main = open(MainActivity.class);
        // The billing calls answer through Handler posts on the main looper; idling for a second
        // runs them before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(((Myapp) main.getApplication()).isDataLoaded());

        // BillingClient copies the static purchase list at query time, so the purchase must be
        // added before the next screen starts its query.
        BillingClient.addTestPurchase(new Purchase("sku_res_tools_unlock", "token", true));
        MainActivity unlocked = open(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((Myapp) unlocked.getApplication()).isDataLoaded());
    }
}
