package k4;

public abstract class TuplesKt {

    /**
     * Builds a Pair with obj first and obj1 second.
     */
    static public final Pair to(Object obj, Object obj1)
    {
        return new Pair(obj, obj1);
    }
}
