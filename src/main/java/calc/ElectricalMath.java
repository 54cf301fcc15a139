package calc;

import java.util.Locale;

import util.Settings;

/**
 * Formats values with SI prefixes and steps through the standard values of the series chosen in
 * Settings, over the ranges the screens accept: 1 Ω to 10 MΩ, 1 pF to 10000 µF, 1 nH to 1 H.
 */
public abstract class ElectricalMath {
    static final String[] PREFIXES = {"p", "n", "µ", "m", "", "k", "M", "G"};

    /**
     * v with an SI prefix and no unit: `digits` significant digits, e.g. 4700 and 3 give "4.70 k".
     */
    public static String formatNumber(double v, int digits) {
        return format(v, true, digits, "").trim();
    }

    public static String formatResistance(double v, int digits) {
        return format(v, true, digits, "Ω");
    }

    /**
     * fixed: `digits` significant digits ("4.700 kΩ"); not fixed: the shortest form ("4.7 kΩ").
     */
    public static String formatResistance(double v, boolean fixed, int digits) {
        return format(v, fixed, digits, "Ω");
    }

    public static String formatCapacitance(double v, boolean fixed, int digits) {
        return format(v, fixed, digits, "F");
    }

    public static String formatInductance(double v, boolean fixed, int digits) {
        return format(v, fixed, digits, "H");
    }

    public static String formatVoltage(double v, boolean fixed, int digits) {
        return format(v, fixed, digits, "V");
    }

    public static String formatCurrent(double v, boolean fixed, int digits) {
        return format(v, fixed, digits, "A");
    }

    public static String formatPower(double v, boolean fixed, int digits) {
        return format(v, fixed, digits, "W");
    }

    static String format(double v, boolean fixed, int digits, String unit) {
        if (v == 0 || Double.isNaN(v) || Double.isInfinite(v)) {
            return String.format(Locale.getDefault(), "%s %s", v == 0 ? "0" : String.valueOf(v), unit);
        }
        int group = (int) Math.floor(Math.log10(Math.abs(v)) / 3);
        group = Math.max(-4, Math.min(3, group));
        double m = v / Math.pow(1000, group);
        int sig = fixed ? Math.max(1, digits) : 6;
        int decimals = Math.max(0, sig - 1 - (int) Math.floor(Math.log10(Math.abs(m))));
        String s = String.format(Locale.getDefault(), "%." + decimals + "f", m);
        if (!fixed && decimals > 0) s = s.replaceAll("[.,]?0+$", "");
        return s + " " + PREFIXES[group + 4] + unit;
    }

    static double[] resistances() {
        return SeriesCalc.standardValues(Settings.getInstance().getSeries(), 0, 7);
    }

    static double[] capacitances() {
        return SeriesCalc.standardValues(Settings.getInstance().getSeries(), -12, -2);
    }

    static double[] inductances() {
        return SeriesCalc.standardValues(Settings.getInstance().getSeries(), -9, 0);
    }

    /**
     * The first standard value above v, or v when none is left.
     */
    static double above(double[] values, double v) {
        for (double x : values) if (x > v) return x;
        return v;
    }

    /**
     * The last standard value below v, or v when none is left.
     */
    static double below(double[] values, double v) {
        double r = v;
        for (double x : values) if (x < v) r = x;
        return r;
    }

    /**
     * The standard value nearest to v.
     */
    static double nearest(double[] values, double v) {
        double best = values[0];
        for (double x : values) if (Math.abs(x - v) < Math.abs(best - v)) best = x;
        return best;
    }

    public static double snapResistance(double v) {
        return above(resistances(), v);
    }

    public static double snapCapacitance(double v) {
        return below(capacitances(), v);
    }

    public static double snapInductance(double v) {
        return above(inductances(), v);
    }

    public static double roundResistance(double v) {
        return below(resistances(), v);
    }

    public static double roundCapacitance(double v) {
        return above(capacitances(), v);
    }

    public static double roundInductance(double v) {
        return below(inductances(), v);
    }

    public static double resistorPartner(double v) {
        return nearest(resistances(), v);
    }

    public static double capacitorPartner(double v) {
        return nearest(capacitances(), v);
    }

    public static double inductorPartner(double v) {
        return nearest(inductances(), v);
    }
}
