/*
 * Switches the language of one context's resources, and the process-wide default locale, to the
 * given language and country.
 */
package util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a language to the resources of one context.
 */
public class LocaleHelper {
    Context context;

    public LocaleHelper(Context context) {
        this.context = context;
    }

    public void setLocale(String language, String country) {
        Locale locale = new Locale(language, country);
        // This changes the default for the whole process, not just this context, so
        // locale-dependent formatting elsewhere follows it too.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
