/*
 * Checks under Robolectric that SdkGatedFactory hands out a ModernCalcEngine on the runner's SDK,
 * while the ungated CalcFactory still hands out a CalcEngineImpl.
 */
package app.compat;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import engine.CalcEngineImpl;
import factory.CalcFactory;
import v4.ModernCalcEngine;

@RunWith(RobolectricTestRunner.class)
public class SdkGatedFactoryTest {

    @Test
    public void gatedFactoryGivesTheModernEngineOnSdk35() {
        assertTrue(new SdkGatedFactory().createEngine() instanceof ModernCalcEngine);
        assertTrue(new CalcFactory().createEngine() instanceof CalcEngineImpl);
    }
}
