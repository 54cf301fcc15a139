package k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OhmsLawSolverTest {

    @Test
    public void solvesTheTwoOutputsOfEachModeFromTheTwoInputs() {
        OhmsLawSolver s = new OhmsLawSolver(1, 1);
        s.setValues(10, 0.5, 0, 0, 3);          // V, I in -> R, P out
        assertEquals(0, s.solve(3));
        assertEquals(20, s.getValue(2), 1e-9);
        assertEquals(5, s.getValue(3), 1e-9);

        s.setValues(0, 0, 100, 1, 12);          // R, P in -> V, I out
        s.solve(12);
        assertEquals(10, s.getValue(0), 1e-9);
        assertEquals(0.1, s.getValue(1), 1e-9);

        s.setValues(0, 0.5, 0, 2, 10);          // I, P in -> V, R out
        s.solve(10);
        assertEquals(4, s.getValue(0), 1e-9);
        assertEquals(8, s.getValue(2), 1e-9);
    }

    @Test
    public void aZeroDivisorIsReportedAsAnError() {
        OhmsLawSolver s = new OhmsLawSolver(1, 1);
        s.setValues(10, 0, 0, 0, 3);
        assertEquals(-1, s.solve(3));
        assertTrue(s.hasError());
        assertEquals(-1, s.getValue(4), 0);
    }
}
