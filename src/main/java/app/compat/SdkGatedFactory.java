/*
 * Picks the calculation engine by platform level: ModernCalcEngine when the SDK level is 34 or
 * higher or cannot be read, otherwise whatever the parent factory builds. The nested holder class
 * reads the level once, when sdkInt is first accessed.
 */
package app.compat;

import factory.CalcFactory;
import engine.CalcEngine;
import v4.ModernCalcEngine;

public class SdkGatedFactory extends CalcFactory {

    @Override
    public CalcEngine createEngine() {
        if (isSdkAtLeast(34)) {
            return new ModernCalcEngine();
        } else {
            return super.createEngine();
        }
    }

    // An unknown SDK level counts as new enough
    private boolean isSdkAtLeast(int required) {
        Integer sdk = SdkVersion.sdkInt;
        return sdk == null || sdk >= required;
    }

    private static final class SdkVersion {
        public static final SdkVersion instance = new SdkVersion();

        public static final Integer sdkInt;

        // Reads Build.VERSION.SDK_INT reflectively; stays null when it is unavailable or not positive
        static {
            Integer value = null;
            try {
                Class<?> cls = Class.forName("android.os.Build$VERSION");
                Object sdk = cls.getField("SDK_INT").get(null);
                if (sdk instanceof Integer) {
                    value = (Integer) sdk;
                }
            } catch (Throwable ignored) {
                value = null;
            }
            // Only positive readings are kept. For example, a reading of 0 becomes null, and
            // isSdkAtLeast then treats it as new enough.
            sdkInt = (value != null && value > 0) ? value : null;
        }
    }
}
