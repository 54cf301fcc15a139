package factory;

import engine.CalcEngine;
import engine.CalcEngineImpl;

/**
 * Factory for the calculation engine.
 */
public class CalcFactory {

    public CalcFactory() {
    }
    
    // Engines
    public CalcEngine createEngine() {
        return new CalcEngineImpl();
    }
}
