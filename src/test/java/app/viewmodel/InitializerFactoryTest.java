/*
 * Checks that a factory built by InitializerBuilder lets a ViewModelProvider create and cache
 * registered models and refuse unregistered ones with a fixed message. It also checks that
 * MutableExtras copies the entries it starts from, so later sets stay apart.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import org.junit.Test;

import kotlin.jvm.internal.Reflection;

public class InitializerFactoryTest {
    public static class CounterModel extends ViewModel {
        int start;
    }

    public static class OtherModel extends ViewModel {
    }

    @Test
    public void builtFactoryServesTheViewModelProviderAndRefusesUnknownClasses() {
        InitializerBuilder builder = new InitializerBuilder();
        // Initializers are keyed by Kotlin class, so the Java class is turned into its KClass
        // first; the lambda sets start = 7 to show that this initializer built the model.
        builder.addInitializer(Reflection.getOrCreateKotlinClass(CounterModel.class), extras -> {
            CounterModel m = new CounterModel();
            m.start = 7;
            return m;
        });
        ViewModelProvider provider = new ViewModelProvider(new ViewModelStore(), builder.build());

        CounterModel model = provider.get(CounterModel.class);
        assertEquals(7, model.start);
        // The second get returns the cached instance from the ViewModelStore, so the initializer
        // runs only once.
        assertSame(model, provider.get(CounterModel.class));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> provider.get(OtherModel.class));
        // The message names the class by its Java binary name.
        assertEquals("No initializer set for given class " + OtherModel.class.getName(), e.getMessage());
    }

    @Test
    public void mutableExtrasCopyTheirStartAndKeepLaterEntriesApart() {
        // An anonymous subclass gives a distinct key that equals only itself.
        CreationExtras.Key key = new CreationExtras.Key() { };
        MutableExtras first = new MutableExtras(CreationExtras.EmptyExtras.INSTANCE);
        first.set(key, "a");
        // second starts from a copy of first's entries, so setting "b" on second leaves first at
        // "a".
        MutableExtras second = new MutableExtras(first);
        second.set(key, "b");
        assertEquals("a", first.get(key));
        assertEquals("b", second.get(key));
        // The shared empty instance holds no entries, so a lookup gives null.
        assertNull(CreationExtras.EmptyExtras.INSTANCE.get(key));
    }
}
