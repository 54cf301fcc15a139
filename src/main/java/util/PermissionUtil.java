/*
 * Shows a dialog that explains a refused permission. On OK it opens the app's page in the system
 * settings, where the user can grant the permission; Cancel only closes the dialog.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.norritec.restools.R;

public abstract class PermissionUtil {
    /**
     * Explains the refused permission and offers the app's page of the system settings.
     */
    public static void showSettingsDialog(Context context, final Activity activity, int messageId) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name))
                .setIcon(R.drawable.ic_launcher)
                .setMessage(context.getString(messageId))
                .setPositiveButton(context.getString(R.string.OK), (dialog, which) -> {
                    // The package URI names the app whose details page the settings screen opens.
                    // The dialog is built on context, while the settings screen is started from
                    // activity.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton(context.getString(R.string.CANCEL), null)
                .show();
    }
}
