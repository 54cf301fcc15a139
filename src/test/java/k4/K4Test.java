/*
 * Checks that Lazy computes its value once on first access and reports itself as uninitialised
 * before that, and that Pair compares, hashes and prints by both members.
 */
package k4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class K4Test {

    @Test
    public void lazyValueIsComputedOnceAndThenKept() {
        // A one-element array lets the lambda count calls, since a captured local must be
        // effectively final.
        final int[] calls = {0};
        Lazy lazy = LazyKt.lazy(() -> "v" + (++calls[0]));
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals("v1", lazy.getValue());
        assertEquals("v1", lazy.getValue());
        assertEquals(1, calls[0]);
        assertEquals("v1", lazy.toString());
    }

    @Test
    public void pairsAreEqualByBothMembers() {
        Pair p = TuplesKt.to(1, "a");
        assertEquals(new Pair(1, "a"), p);
        assertEquals(new Pair(1, "a").hashCode(), p.hashCode());
        assertNotEquals(new Pair(1, "b"), p);
        // A pair of two nulls is expected to hash to 0.
        assertEquals(new Pair(null, null).hashCode(), 0);
        assertEquals("(1, a)", p.toString());
        assertEquals("kotlin.Unit", Unit.INSTANCE.toString());
    }
}
