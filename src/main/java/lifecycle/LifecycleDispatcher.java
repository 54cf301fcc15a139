/*
 * Replays, in order, every lifecycle callback whose state threshold the host has reached, so a
 * callback added late catches up. The host's state is read again before each step. For example,
 * state 1 gives only onCreate, and state 3 gives onCreate, onStart and onResume.
 */
package lifecycle;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

// Replays the lifecycle states the host has already reached to a callback.
final class LifecycleDispatcher implements Runnable {

    final LifecycleHost owner;
    final LifecycleCallback callback;
    final String key;

    LifecycleDispatcher(LifecycleHost owner, LifecycleCallback callback, String key) {
        this.owner = owner;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public final void run() {
        if (LifecycleHost.getState(owner) > 0) {
            // Each callback gets only the sub-bundle stored under its own key; when the host has
            // no saved state, onCreate receives null.
            callback.onCreate((LifecycleHost.getSavedState(owner) != null) ? LifecycleHost.getSavedState(owner).getBundle(key) : null);
        }
        if (LifecycleHost.getState(owner) >= 2) {
            callback.onStart();
        }
        if (LifecycleHost.getState(owner) >= 3) {
            callback.onResume();
        }
        if (LifecycleHost.getState(owner) >= 4) {
            callback.onStop();
        }
        if (LifecycleHost.getState(owner) >= 5) {
            callback.onDestroy();
        }
    }
}
