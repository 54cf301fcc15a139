/*
 * Main launcher screen: it shows a grid of resistor calculators and opens the one tapped, and it
 * handles the back key, rating and what's-new prompts, file selection and in-app purchase state.
 * onCreate sets the locale (through MyLangCompat), loads preferences into Settings, binds views,
 * builds the menu and creates demoDataList and messageHandler. Every onResume then runs a billing
 * chain: connect, queryProductPrice, loadPurchaseHistory, and then a delayed message tagged 3000
 * to MainHandler. That message calls checkDemoUnlocked, which may set Myapp's loaded flag. New
 * purchases reach onPurchasesUpdated and handlePurchase, which acknowledges them and posts the
 * same tagged message.
 */
package com.norritec.restools;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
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
import com.norritec.inapp.DemoData;

import dialog.ConfirmDialog;
import dialog.DialogCallback;
import iap.PurchaseSync;
import iap.ReleaseSkuList;
import market.MarketUtil;
import util.DialogUtil;
import util.EmailSender;
import util.FileOpener;
import util.FileUtil;
import util.MessageChecker;
import util.MessageInfo;
import util.NumberUtil;
import util.PermissionUtil;
import util.PrefUtil;
import util.ResistorListAdapter;
import util.ScreenUtil;
import util.Settings;
import util.StringTable;
import whatsnew.WhatsNewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements PurchasesUpdatedListener because queryPurchases registers this activity with
 * setListener(this), so the billing client reports new purchases to onPurchasesUpdated; the click
 * listener serves the what's-new and setting buttons.
 */
public class MainActivity extends MyLangCompat implements View.OnClickListener , PurchasesUpdatedListener
{
    /**
     * Public and static so other classes, such as Myapp, log under the same tag.
     */
    public static String logTag = "EECAL";
    private static final byte[] SALT = new byte[20];
    Context context = this;

    final int firstItemId = 1, secondItemId = 2, thirdItemId = 3, fourthItemId = 4;
    /**
     * These are the ids given to the MenuItem2 entries in buildMenuItems; a tapped item is looked
     * up by grid position, not by this id.
     */
    final int zeroItemId = 0, oneItemId = 1, twoItemId = 2, threeItemId = 3, fourItemId = 4,fiveItemId = 5,sixItemId = 6;
    final int sevenItemId = 7, eightItemId = 8, nineItemId = 9;

    /**
     * Checked in onRequestPermissionsResult to pick out the storage permission reply.
     */
    final int permissionRequestCode = 2000; // permission_request_code
    int lastState;

    ProgressBar progressBar;
    ImageButton whatsNewButton, settingButton;
    GridView gridView;
    WhatsNewHelper whatsNewHelper;
    /**
     * Raw list of MenuItem2; its order is the grid order, so a grid position is also a list index.
     */
    ArrayList menuItems;
    MenuAdapter menuAdapter;
    /**
     * Created in onCreate; it passes any non-null message on to handleAsyncMessage.
     */
    private Handler handler;    // async handler
    Myapp app;
    Random random;


    // Google billing related variable
    private BillingClient billingClient;
    /**
     * Set from the product details response; the product details are also applied to demoDataList.
     */
    List skuDetailsList;
    /**
     * Set from the purchase history response before it is applied to demoDataList and synced to
     * Myapp.
     */
    List purchaseList;

