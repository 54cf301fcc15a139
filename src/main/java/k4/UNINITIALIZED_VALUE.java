package k4;

/**
 * Marks a lazy value that is not computed yet.
 */
final class UNINITIALIZED_VALUE {
    static final UNINITIALIZED_VALUE INSTANCE = new UNINITIALIZED_VALUE();

    private UNINITIALIZED_VALUE() {
    }
}
