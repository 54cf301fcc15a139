/*
 * A fragment that relays its own lifecycle events to callbacks registered under string keys. Each
 * event handler first records a state number and then calls the callbacks in the order they were
 * added. Saved state is kept per key, and each callback gets its own bundle under its key, both
 * when saving and when being created again. getState and getSavedState let code of the same
 * package read the state and the saved bundle when catching up a callback added late.
 */
package lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fragment that hosts lifecycle callbacks: each added callback follows this fragment's lifecycle,
 * and one added after creation is brought up to the current state by a LifecycleDispatcher.
 * States: 0 none, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed.
 */
public class LifecycleHost extends Fragment implements LifecycleFragment {
    /**
     * A LinkedHashMap keeps insertion order, so the callbacks hear each event in the order they
     * were added.
     */
    private final Map<String, LifecycleCallback> callbacks = new LinkedHashMap<>();
    private int state;
    private Bundle savedState;

    /**
     * Static package-level access to the private state and saved bundle.
     */
    static int getState(LifecycleHost host) {
        return host.state;
    }

    static Bundle getSavedState(LifecycleHost host) {
        return host.savedState;
    }

    @Override
    public void addCallback(String key, LifecycleCallback callback) {
        // A key must be unique, because it also names the callback's bundle in the saved state.
        if (callbacks.containsKey(key)) {
            throw new IllegalArgumentException("LifecycleCallback with tag " + key + " already added to this fragment.");
        }
        callbacks.put(key, callback);
        // Before onCreate, the new callback is called along with the others as events arrive.
        // After it, catching up is posted to the main looper instead of run here, so it happens
        // after the current call returns.
        if (state > 0) {
            new Handler(Looper.getMainLooper()).post(new LifecycleDispatcher(this, callback, key));
        }
    }

    @Override
    public <T extends LifecycleCallback> T getCallbackOrNull(String key, Class<T> callbackClass) {
        // A missing key gives null, and a callback of another class makes cast throw
        // ClassCastException.
        return callbackClass.cast(callbacks.get(key));
    }

    @Override
    public Activity getLifecycleActivity() {
        return getActivity();
    }

    @Override
    public boolean isCreated() {
        return state > 0;
    }

    @Override
    public boolean isStarted() {
        return state >= 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = 1;
        // Kept so that getSavedState can hand out the same bundle after onCreate.
        savedState = savedInstanceState;
        for (Map.Entry<String, LifecycleCallback> e : callbacks.entrySet()) {
            // On a fresh start every callback gets null. On re-creation each gets the bundle that
            // onSaveInstanceState stored under its key.
            e.getValue().onCreate(savedInstanceState != null ? savedInstanceState.getBundle(e.getKey()) : null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        state = 2;
        for (LifecycleCallback c : callbacks.values()) c.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        state = 3;
        for (LifecycleCallback c : callbacks.values()) c.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (LifecycleCallback c : callbacks.values()) c.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Map.Entry<String, LifecycleCallback> e : callbacks.entrySet()) {
            // Each callback writes into a new bundle of its own, so keys used by different
            // callbacks cannot collide.
            Bundle b = new Bundle();
            e.getValue().onSaveInstanceState(b);
            outState.putBundle(e.getKey(), b);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        state = 4;
        for (LifecycleCallback c : callbacks.values()) c.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        state = 5;
        for (LifecycleCallback c : callbacks.values()) c.onDestroy();
    }
}
