/*
 * Tells whether the activity's current configuration is in night mode.
 */
package g4;

import android.app.Activity;
import android.content.res.Configuration;

public abstract class ThemeUtil {
    public static boolean isDarkTheme(Activity activity) {
        // The mask keeps only the night bits of uiMode and drops the device-type bits.
        int mode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
