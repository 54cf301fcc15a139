package k4;

import r4.Function0;
import s4.Intrinsics;

abstract class LazyKt {

    static public Lazy lazy(Function0 initializer){

        Intrinsics.e(initializer, "initializer");
        // Mask bit 2 drops the lock argument, so the instance locks on itself.
        return new SynchronizedLazyImpl(initializer, null, 2, null);

    }
}
