/*
 * Holds two final object references with value semantics. equals compares both components with
 * Intrinsics.areEqual, hashCode combines them, and toString renders them as "(first, second)". The
 * component and getter methods return the same fields, and null components are accepted
 * throughout.
 */
package k4;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair implements Serializable {

    final private Object first;
    final private Object second;
    public Pair(Object first, Object second)
    {
        this.first = first;
        this.second = second;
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

    public boolean equals(Object obj)
    {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof Pair)) {
            return false;
        }
        if(!Intrinsics.areEqual(first, ((Pair) obj).first))
            return false;
        return Intrinsics.areEqual(second, ((Pair) obj).second);
    }

    public int hashCode()
    {
        int secondHash = 0;
        int firstHash;
        if(first == null) {
            firstHash = 0;
        } else {
            firstHash = first.hashCode();

        }
        if(second != null) {
            secondHash = second.hashCode();
        }
        // Null components hash as 0. A first component hashing to 2 and a second hashing to 5 give
        // 2*31+5 = 67, so swapping them changes the hash.
        return firstHash * 31 + secondHash;
    }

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
