package calc;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import util.Settings;

/**
 * Standard values of a series (IEC 60063) and the SMD resistor markings built on them.
 */
public class SeriesCalc {
    static final int[] E24 = {100, 110, 120, 130, 150, 160, 180, 200, 220, 240, 270, 300,
            330, 360, 390, 430, 470, 510, 560, 620, 680, 750, 820, 910};
    /**
     * EIA-96 multiplier letters; R, S and H are the older names of Y, X and B.
     */
    static final String EIA96_LETTERS = "ZYXABCDEFRSH";
    static final double[] EIA96_MULTIPLIERS = {0.001, 0.01, 0.1, 1, 10, 100, 1e3, 1e4, 1e5, 0.01, 0.1, 10};
    static final Map<String, double[]> cache = new HashMap<>();

    /**
     * The significant digits of the series as whole numbers from 100 up, e.g. 100, 150, 220 ... for
     * E6.
     */
    public static int[] mantissas(Settings.ESeries series) {
        int n = 6 << series.ordinal();
        int[] m = new int[n];
        for (int i = 0; i < n; i++) {
            if (n <= 24) {
                m[i] = E24[i * (24 / n)];
            } else {
                m[i] = (int) Math.round(100 * Math.pow(10, (double) i / n));
            }
        }
        // the one E192 value that differs from its formula
        if (n == 192) m[185] = 920;
        return m;
    }

    /**
     * All standard values from 10^lowExp up to 10^highExp, in ascending order; built once per
     * series and range, as the pair searches step through them value by value.
     */
    public static synchronized double[] standardValues(Settings.ESeries series, int lowExp, int highExp) {
        String key = series + ":" + lowExp + ":" + highExp;
        double[] v = cache.get(key);
        if (v != null) return v;
        int[] m = mantissas(series);
        v = new double[m.length * (highExp - lowExp) + 1];
        int k = 0;
        for (int e = lowExp; e < highExp; e++) {
            for (int mantissa : m) v[k++] = scale(mantissa, e - 2);
        }
        v[k] = scale(1, highExp);
        cache.put(key, v);
        return v;
    }

    /**
     * m × 10^e, rounded once, so equal values compare equal.
     */
    static double scale(long m, int e) {
        return e >= 0 ? m * Math.pow(10, e) : m / Math.pow(10, -e);
    }

    /**
     * Largest standard resistance (1 Ω to 10 MΩ) not above v; the smallest one below that range.
     */
    public double lowerValue(Settings.ESeries series, double v) {
        double[] values = standardValues(series, 0, 7);
        double best = values[0];
        for (double x : values) if (x <= v) best = x;
        return best;
    }

    /**
     * Smallest standard resistance (1 Ω to 10 MΩ) above v, or v itself at the top.
     */
    public double nextValue(Settings.ESeries series, double v) {
        return ElectricalMath.above(standardValues(series, 0, 7), v);
    }

    /**
     * v as m × 10^e with m of exactly `digits` digits; null when v needs more digits than that.
     */
    static long[] split(double v, int digits) {
        if (!(v > 0)) return null;
        int e = (int) Math.floor(Math.log10(v)) - digits + 1;
        long m = Math.round(v / Math.pow(10, e));
        if (m >= Math.pow(10, digits)) {
            m /= 10;
            e++;
        }
        if (Math.abs(scale(m, e) - v) > v * 1e-9) return null;
        return new long[]{m, e};
    }

    /**
     * 3-digit marking: two digits and a power of ten ("473" is 47 kΩ), below 10 Ω an R for the
     * point ("4R7"); "" when the value has no such marking.
     */
    public String digit3Marking(double value) {
        return digitMarking(value, 2);
    }

    /**
     * 4-digit marking: three digits and a power of ten ("4702" is 47 kΩ), below 100 Ω an R for the
     * point ("47R5"); "" when the value has no such marking.
     */
    public String digit4Marking(double value) {
        return digitMarking(value, 3);
    }

    String digitMarking(double value, int digits) {
        long[] s = split(value, digits);
        if (s == null || s[1] > 9) return "";
        String m = Long.toString(s[0]);
        if (s[1] >= 0) return m + s[1];
        int point = digits + (int) s[1];
        if (point < 0) return "";
        return m.substring(0, point) + "R" + m.substring(point);
    }

    /**
     * EIA-96 marking: the index (01 to 96) of the E96 value and a multiplier letter ("01A" is
     * 100 Ω); "" when the value has none.
     */
    public String eia96Marking(double value) {
        long[] s = split(value, 3);
        if (s == null || s[1] < -3 || s[1] > 5) return "";
        int[] e96 = mantissas(Settings.ESeries.e96);
        for (int i = 0; i < e96.length; i++) {
            if (e96[i] == s[0]) return String.format(Locale.US, "%02d%c", i + 1, EIA96_LETTERS.charAt((int) s[1] + 3));
        }
        return "";
    }

    /**
     * Reads a 3- or 4-digit marking; null when it is not all digits. The value is standard when
     * its significant digits are in E24 (3 digits) or E96 (4 digits).
     */
    public SeriesResult parseSeriesMarking(String marking) {
        if (marking.length() < 2 || !marking.matches("[0-9]+")) return null;
        int n = marking.length() - 1;
        long m = Long.parseLong(marking.substring(0, n));
        long digits = m;
        while (digits > 0 && digits < 100) digits *= 10;
        boolean standard = false;
        for (int x : mantissas(n == 2 ? Settings.ESeries.e24 : Settings.ESeries.e96)) {
            if (x == digits) standard = true;
        }
        return new SeriesResult(scale(m, marking.charAt(n) - '0'),
                standard ? SeriesResult.TYPE_STANDARD : SeriesResult.TYPE_NON_STANDARD);
    }

    /**
     * Reads an EIA-96 marking ("01A" is 100 Ω); null when it is not one.
     */
    public Double parseEia96Marking(Context context, String marking) {
        if (!marking.matches("[0-9]{2}[A-Z]")) return null;
        int index = Integer.parseInt(marking.substring(0, 2));
        int letter = EIA96_LETTERS.indexOf(marking.charAt(2));
        if (index < 1 || index > 96 || letter < 0) return null;
        return mantissas(Settings.ESeries.e96)[index - 1] * EIA96_MULTIPLIERS[letter];
    }
}
