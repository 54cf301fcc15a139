/*
 * Creates a Lazy backed by SynchronizedLazyImpl from a non-null initializer. Mask 2 makes the
 * instance lock on itself.
 */
package k4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

abstract class LazyKt {

    static public Lazy lazy(Function0 initializer){

        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return new SynchronizedLazyImpl(initializer, null, 2, null);

    }
}
