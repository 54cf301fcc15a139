/*
 * Keeps three linked values, r1, rf and ratio, tied by ratio = -rf / r1. The setters change one
 * value without touching the others, and solveFor then recomputes the chosen one from the other
 * two so the relation holds again. For example, with r1 = 10000 and ratio -10, solving for rf
 * gives 100000.
 */
package app.ratio;

import android.content.Context;

import com.norritec.restools.R;

import java.util.Locale;

import calc.ElectricalMath;

public class RatioModel {
    final String appTag="EECAL";

    double r1, rf, ratio;

    public RatioModel(double r1, double rf) {
        this.r1=r1;
        this.rf=rf;

        // Starts consistent; the fragment's defaults of 10000 and 100000 give a ratio of -10.
        this.ratio = -rf/r1;
    }

    /**
     * solve for the desired value
     * @param mode  0:R1, 1:Rf, 2:ratio
     */
    final public void solveFor(int mode) {
        // Out-of-range modes leave all three values unchanged.
        if (mode<0 || mode>2) return;

        switch (mode) {
            case 0:
                r1 = -rf /ratio;
                break;
            case 1:
                rf = -ratio*r1;
                break;
            case 2:
                ratio = -rf/r1;
                break;
        }
    }

    final public double getR1() {
        return r1;
    }

    final public String formatR1() {
        return "R1\r\n" + ElectricalMath.formatResistance(r1, 3);
    }


    final public double getRatio() { return ratio;}
    final public String formatRatio(Context context){
        String r=context.getString(R.string.ratio)+"\r\n";
        // Magnitudes under 1e-3 use scientific notation, so -0.0005 shows as -5.00e-04, and others
        // use two decimals, such as -10.00.
        if (Math.abs(ratio)<1e-3)
            r+=String.format(Locale.getDefault(), "%.2e", ratio);
        else
            r+=String.format(Locale.getDefault(), "%.2f", ratio);

        return r;
    }

    final public double getRf() { return rf;}
    final public String formatRf() {
        return "Rf\r\n" + ElectricalMath.formatResistance(rf, 3);
    }

    final public void setR1(double r1) { this.r1 = r1;}
    final public void setRatio(double ratio) { this.ratio=ratio;}
    final public void setRf(double rf) {this.rf = rf;}
}
