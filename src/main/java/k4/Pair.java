package k4;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair implements Serializable {

    final private Object first;
    final private Object second;
    public Pair(Object object, Object object1)
    {
        first = object;
        second = object1;
    }

    public final Object component1()
    {
        return first;
    }

    public final Object component2()
    {
        return second;
    }

    public final Object getFirst()
    {
        return first;
    }

    public final Object getSecond()
    {
        return second;
    }

    /**
     * Equal only to another Pair whose first and whose second both match.
     */
    public boolean equals(Object obj)
    {
        Object obj1;
        Object obj2;
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof Pair)) {
            return false;
        }
        obj1 = first;
        obj2 = ((Pair) (obj)).first;

        if(!Intrinsics.areEqual(obj1, obj2))
            return false;
        return Intrinsics.areEqual(second, ((Pair) (obj)).second);
    }

    public int hashCode()
    {
        int j1 = 0;
        Object obj = first;
        int i1;
        if(obj == null) {
            i1 = 0;
        } else {
            i1 = obj.hashCode();

        }
        Object obj1 = second;
        if(obj1 != null) {
            j1 = obj1.hashCode();
        }
        // Null members count as 0; e.g. hashes 2 and 5 give 2*31+5 = 67.
        return i1 * 31 + j1;
    }

    /**
     * Prints as "(first, second)", e.g. "(1, a)" for 1 and "a".
     */
    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append('(');
        stringbuilder.append(first);
        stringbuilder.append(", ");
        stringbuilder.append(second);
        stringbuilder.append(')');
        return stringbuilder.toString();
    }
}
