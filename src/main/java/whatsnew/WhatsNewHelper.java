/*
 * Tells whether the running version's news were already seen by comparing the installed
 * versionCode with one stored in the private "pref" preferences. The constructor reads the version
 * once, hasNew compares against the stored value, and markSeen stores the current version so that
 * hasNew turns false until the versionCode changes. getHistory copies the history string array
 * into a new list the caller may change.
 */
package whatsnew;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.norritec.restools.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The version history (res/values/arrays.xml), and whether this version's news were seen.
 */
public class WhatsNewHelper {
    static final String KEY_SEEN = "WHATSNEW_SEEN_VERSION";
    final SharedPreferences prefs;
    final int version;

    public WhatsNewHelper(Context context) {
        prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        int v;
        try {
            // Looks up this app's own package; if that lookup fails, the version falls back to 0.
            v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            v = 0;
        }
        version = v;
    }

    public boolean hasNew() {
        // With nothing stored, the default -1 differs from any real versionCode, so a fresh
        // install reports news.
        return prefs.getInt(KEY_SEEN, -1) != version;
    }

    public void markSeen(Context context) {
        prefs.edit().putInt(KEY_SEEN, version).apply();
    }

    /**
     * Oldest entry first.
     */
    public ArrayList<String> getHistory(Context context) {
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.whatsnew_history)));
    }
}
