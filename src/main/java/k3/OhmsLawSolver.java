package k3;

/**
 * Solves Ohm's Law problems and provides methods to retrieve and modify values.
 * This class handles calculations for voltage, current, resistance, and power
 * based on user-provided inputs.
 */
public class OhmsLawSolver {
    final String tag = "EECAL";
    final int baseIndex = 0;

    final int invalidIndex = -1;

    int errorCode;

    /**
     * Derives the other two quantities: v = 5 and i = 0.01 give resistance 500 and power 0.05.
     */
    public OhmsLawSolver(double v, double i) {
        voltage = v;
        current = i;
        resistance = voltage / current;
        power = current * current * resistance;
    }

    double voltage, current, resistance, power;

    /**
     * Solves for one of the variables based on the provided mode.
     *
     *  @param mode integer code indicating which value to calculate
     *  @return status code: 0 for success, -1 for error
     */
    public int solve(int mode) {
        // Reset so hasError reflects only this call. An unknown mode leaves every value unchanged
        // and errorCode at 0.
        errorCode = 0;
        switch (mode) {
            case 12: // outputs V, I
                // R and P in: R = 100 and P = 1 give I = 0.1 and V = 10.
                if (resistance != 0) {
                    current = Math.sqrt(power / resistance);
                    voltage = current * resistance;
                } else errorCode = -1;
                break;
            case 3: // outputs R, P
                if (current != 0) {
                    // V = 10 and I = 0.5 give R = 20 and P = 5.
                    resistance = voltage / current;
                    power = voltage * voltage / resistance;
                } else errorCode = -1;
                break;
            case 5: // outputs I, P
                if (resistance != 0) {
                    current = voltage / resistance;
                    power = voltage * voltage / resistance;
                } else errorCode = -1;
                break;
            case 6: // outputs I, R
                if (power != 0) {
                    resistance = voltage * voltage / power;
                    current = voltage / resistance;
                } else errorCode = -1;
                break;
            case 9: // outputs V, P
                // Voltage is updated before the resistance check, so it changes even when the call
                // reports an error.
                voltage = current * resistance;
                if (resistance != 0) {
                    power = voltage * voltage / resistance;
                } else errorCode = -1;
                break;
            case 10: // outputs V, R
                if (current != 0) {
                    // P = 2 and I = 0.5 give R = 8 and V = 4.
                    resistance = power / current / current;
                    voltage = current * resistance;
                } else errorCode = -1;
                break;
        }
        return errorCode;
    }

    /**
     * Returns the value of one of the electrical parameters.
     *
     * @param index index of the parameter (0 for voltage, 1 for current,
     * 2 for resistance, 3 for power)
     * @return the value of the requested parameter
     */
    public double getValue(int index) {
        // An index outside 0 to 3 returns -1 rather than throwing.
        if ((index < baseIndex) || (index > 3)) return invalidIndex;

        double[] source = new double[]{voltage, current, resistance, power};
        return source[index];
    }

    /**
     * Checks if there was an error in the last calculation.
     *
     * @return true if there was an error, false otherwise
     */
    public boolean hasError() {
        return errorCode != 0;
    }


    /***
     * Sets values for parameters based on the provided mode.
     * Only updates the parameters that are not highlighted in the specified mode.
     *
     * @param v value for voltage
     * @param i value for current
     * @param r value for resistance
     * @param p value for power
     * @param mode   integer code indicating which parameters to update
     */
    public void setValues(double v, double i, double r, double p, int mode) {
        // Copies only the inputs, the bits clear in mode. The two outputs keep their previous
        // values until solve overwrites them.
        ComplementIndexList list = ModeUtils.complementIndices(mode);
        int[] index_list = list.toArray();
        for (int k = 0; k < index_list.length; k++) {
            int cur = index_list[k];
            if (cur == 0) voltage = v;
            if (cur == 1) current = i;
            if (cur == 2) resistance = r;
            if (cur == 3) power = p;
        }
    }
}
