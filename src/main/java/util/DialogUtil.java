package util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.norritec.act_about.Activity_about_main;
import com.norritec.restools.R;

/**
 * Plain message dialogs.
 */
public abstract class DialogUtil {
    public static void showMessage(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setIcon(R.drawable.ic_launcher)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.OK), null)
                .show();
    }

    /**
     * Tells that the list stopped at its limit.
     */
    public static void showRowLimitMessage(Context context) {
        showMessage(context, context.getString(R.string.app_name), context.getString(R.string.row_limitation));
    }

    /**
     * Tells that the list stopped at its limit and offers the about page, where the app is unlocked.
     */
    public static void showUpgradeDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setIcon(R.drawable.ic_launcher)
                .setMessage(context.getString(R.string.row_limitation))
                .setPositiveButton(context.getString(R.string.GOPRO), (dialog, which) ->
                        context.startActivity(new Intent(context, Activity_about_main.class)))
                .setNegativeButton(context.getString(R.string.CANCEL), null)
                .show();
    }
}
