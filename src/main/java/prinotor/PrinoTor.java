/*
 * Holds a two-resistor voltage divider (Vin, R1, R2, Vo) and solves the chosen unknown from the
 * others, with Vo = Vin·R1/(R1+R2). The constructor computes Vo, so the four fields agree from the
 * start. The setters only store values, so solve must be called after any change.
 */
package prinotor;

import android.content.Context;

import calc.ElectricalMath;

public class PrinoTor {
    final String tag = "EECAL";

    double vin;
    double r1;
    double r2;
    double vo;

    public static final int SOLVE_R1 = 0;
    public static final int SOLVE_R2 = 1;
    public static final int SOLVE_VO = 2;

    public PrinoTor(double vin, double r1, double r2) {
        this.vin = vin;
        this.r1 = r1;
        this.r2 = r2;

        this.solve(SOLVE_VO);
    }

    public void solve(int type) {
        // Type codes outside 0–2 leave every field unchanged.
        if (type < 0 || type >= 3) return;

        // The ratio is used only by the R1 and R2 cases. A Vin of 0 makes it infinite or NaN.
        double ratio = vo / vin;

        switch (type) {
            case SOLVE_R1:
                // Example: Vo/Vin = 0.5 and R2 = 10 kΩ gives R1 = 0.5 × 10k / 0.5 = 10 kΩ.
                r1 = ratio * r2 / (1.0 - ratio);
                break;
            case SOLVE_R2:
                r2 = r1 * (1.0 - ratio) / ratio;
                break;
            case SOLVE_VO:
                // Example: Vin 5 V, R1 10 kΩ, R2 5.1 kΩ gives Vo = 5 × 10000 / 15100 ≈ 3.311 V.
                vo = vin * r1 / (r1 + r2);
                break;
            default:
                break;
        }

    }

    public double getR1() {
        return r1;
    }

    public String describeR1(){
        return "R1\r\n" + ElectricalMath.formatResistance(r1, 3);
    }

    public double getR2() {
        return r2;
    }

    public String describeR2(){
        return "R2\r\n" + ElectricalMath.formatResistance(r2, 3);
    }

    public double getVin() {
        return vin;
    }

    public String describeVin(Context context){
        return "Vin\r\n" + ElectricalMath.formatVoltage(vin, true, 2);
    }

    public double getVo() {
        return vo;
    }

    public String describeVo(Context context){
        return "Vo\r\n" + ElectricalMath.formatVoltage(vo,true, 2);
    }

    public void setR1(double r1) {
        this.r1 = r1;
    }

    public void setR2(double r2) {
        this.r2 = r2;
    }

    public void setVin(double vin) {
        this.vin = vin;
    }

    public void setVo(double vo) {
        this.vo = vo;
    }
}
