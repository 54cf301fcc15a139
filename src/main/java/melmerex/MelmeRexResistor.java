/*
 * Computes a resistor's value at two temperatures from a base value, a temperature coefficient in
 * ppm/°C and a reference temperature. The five inputs are addressed by index 0–4 (base,
 * coefficient, reference, T1, T2) through the matching get, set and format methods. calculate must
 * run after any input changes, because formatResults reads only the stored results.
 */
package melmerex;

import java.util.Locale;

import calc.ElectricalMath;

public class MelmeRexResistor {
    final String tag = "EECAL";

    double baseResistance;
    double tempCoefficient;
    double refTemp;
    double temp1;
    double temp2;
    double resistanceAtT1;
    double resistanceAtT2;

    public MelmeRexResistor(double resistance, double coefficient, double t0, double t1, double t2) {
        this.baseResistance = resistance;
        this.tempCoefficient = coefficient;
        this.refTemp = t0;
        this.temp1 = t1;
        this.temp2 = t2;
    }

    // R(T) = R0 * (1 + TC[ppm/°C] / 1e6 * (T - T0))
    public void calculate() {
        // Example: R0 = 1000 Ω, TC = 100 ppm/°C, T0 = 25 °C, T1 = 125 °C gives 1000 × (1 + 100/1e6
        // × 100) = 1010 Ω.
        resistanceAtT1 = baseResistance * (1.0 + tempCoefficient / 1000000.0 * (temp1 - refTemp));
        resistanceAtT2 = baseResistance * (1.0 + tempCoefficient / 1000000.0 * (temp2 - refTemp));
    }

    public String formatParameter(int index) {
        // An index outside 0–4 yields an empty string instead of throwing.
        if (index < 0 || index >= 5) return "";
        switch (index) {
            case 0:
                return ElectricalMath.formatResistance(baseResistance, 3);
            case 1:
                return String.format(Locale.getDefault(), "%.1f ppm/°C", tempCoefficient);
            case 2:
                return String.format(Locale.getDefault(), "%.1f °C", refTemp);
            case 3:
                return String.format(Locale.getDefault(), "%.1f °C", temp1);
            case 4:
                return String.format(Locale.getDefault(), "%.1f °C", temp2);
            default:
                return "";
        }
    }

    public String formatResults() {
        // Labels each result with its temperature, formatted by formatParameter, and joins the two
        // lines with CRLF. Before calculate runs, both results are the double default of 0.
        String result1 = "R (" + this.formatParameter(3) + ") = " + ElectricalMath.formatResistance(resistanceAtT1, 3) + "\r\n";
        String result2 = "R (" + this.formatParameter(4) + ") = " + ElectricalMath.formatResistance(resistanceAtT2, 3);

        return result1 + result2;
    }

    public double getParameter(int index) {
        // An out-of-range index returns 0.0, which callers cannot tell apart from a stored zero.
        if (index < 0 || index >= 5) return 0.0;
        switch (index) {
            case 0:
                return baseResistance;
            case 1:
                return tempCoefficient;
            case 2:
                return refTemp;
            case 3:
                return temp1;
            case 4:
                return temp2;
            default:
                return 0.0;
        }
    }

    public void setParameter(int index, double value) {
        // An out-of-range index is ignored without any signal to the caller.
        if (index < 0 || index >= 5) return;
        switch (index) {
            case 0:
                this.baseResistance = value;
                break;
            case 1:
                this.tempCoefficient = value;
                break;
            case 2:
                this.refTemp = value;
                break;
            case 3:
                this.temp1 = value;
                break;
            case 4:
                this.temp2 = value;
                break;
            default:
                return;
        }
    }

}
