/*
 * Unit tests for SeriesCalc marking conversions and series stepping, and for ElectricalMath
 * rounding and partner lookups, all against the global Settings series.
 */
package calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import util.Settings;

public class SeriesCalcTest {
    final SeriesCalc calc = new SeriesCalc();

    /**
     * Settings is a process-wide singleton and one test switches it to e96, so each test resets it
     * to e24 first.
     */
    @Before
    public void e24() {
        Settings.getInstance().setSeries(Settings.ESeries.e24);
    }

    @Test
    public void anRMarksThePointAndE24DigitsAreStandard() {
        // The R stands in for the decimal point: 4.7 gives 4R7 and 0.47 gives R47.
        assertEquals("4R7", calc.digit3Marking(4.7));
        assertEquals("R47", calc.digit3Marking(0.47));
        // Two digits plus a multiplier exponent: 47 × 10^3 = 47000, and 47 is an E24 value, so the
        // type is standard.
        assertEquals(47000, calc.parseSeriesMarking("473").getValue(), 1e-9);
        assertEquals(SeriesResult.TYPE_STANDARD, calc.parseSeriesMarking("473").getType());
    }

    @Test
    public void valuesAndMarkingsWithoutACounterpartAreRefused() {
        assertEquals("", calc.digit3Marking(4990));      // three significant digits
        assertEquals("", calc.digit4Marking(0.0475));    // needs a leading zero
        assertEquals("", calc.eia96Marking(4700));       // 470 is not an E96 value
        assertTrue(calc.parseSeriesMarking("493").isNonStandard());
        // A code outside the EIA-96 table gives null, as does an unknown multiplier letter.
        assertNull(calc.parseEia96Marking(null, "97A"));
        assertNull(calc.parseEia96Marking(null, "01Q"));
    }

    @Test
    public void seriesStepsUpAndDownAndStopsAtItsEnds() {
        // lowerValue steps down to the series value below: 5000 lies between 4700 and 5100, so
        // 4700.
        assertEquals(4700, calc.lowerValue(Settings.ESeries.e24, 5000), 0);
        assertEquals(5100, calc.nextValue(Settings.ESeries.e24, 4700), 0);
        // The step depends on the series: E12 has no 5100, so it goes from 4700 to 5600.
        assertEquals(5600, calc.nextValue(Settings.ESeries.e12, 4700), 0);
        // At the series' ends the value stays: 1e7 is the top and nothing goes below 1.
        assertEquals(1e7, calc.nextValue(Settings.ESeries.e24, 1e7), 0);
        assertEquals(1, calc.lowerValue(Settings.ESeries.e24, 0.5), 0);

        // snap and round differ: 12300 snaps to 13000 but rounds to 12000, while 38 nF snaps to 36
        // nF but rounds to 39 nF.
        assertEquals(13000, ElectricalMath.snapResistance(12300), 1e-9);
        assertEquals(12000, ElectricalMath.roundResistance(12300), 1e-9);
        assertEquals(36e-9, ElectricalMath.snapCapacitance(38e-9), 1e-18);
        assertEquals(39e-9, ElectricalMath.roundCapacitance(38e-9), 1e-18);
        assertEquals(1e7, ElectricalMath.snapResistance(1e7), 0);
        assertEquals(1, ElectricalMath.roundResistance(1), 0);
        assertEquals(1e-12, ElectricalMath.snapCapacitance(1e-12), 0);
    }

    @Test
    public void partnerIsTheNearestStandardValue() {
        assertEquals(68000, ElectricalMath.resistorPartner(68300), 1e-9);
        // The nearest standard value, not the one below: 73000 is 5000 above 68000 and only 2000
        // below 75000.
        assertEquals(75000, ElectricalMath.resistorPartner(73000), 1e-9);
        assertEquals(4.7e-9, ElectricalMath.capacitorPartner(4.8e-9), 1e-18);
        assertEquals(1e-6, ElectricalMath.inductorPartner(0.98e-6), 1e-15);
        Settings.getInstance().setSeries(Settings.ESeries.e96);
        // The partner follows the series in Settings: under E96, 68100 lies nearer to 68300 than
        // 68000 does.
        assertEquals(68100, ElectricalMath.resistorPartner(68300), 1e-9);
    }
}
