/*
 * Declares the contract for a value obtained on demand through getValue.
 */
package k4;

public interface Lazy {

    public abstract Object getValue();
}
