package s3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResistorCalculatorTest {

    @Test
    public void deltaBecomesStarAndBack() {
        ResistorCalculator c = new ResistorCalculator(140, 70, 35);
        assertEquals(10, c.getResistance(3), 1e-9);
        assertEquals(20, c.getResistance(4), 1e-9);
        assertEquals(40, c.getResistance(5), 1e-9);

        c.selectDelta();
        assertEquals(140, c.getResistance(0), 1e-9);
        assertEquals(70, c.getResistance(1), 1e-9);
        assertEquals(35, c.getResistance(2), 1e-9);

        c.setResistance(3, 20);   // P = 20·20 + 20·40 + 40·20 = 2000
        c.selectDelta();
        assertEquals(100, c.getResistance(0), 1e-9);
        assertEquals(100, c.getResistance(1), 1e-9);
        assertEquals(50, c.getResistance(2), 1e-9);
    }
}
