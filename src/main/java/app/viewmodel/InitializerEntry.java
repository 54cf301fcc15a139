package app.viewmodel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a runtime class with the function that builds it. InitializerFactory matches on class
 * equality, so a subclass does not match its superclass entry.
 */
public final class InitializerEntry
{
    private final Class clazz;

    private final Function1 initializer;

    /**
     * Creates an entry that associates [clazz] with an [initializer]
     * @param clazz   the runtime class of the [ViewModel] that needs construction
     * @param initializer  a factory responsible for constructing an instance of a [ViewModel]
     */
    public InitializerEntry(Class clazz,Function1 initializer)
    {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.clazz = clazz;
        this.initializer = initializer;
    }

    public final Class getClazz()
    {
        return this.clazz;
    }
    public final Function1 getInitializer()
    {
        return this.initializer;
    }
}
