/*
 * Computes a value once, on first request, and caches it using double-checked locking. The
 * volatile field starts at the UNINITIALIZED_VALUE sentinel, and getValue reads it without
 * locking, entering the lock only while the sentinel is still there. After the initializer runs,
 * its reference is dropped so that whatever it captured can be released. The lock is the object
 * passed in, or the instance itself when none is given.
 */
package k4;

import java.io.Serializable;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

final class SynchronizedLazyImpl implements Lazy, Serializable {

    private Function0 initializer;
    final private Object lock;
    private volatile Object value;

    public SynchronizedLazyImpl(Function0 initializer, Object lock) {
        super();
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
        if (lock == null) {
            lock = this;
        }
        this.lock = lock;
    }

    public boolean isInitialized() {
        if (this.value != UNINITIALIZED_VALUE.INSTANCE) {
            return true;
        }
        else {
            return false;
        }
    }

    public Object getValue() {
        Object _v = this.value;
        if (_v != UNINITIALIZED_VALUE.INSTANCE)
            return _v;

        synchronized (this.lock) {
            // Re-read inside the lock because another thread may have finished initialization
            // between the first check and acquiring the lock; without this the initializer could
            // run twice.
            _v = this.value;
            if (_v == UNINITIALIZED_VALUE.INSTANCE) {
                Function0 initializer = this.initializer;
                Intrinsics.checkNotNull(initializer);
                _v = initializer.invoke();
                this.value = _v;
                // Cleared only after value is stored, so any later caller sees the value and never
                // reaches the checkNotNull on a null initializer.
                this.initializer = null;
            }
        }

        return _v;
    }

    @Override
    public String toString() {
        // Calls getValue only once a value exists, so printing never triggers initialization.
        if (isInitialized()) {
            return String.valueOf(getValue());
        }
        else
            return "Lazy value not initialized yet.";
    }

    // the lock is left out (null) when bit 2 of the mask is set
    public SynchronizedLazyImpl(Function0 initializer, Object lock, int mask, DefaultConstructorMarker marker) {
        this(initializer, (mask & 2) != 0 ? null : lock);
    }
}
