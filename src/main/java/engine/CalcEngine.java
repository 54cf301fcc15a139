package engine;

/**
 * The calculation engine a factory hands out.
 */
public interface CalcEngine {
}
