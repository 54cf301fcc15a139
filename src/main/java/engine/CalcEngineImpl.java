package engine;

/**
 * The engine for SDK levels below 34.
 */
public class CalcEngineImpl implements CalcEngine {
}
