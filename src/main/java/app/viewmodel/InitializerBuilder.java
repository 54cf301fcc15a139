package app.viewmodel;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

/**
 * Builder to create a Factory and allows initializers to be added with predefined Factory.
 * @property initializers The initializers to register with the ViewModelFactory
 */
public final class InitializerBuilder
{
    /**
     * Duplicate classes are kept. The built factory uses the one added last.
     */
    public final void addInitializer(KClass clazz, Function1 initializer)
    {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        initializers.add(new InitializerEntry(JvmClassMappingKt.getJavaClass(clazz), initializer));
    }

    public final ViewModelProvider.Factory build()
    {
        // Copies the list into an exactly sized array, so initializers added after build do not
        // reach the returned factory.
        InitializerEntry[] entries=new InitializerEntry[initializers.size()];
        return new InitializerFactory((InitializerEntry[]) initializers.toArray(entries));
    }

    private final List initializers=new ArrayList();
}
