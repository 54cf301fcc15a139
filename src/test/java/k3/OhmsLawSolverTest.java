/*
 * Checks one Ohm's-law case: with current 0.5 and power 2 given, voltage comes out as P/I = 4 and
 * resistance as V/I = 8.
 */
package k3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OhmsLawSolverTest {

    @Test
    public void currentAndPowerGiveVoltageAndResistance() {
        OhmsLawSolver s = new OhmsLawSolver(1, 1);
        s.setValues(0, 0.5, 0, 2, 10);          // I, P in -> V, R out
        s.solve(10);
        // The 1e-9 delta allows for floating-point rounding in the division.
        assertEquals(4, s.getValue(0), 1e-9);
        assertEquals(8, s.getValue(2), 1e-9);
    }
}
