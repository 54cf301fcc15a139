/*
 * Reads the device's Android release string and turns its first two parts into a number.
 */
package g4;

import android.app.Activity;
import android.os.Build;

import util.NumberUtil;

public abstract class VersionUtil {
    /**
     * The Android release as a number: "7.1.2" gives 7.1, "15" gives 15.
     */
    public static double getAndroidVersion(Activity activity) {
        String[] parts = Build.VERSION.RELEASE.split("\\.");
        // Only the major and minor parts are kept, since "7.1.2" is not a number; text that still
        // fails to parse gives 0.
        String s = parts.length > 1 ? parts[0] + "." + parts[1] : parts[0];
        return NumberUtil.parseOrDefault(s, 0);
    }
}