    final int purchaseDelayMs = 1000;
    final String[] encodedPartsA = new String[]{
            "34wDBhsvFwkPMyILJi88dWgiegYTFBMBDBUGOQ8VbXMcHAMGESIdBAwFDDs8IB1GZycJcwQPYAEj",
            "OxU3LwBoKy0DHRg9P1wdFg8wMXcTMRUnHi4vFCJ5EwZzfAoVFCgmAjkZKgkZQgcNHQc2DCcUNRUf",
            "EzcOMgRhPiU9FDZhMCtsfDQoMGF8MhM9KAp9LjR6ZH0RAnIhBRgTKHd5ajt3dS17FxhrD1xiBx0N",
            "OQonLQhmLT4GHgJYHyEcNjUNLz5iZWYKNwYMRWUcCScQdgUVYh0FSj4eNkZjDX1wNzA8cQM5fhwd",
            "PgJ7OxF6cCIdIHYqHh5OCBwSfWdgGnMADDQQOjwAPR48bEETJRwICxU7aH4SHEkMcDBFGi8APCcU",
            "JCQUO3EyVzsTewIhHTIzAWJmUQUgO2QmNjl9FH0VCQEbOQw9AR9bOBEPJgQcN3Y5OBACfW9jCikM",
            "Dz8GASwsHyg4CzI/HTRgMDp0HBMDMQAeDHgaAy0BKG4QJQYeICwDCDlXHwQDABMUFwU=",};
    final String[] encodedPartsB = new String[]{
            "ZtwDBhsvFwkPMyILJi88dWgiegYTFBMBDBUGOQ8VbXMcHAMGESIdBAwFDDs8IB1GZycJcwQPYAEj",
            "EzcOMgRhPiU9FDZhMCtsfDQoMGF8MhM9KAp9LjR6ZH0RAnIhBRgTKHd5ajt3dS17FxhrD1xiBx0N",
            "OQonLQhmLT4GHgJYHyEcNjUNLz5iZWYKNwYMRWUcCScQdgUVYh0FSj4eNkZjDX1wNzA8cQM5fhwd",
            "JCQUO3EyVzsTewIhHTIzAWJmUQUgO2QmNjl9FH0VCQEbOQw9AR9bOBEPJgQcN3Y5OBACfW9jCikM",
            "OxU3LwBoKy0DHRg9P1wdFg8wMXcTMRUnHi4vFCJ5EwZzfAoVFCgmAjkZKgkZQgcNHQc2DCcUNRUf",
            "PgJ7OxF6cCIdIHYqHh5OCBwSfWdgGnMADDQQOjwAPR48bEETJRwICxU7aH4SHEkMcDBFGi8APCcU",
            "Dz8GASwsHyg4CzI/HTRgMDp0HBMDMQAeDHgaAy0BKG4QJQYeICwDCDlXHwQDABMUFwU=",};
    final String[] skuIds = new String[]{
            "sku_res_tools_unlock",
    };
    /**
     * Replaced by loadDemoData in onCreate; selectedDemoIndex and the startIndex..endIndex range
     * both index into this list.
     */
    ArrayList demoDataList = new ArrayList();
    /**
     * -1 means no demo is selected; handlePurchase ignores purchases while the value is outside
     * 0..size-1.
     */
    int selectedDemoIndex = -1;   // current demo index to be purchased
    /**
     * Both bounds are 0 and checkDemoUnlocked loops inclusively, so only demoDataList entry 0
     * decides whether the data counts as loaded.
     */
    final int startIndex=0,endIndex = 0;

    // ================= async handler =========================================
    MainHandler messageHandler;

    /**
     * Static handler that keeps only a weak reference to the activity.
     */
    private static class MainHandler extends Handler {
        /**
         * Weak so that a delayed message still queued does not keep a finished activity alive;
         * once the activity is collected, get() returns null and the message is dropped.
         */
        private final WeakReference activityRef;

        /**
         * Instantiates a new Main handler.
         *
         * @param activity the activity
         */
        public MainHandler(MainActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null)
                return;

