/*
 * Opens the about screen or the settings screen from any context, starting each as a new activity
 * with no extras.
 */
package f4;

import android.content.Context;
import android.content.Intent;

import com.norritec.act_about.Activity_about_main;
import com.norritec.act_preferences.Activity_preferences;

/**
 * The items of the calculators' option menu.
 */
public abstract class MenuActions {
    public static void showAbout(Context context) {
        context.startActivity(new Intent(context, Activity_about_main.class));
    }

    public static void openSettings(Context context) {
        context.startActivity(new Intent(context, Activity_preferences.class));
    }
}
