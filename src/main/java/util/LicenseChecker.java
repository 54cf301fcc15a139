package util;

/**
 * This build is the limited edition: lists stop at ten rows unless the unlock purchase is owned
 * (Myapp.isDataLoaded), which the callers check beside this.
 */
public abstract class LicenseChecker {
    public static boolean isLimited() {
        return true;
    }
}
