package k4;

public abstract class TuplesKt {

    /**
     * Builds a Pair of first and second.
     */
    static public final Pair to(Object first, Object second)
    {
        return new Pair(first, second);
    }
}
