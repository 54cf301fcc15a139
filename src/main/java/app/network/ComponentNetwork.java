package app.network;

import java.util.ArrayList;

public abstract class ComponentNetwork {
    public double first, second, total;
    public ArrayList components;
    final String tag="EECAL";
    boolean parallel;

    /**
     * total is derived from first and second here. components starts empty, so setValue needs elements
     * added first or it throws.
     */
    public ComponentNetwork(double _first, double _second, boolean _parallel) {
        first = _first;
        second = _second;
        parallel = _parallel;
        solveFor(2);
        components=new ArrayList();
    }

    public void setValue(int pointer, double value) {
        components.set(pointer, value);
    }

    public double getValue(int pointer) {
        return ((Double) components.get(pointer)).doubleValue();
    }

    /**
     * pos selects the unknown: 0 is first, 1 is second, 2 is total, and any other pos changes
     * nothing. For example, 100 and 100 give 50 in parallel and 200 in series.
     */
    public void solveFor(int pos) {
        if (parallel == true) {
            if (pos == 0) { //solve for first
                // first_impedance = 1/ (1/whole_impedance - 1/second_impedance)
                first = 1.0f / ((1.0f / total) - (1.0f / second));
            } else if (pos == 1) { //solve for second
                //second_impedance = 1/(1/whole_impedance - 1/first_impedance)
                second = 1.0f / ((1.0f / total) - (1.0f / first));
            } else if (pos == 2) { // solve for whole
                //whole_impedance = 1/(1/first_impedance + 1/second_impedance)
                total = 1.0f / ((1.0f / first) + (1.0f / second));
            }
        } else { //for series connection
            if (pos == 0) { //solve for first
                //first_impedance = whole_impedance - second_impedance
                first = total - second;
            } else if (pos == 1) { //solve for second
                second = total - first;
            } else if (pos == 2) { //solve for whole
                total = first + second;
            }
        }
    }
}
