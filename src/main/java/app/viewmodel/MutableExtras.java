/*
 * Editable extras that start as a copy of another extras object's entries, then read and write
 * keys directly in their own map.
 */
package app.viewmodel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MutableExtras extends CreationExtras
{
    public MutableExtras(CreationExtras initialExtras)
    {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        // putAll copies the entries, so later changes to the map of initialExtras are not seen
        // here.
        this.getExtras().putAll(initialExtras.getExtras());
    }

    @Override
    public Object get(Key key)
    {
        Intrinsics.checkNotNullParameter(key, "key");
        return this.getExtras().get(key);
    }

    public final void set(Key key, Object value)
    {
        Intrinsics.checkNotNullParameter(key, "key");
        this.getExtras().put(key,value);
    }

    // Default-argument constructor: bit 0 of mask selects the empty extras
    public MutableExtras(CreationExtras initialExtras, int mask, DefaultConstructorMarker marker)
    {
        // With bit 0 set, initialExtras is never read, so even a null argument yields an empty
        // copy.
        this((mask & 1) != 0 ? EmptyExtras.INSTANCE : initialExtras);
    }
}
