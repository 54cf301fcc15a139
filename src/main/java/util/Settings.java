/*
 * Holds process-wide calculator settings in one eagerly created instance, reached through
 * getInstance and changed through plain setters; the standard series it stores is read by the
 * series and partner lookups elsewhere.
 */
package util;

import android.app.Activity;
import android.content.Context;

import com.norritec.restools.Myapp;

/**
 * App-wide settings of the running process.
 */
public class Settings {
    /**
     * Standard value series (IEC 60063).
     */
    public enum ESeries { e6, e12, e24, e48, e96, e192 }

    /**
     * Created when the class loads, so every caller and every test in the same process shares this
     * one object and sees the others' changes.
     */
    private static final Settings instance = new Settings();

    /**
     * These stay 0 until a setter runs, because the constructor sets nothing.
     */
    int sigFig, maxPower, minPower;
    String language = "", name = "", lastSaved = "";
    /**
     * Starts at e24; ResistorListAdapter.init replaces it with the saved choice.
     */
    ESeries series = ESeries.e24;

    public static Settings getInstance() {
        return instance;
    }

    public void setSigFig(int sigFig) { this.sigFig = sigFig; }

    public void setMaxPower(int maxPower) { this.maxPower = maxPower; }

    public void setMinPower(int minPower) { this.minPower = minPower; }

    public void setLanguage(String language) { this.language = language; }

    public void setName(String name) { this.name = name; }

    public void setLastSaved(String lastSaved) { this.lastSaved = lastSaved; }

    public ESeries getSeries() { return series; }

    public void setSeries(ESeries series) { this.series = series; }

    /**
     * The folder the saved files go to: the app's share folder.
     */
    public String getDefaultPath(Context context, Activity activity) {
        // Only the activity is used; its application must be a Myapp, or the cast throws
        // ClassCastException.
        return ((Myapp) activity.getApplication()).getSharePath();
    }
}
