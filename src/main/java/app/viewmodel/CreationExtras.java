/*
 * Abstract holder of keyed extra values for a view-model factory; subclasses decide lookup in get.
 * getExtras exposes the backing insertion-ordered map itself, not a copy.
 */
package app.viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * The extra information passed to [ViewModelProvider.Factory.create].
 */
public abstract class CreationExtras
{

    public interface Key
    {
    }

    private final Map map = new LinkedHashMap();

    public abstract Object get(Key key);

    public CreationExtras()
    {
    }

    public final Map getExtras()
    {
        return map;
    }

    public static final class EmptyExtras extends CreationExtras
    {
        /**
         * Shared singleton whose get rejects a null key and otherwise returns null for every key,
         * never reading the map.
         */
        public static final EmptyExtras INSTANCE = new EmptyExtras();

        private EmptyExtras()
        {
        }

        @Override
        public Object get(Key key)
        {
            Intrinsics.checkNotNullParameter(key, "key");
            return null;
        }
    }
}