            // 3000 is the tag that handlePurchase and loadPurchaseHistory put in arg2; messages
            // with any other arg2 are ignored.
            if (msg.arg2 == 3000 ) {
                MainActivity context = (MainActivity) activityRef.get();
                if (context != null) {
                    context.onDemoUnlockUpdate(msg);
                }
            }
        }
    }
    
    /**
     * Open file manager to select file
     */
    public void startFileSelect() {
        // Request code 3 routes the result to onActivityResult, which reads the chosen path from
        // the "FILENAME" extra.
        Intent intent = new Intent(context, fileManager_activity.class);
        Bundle b = new Bundle();
        b.putInt("TYPE", 2);
        b.putString("FILTER", "*.*");
        b.putString("TITLE", "Select a file");
        b.putString("DEF_FILE_OR_PATH", Settings.getInstance().getDefaultPath(context, this));
        b.putInt("FLAG", 1);
        b.putInt("APP_ICON_ID", R.drawable.ic_launcher);
        b.putString("APP_NAME", getString(R.string.app_name));
        b.putString("SDCARD_FOLDER", "EE_Calculator"); // not started with '/'
        intent.putExtras(b);
        startActivityForResult(intent, 3);
    }

    /**
     * Create folder at external storage
     */
    public void createAppFolder() {
        // The folder is only created when external storage is writable; otherwise nothing happens.
        // It is called once the storage permission is granted.
        if (FileUtil.isExternalStorageWritable()) {
            FileUtil.createExternalFolder("EE_Calculator");
        }
    }

    /**
     * Handle async message.
     *
     * @param msg the msg
     */
    public void handleAsyncMessage(Message msg) {
        // The bar is hidden before the null checks, so it is hidden even when the message carries
        // nothing.
        progressBar.setVisibility(View.GONE);

        if (msg == null) return;
        if (msg.obj == null) return;
        Result r = (Result) msg.obj;
    }

    /**
     * OnBtnClick about button
     *
     * @param v view
     */
    public void OnBtnAbout_Click(View v) {
        Intent intent = new Intent(context, Activity_about_main.class);
        startActivity(intent);
    }

    /**
     * OnBtnClick preferences button
     *
     * @param v View
     */
    public void OnBtnPref_Click(View v) {
        Intent intent = new Intent(context, Activity_preferences.class);
        // Request code 4 makes onActivityResult restart this activity, so onCreate reads the saved
        // preferences and locale again.
        startActivityForResult(intent, 4);
    }

    /**
     * share button
     *
     * @param v
     */
    public void OnBtnShare_Click(View v) {
        // The share button only opens the file picker; the chosen file is then opened by
        // openSelectedFile.
        startFileSelect();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of the back key is consumed: returning true skips the default back
        // handling (finishing), and the exit dialog decides instead. Key-up and other keys go to
        // super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keycode = event.getKeyCode();
            switch (keycode) {
                case KeyEvent.KEYCODE_BACK:
                    showExitDialog();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     *
     * override onPurchasesUpdated in Google API
     *
     * @param purchaseItemList   List of purchases
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchaseItemList)
    {
        int responseCode = billingResult.getResponseCode();
        List<Purchase> purchaseList = purchaseItemList;

        // Results other than OK, such as a user cancel, and a null list are ignored. Each purchase
        // in an OK result goes through handlePurchase, which filters by product and state.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchaseList != null)
        {
            for (int i = 0; i < purchaseList.size(); i++)
            {
                Purchase purchase = purchaseList.get(i);
                handlePurchase(purchase);    // handle unlock purchase
            }
        }
    }


    /**
     * Load demo data list
     */
    public void loadDemoData() {
        demoDataList = DemoData.createList(context);
    }


    /**
     * Show exit dialog
     */
    public void showExitDialog() {
        // Not cancelable, so the user must choose: OK finishes the activity, CANCEL closes the
        // dialog, and the neutral button closes it and opens the more-apps page.
        AlertDialog dlg = new AlertDialog.Builder(this)
                .setTitle( getString(R.string.app_name) )
                .setIcon(R.drawable.ic_launcher)
                .setMessage(getString(R.string.EXIT_PROGRAM) )
                .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish(); //Stop the activity
                    }
                })
                .setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                })
                .setNeutralButton(getString(R.string.MORE_APP), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        MarketUtil.openMoreApps(context);
                    }
                })
                .setCancelable(false)
                .show();
    }


    /**
     * bind activity to layout
     */
    public void bindViews() {
        // This must run after setContentView, because findViewById looks up ids in the current
        // layout; the progress bar starts hidden.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        whatsNewButton = findViewById(R.id.ibtn_whatsnew);
        whatsNewButton.setOnClickListener(this);

        settingButton = findViewById(R.id.ibtn_setting);
        settingButton.setOnClickListener(this);

        gridView = findViewById(R.id.gv);
    }


    /**
     * Connect the billing client and query product prices once connected.
     */
    public void queryPurchases()
    {
        // build billingclient
        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        // A new client is built on every onResume. Only a successful setup continues the chain
        // into queryProductPrice; a disconnect does nothing here, and the next onResume
        // reconnects.
        billingClient.startConnection(new BillingClientStateListener()
        {

            @Override
            public void onBillingSetupFinished(BillingResult billingResult)
            {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    queryProductPrice();
                }
            }

            @Override
            public void onBillingServiceDisconnected()
            {

            }
        });
    }



    /**
     * Open selected file
     *
     * @param fullpath
     */
    public void openSelectedFile(String fullpath) {
        FileOpener.open(context, fullpath);
    }

    /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path;
        // Codes 1 and 2 finish the activity, 3 returns from the file picker and 4 returns from
        // preferences.
        if (requestCode == 1) {
            finish();
        } else if (requestCode == 2) {
            finish();
        } else if (requestCode == 3) {
            path = data.getStringExtra("FILENAME");
            // A missing extra becomes "" so the length check below can treat it like a cancelled
            // selection and return without opening anything.
            if (path == null) path = "";
            if (resultCode != RESULT_OK || path.length() == 0) return;  // length = 0 if cancel file select
            openSelectedFile(path);
        } else if (requestCode == 4) {
            finish();
            startActivity(getIntent()); // restart activity after returning from preference screen.
        }
    }


    @Override
    public void onClick(View v) {
        // The setting button opens the tolerance screen; preferences open through OnBtnPref_Click.
        if (v == whatsNewButton) openWhatsNew();
        if (v == settingButton) openTolerance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int column_count;

        // Landscape shows 4 columns and every other orientation shows 2, so a portrait change
        // after landscape resets the grid to 2.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape
            column_count = 4;
        } else {
            // Portrait
            column_count = 2;
        }
        gridView.setNumColumns(column_count);
        super.onConfigurationChanged(newConfig);
    }


    // ================ Activity lifecycle ================================================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_grideview);

        // When getScreenSize returns 7 or more, rotation is left free; anything smaller is locked
        // to portrait.
        if (ScreenUtil.getScreenSize(this) >= 7) {

        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Time-seeded; onMenuItemSelected uses it to decide whether to check for a message.
        random = new Random(System.currentTimeMillis());

        this.app = ((Myapp) getApplication());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);

        ResistorListAdapter.init(this);

        // load saved settings from preferences
        int sig_fig = PrefUtil.getSigFig(context);
        int max_power = PrefUtil.getMaxPower(context);
        int min_power = PrefUtil.getMinPower(context);
        Settings.getInstance().setSigFig(sig_fig);
        Settings.getInstance().setMaxPower(max_power);
        Settings.getInstance().setMinPower(min_power);
        bindViews();

        /////////////// Ask rate /////////////////////////////////
        if (NumberUtil.shouldAskRate(context)) {
            AlertDialog dlg = new AlertDialog.Builder(context)
                    .setTitle( getString(R.string.app_name))
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(getString(R.string.RATE_DESC))
                    .setPositiveButton(context.getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            MarketUtil.openRatePage(context);
                        }
                    })
                    .setNegativeButton(getString(R.string.LATER), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            NumberUtil.postponeRate(context);
                        }
                    })
                    .setCancelable(true)
                    .show();
        }
        ////////////////// Whatsnew /////////////////////////////////////
        whatsNewHelper = new WhatsNewHelper(context);
        // The history dialog is shown only when the helper reports unseen entries;
        // markWhatsNewSeen runs when OK is pressed.
        if (whatsNewHelper.hasNew()) showWhatsNewDialog();

        /* create handler */
        handler = new Handler() // handle async messages
        {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null) {
                    handleAsyncMessage(msg);
                }
            }
        };

        // The menu must be built before the adapter is created, because the adapter receives the
        // menuItems list.
        buildMenuItems();
        menuAdapter = new MenuAdapter(context, 0, menuItems);
        gridView.setAdapter(menuAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                // The position i of the tapped cell is passed on and used as an index into
                // menuItems.
                onMenuItemSelected(i);
            }
        });
        // Both run in onCreate, before onResume starts billing, because the billing callbacks read
        // demoDataList and post to messageHandler.
        loadDemoData();
        messageHandler = new MainHandler(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createAppFolder();
                } else {
                    // Rationale checks exist from API 23 on. If the rationale should be shown, a
                    // message explains the permission; otherwise (for example "don't ask again") a
                    // dialog points to the system settings. Below 23, a denial shows nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) == true) {
                            DialogUtil.showMessage(context,"", getString(R.string.PERMISSION_STORAGE_FIRST) );
                        } else {
                            PermissionUtil.showSettingsDialog(context,this,R.string.PERMISSION_STORAGE_POST_SETTING);
                        }
                    }   // if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                }   // if (grantResults.length > 0
                return;
            }   // case
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the price, purchase and unlock state is refreshed each
        // time the screen returns.
        queryPurchases();
    }   // OnResume


    /**
     * Show whatsnew dialog
     */
    public void showWhatsNewDialog() {
        StringBuilder sb = new StringBuilder();
        ArrayList<String> list = whatsNewHelper.getHistory(context);
        // The loop walks from the end, so the newest entries come first; with 15 entries it
        // appends indices 14 down to 5 and then stops at 10.
        int num = 10;        // max displayed history
        int cnt = 0;
        for (int i = list.size() - 1; i >= 0; i--) {
            sb.append(list.get(i));
            cnt++;
            if (cnt == num) break;
        }

        AlertDialog dlg = new AlertDialog.Builder(context)
                .setTitle(getString(R.string.whatsnew))
                .setIcon(R.drawable.ic_launcher)
                .setMessage(sb.toString())
                .setPositiveButton(context.getResources().getString(R.string.OK), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        // The dialog is not cancelable, so OK is the only way to close it and the
                        // history is always marked seen.
                        markWhatsNewSeen();

                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * fill data into menuitem arraylist.
     */
    public void buildMenuItems() {
        // The list is rebuilt from scratch, and the order of add calls fixes the grid position of
        // each tool, from 0 to 9.
        menuItems = new ArrayList();

        menuItems.add(new MenuItem2(zeroItemId, getString(R.string.resistor_color_code), R.drawable.img_res_band160, Activity_res_color_code.class));
        menuItems.add(new MenuItem2(oneItemId, getString(R.string.component_value_range), R.drawable.img_res_range160, Activity_comp_value.class));
        menuItems.add(new MenuItem2(twoItemId, getString(R.string.smd_resistor_value), R.drawable.img_res_smd160, Activity_smd_res.class));
        menuItems.add(new MenuItem2(threeItemId, getString(R.string.temp_coe), R.drawable.img_temp_coe160, Activity_temp_coe.class));
        menuItems.add(new MenuItem2(fourItemId, getString(R.string.resistors_in_parallel), R.drawable.img_parallel160, Activity_res_parallel_tab.class));
        menuItems.add(new MenuItem2(fiveItemId, getString(R.string.resistors_in_series), R.drawable.img_series160, Activity_res_series_tab.class));
        menuItems.add(new MenuItem2(sixItemId, getString(R.string.ratio_R1_R2), R.drawable.img_inverting160, Activity_ratio_tab.class));
        menuItems.add(new MenuItem2(sevenItemId, getString(R.string.voltage_divider), R.drawable.img_divider160, Activity_voltage_divider_tab.class));
        menuItems.add(new MenuItem2(eightItemId, getString(R.string.ohms_Law), R.drawable.img_ohms_law320, Activity_ohm.class));
        menuItems.add(new MenuItem2(nineItemId, getString(R.string.Δ_Y_conversion), R.drawable.img_delta_y_320, Activity_star_delta_res.class));
    }

    public void onMenuItemSelected(int idx) {
        // Randomly check for a message before opening the selected item
        int ratio = 3;
        // nextInt(3) returns 0, 1 or 2, so about one tap in three checks for a pending message.
        int r = random.nextInt(ratio);
        Log.d(logTag,  "" + r);
        if (r==1) {
            MessageChecker leaveMsg = new MessageChecker();
            final MessageInfo info = leaveMsg.check(context, false);
            // If there is a message, the dialog is shown instead of opening the tool and the
            // method returns. The second button sends an email, and any other result finishes this
            // activity.
            if(info.hasMessage()) {
                final ConfirmDialog dialog = new ConfirmDialog();
                dialog.setup(context, this, getString(R.string.MESSAGE), StringTable.get("RRE") + ":" + info.getMessage(), getString(R.string.OK), getString(R.string.Email), R.drawable.ic_launcher);
                dialog.show();
                dialog.setCallback(new DialogCallback() {
                    @Override
                    public void onDialogResult(String text, int YesNo) {
                        if (YesNo == ConfirmDialog.RESULT_SECOND_BUTTON) {
                            // send email
                            EmailSender.send(context, info);
                        } else {
                            finish();
                        }
                    }
                });
                return;
            }
        }
        // idx is the grid position, for example 8 opens Activity_ohm.
        MenuItem2 m = (MenuItem2) menuItems.get(idx);
        Intent intent = new Intent(context, m.activityClass);
        startActivity(intent);
    }



    /**
     * Handles a new purchase for unlock.
     * <p>
     * Call this from onPurchasesUpdated to acknowledge the purchase and mark the item as bought.
     *
     * @param purchase
     */
    public void handlePurchase(final com.android.billingclient.api.Purchase purchase)
    {

        // Only the first product of the purchase is compared; a purchase with no products returns
        // at once.
        List<String> oldSkus = purchase.getProducts();
        // A purchase with an empty getProducts() list is ignored.
        if (oldSkus.size() == 0) return;
        final String oldSku = oldSkus.get(0);
        if (selectedDemoIndex<0 || selectedDemoIndex >= demoDataList.size()) return;
        final String purchaseToken = purchase.getPurchaseToken();
        // Despite its name, pendingFlag holds isAcknowledged(); it stops a second acknowledgement
        // of the same purchase.
        boolean pendingFlag = purchase.isAcknowledged();

        // The first entry of getProducts() must equal the sku of the selected demo entry. Otherwise the
        // purchase is not acknowledged here.
        if ( ((DemoData) demoDataList.get(selectedDemoIndex)).iap.sku.equals(oldSku) == false) return;
        // Acknowledged only when getPurchaseState() returns 1 (purchased) and isAcknowledged() is false.
        if (purchase.getPurchaseState() ==1   && !pendingFlag )
        {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    // Response code 0 is OK. The selected demo is then marked purchased, and the
                    // tagged message makes MainHandler run checkDemoUnlocked 500 ms later.
                    if (billingResult.getResponseCode() == 0 )
                    {
                        // register purchase
                        ((DemoData)demoDataList.get(selectedDemoIndex)).iap.purchased =true;
                        Message msg = new Message();
                        msg.arg2 = 3000;
                        messageHandler.sendMessageDelayed(msg, 500L);   // 送出訊息給 mainhandler
                        Log.d(logTag, "onQueryPurchasesResponse: send_msg");

                    }

                }
            });
        }
    }


    /**
     * load purchase history
     */
    public void loadPurchaseHistory()
    {

        // Only one-time ("inapp") products are queried, and the listener runs once the history is
        // available.
        QueryPurchasesParams queryPurchasesParams =
                QueryPurchasesParams.newBuilder()
                        .setProductType("inapp")
                        .build();

        billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List list)
            {
                // The existing purchases are applied to demoDataList and synced with Myapp against
                // the release product list, so ownership is restored without a new purchase.
                purchaseList = list;
                DemoData.applyPurchases(demoDataList, purchaseList);

                ArrayList releaseSKUList = ReleaseSkuList.create();
                PurchaseSync.update(app, releaseSKUList, purchaseList);

                // debug purchase history
                for (int i=0;i<demoDataList.size();i++) {
                    DemoData d = (DemoData)demoDataList.get(i);

                    // Entries without in-app data or with an empty product id are skipped by this
                    // log loop.
                    if (d.iap!=null  ) {
                        if (d.iap.sku.length()==0) continue;
                        Log.d(logTag, "load_existing_purchase sku=" + d.iap.sku + ", " + (d.iap.purchased ? "buy":"NOT buy"));
                    }
                }
                // This posts the same tagged message as handlePurchase, so the unlock check also
                // runs after every history load.
                Message msg = new Message();
                msg.arg2 = 3000;
                messageHandler.sendMessageDelayed(msg, 500L);   // 送出訊息給 mainhandler
                Log.d(logTag, "onQueryPurchasesResponse: send_msg");

            }
        });

    }


    /**
     * check if demo item is unlocked by now.
     */
    public void checkDemoUnlocked()
    {
        // The loop is inclusive; with startIndex = endIndex = 0 only entry 0 is checked. The first
        // entry that is disabled or not purchased returns early, so setDataLoaded runs only when
        // every entry in the range is both enabled and purchased.
        for (int i=startIndex;i<=endIndex;i++)
        {
            DemoData d = (DemoData)demoDataList.get(i);
            if ( (d.enabled== false) || (d.iap.purchased== false) ) return;
        }
        app.setDataLoaded();

    }

    /**
     * Handle async message
     *
     * @param msg
     */
    public void onDemoUnlockUpdate(final Message msg)
    {
        Log.d(logTag, "onAsync_update_listview: ");
        // The message content is not used; it only triggers the unlock check.
        checkDemoUnlocked();
    }


    /**
     * Open tolerance screen
     */
    public void openTolerance()
    {
        Intent intent = new Intent(context, Activity_tolerance.class);
        startActivity(intent);
    }

    /**
     * Open whatsnew screen
     */
    public void openWhatsNew() {
        Intent intent = new Intent(context, Activity_whatsnew.class);
        startActivity(intent);
    }

    /**
     * Query product price
     *
     * To obtain data, pass a list of product IDs and a product type
     * (INAPP or SUBS) to queryProductDetails()
     */
    public void queryProductPrice()
    {
        // If the client is not ready, the user sees a toast and the chain stops until the next
        // onResume.
        if (billingClient.isReady() )
        {
            Log.d(logTag, "query_product_price: ready");

            // The product list is built from demoDataList, so loadDemoData must have run first.
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                    .setProductList(DemoData.getProductList(demoDataList))
                    .build();
            billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {


                @Override
                public void onProductDetailsResponse(BillingResult billingResult, List list) {
                    // An empty list or an error ends the chain here, so purchase history is only
                    // loaded after prices have been applied to demoDataList.
                    if ((billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) && (!list.isEmpty())) {
                        skuDetailsList = list;  // obtain all product details list
                        for (int i = 0; i < skuDetailsList.size(); i++) {
                            ProductDetails item = (ProductDetails) skuDetailsList.get(i);
                            ProductDetails.OneTimePurchaseOfferDetails pInfo = item.getOneTimePurchaseOfferDetails();
                            // This logs the one-time offer price of each product.
                            Log.d(logTag, "sku=" + item.getProductId() + ", price=" + pInfo.getFormattedPrice());
                        }
                        DemoData.applyProductDetails(skuDetailsList, demoDataList);
                        loadPurchaseHistory();
                    }
                }
            });
        } else {
            Toast.makeText(context, "BillingClient not ready!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Mark the current what's new as seen.
     */
    public void markWhatsNewSeen() {
        whatsNewHelper.markSeen(context);
    }

}
