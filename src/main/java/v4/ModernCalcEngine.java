package v4;

import engine.CalcEngine;

/**
 * The engine for SDK 34 and later.
 */
public class ModernCalcEngine implements CalcEngine {
}
