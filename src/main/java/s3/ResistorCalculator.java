package s3;

import calc.ElectricalMath;

/**
 * Δ-Y (delta-star) conversion. Indices 0-2 are the Δ sides Ra, Rb, Rc; 3-5 the Y arms R1, R2, R3,
 * R1 facing Ra, R2 facing Rb, R3 facing Rc.
 */
public class ResistorCalculator {
    final double[] r = new double[6];

    public ResistorCalculator(double ra, double rb, double rc) {
        r[0] = ra;
        r[1] = rb;
        r[2] = rc;
        selectStar();
    }

    public double getResistance(int index) {
        return r[index];
    }

    public void setResistance(int index, double value) {
        r[index] = value;
    }

    /**
     * Y from Δ: R1 = Rb·Rc/ΣΔ, R2 = Ra·Rc/ΣΔ, R3 = Ra·Rb/ΣΔ.
     */
    public void selectStar() {
        double sum = r[0] + r[1] + r[2];
        r[3] = r[1] * r[2] / sum;
        r[4] = r[0] * r[2] / sum;
        r[5] = r[0] * r[1] / sum;
    }

    /**
     * Δ from Y: Ra = P/R1, Rb = P/R2, Rc = P/R3 with P = R1·R2 + R2·R3 + R3·R1.
     */
    public void selectDelta() {
        double p = r[3] * r[4] + r[4] * r[5] + r[5] * r[3];
        r[0] = p / r[3];
        r[1] = p / r[4];
        r[2] = p / r[5];
    }

    public String getLabelValue(int index) {
        return ElectricalMath.formatResistance(r[index], 3);
    }
}
