/*
 * Ties a SavedStateRegistry to its owner and drives it through the owner's lifecycle.
 * performAttach must run while the owner is still INITIALIZED: it adds a Recreator observer and
 * attaches the registry. performRestore attaches first if needed and restores only before STARTED.
 * performSave writes the registry's state into the given bundle.
 */
package app.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SavedStateController {
    public static final Factory Companion = new Factory(null);

    private final SavedStateRegistry savedStateRegistry;

    private final SavedStateRegistryOwner owner;

    /**
     * Set by performAttach. It lets performRestore skip a second attach, which would add another
     * Recreator or throw once the owner has left INITIALIZED.
     */
    private boolean restored;

    /**
     * The marker argument is ignored.
     */
    public SavedStateController(SavedStateRegistryOwner owner, DefaultConstructorMarker marker) {
        this(owner);
    }

    private SavedStateController(SavedStateRegistryOwner owner) {
        this.owner = owner;
        this.savedStateRegistry = new SavedStateRegistry();
    }

    public static final SavedStateController create(SavedStateRegistryOwner owner) {
        return Companion.create(owner);
    }

    public final SavedStateRegistry getSavedStateRegistry() {
        return this.savedStateRegistry;
    }

    public final void performAttach() {
        Lifecycle lifecycle = this.owner.getLifecycle();
        // For example, attaching after the owner reaches CREATED throws IllegalStateException.
        if (lifecycle.getCurrentState() == Lifecycle.State.INITIALIZED) {
            lifecycle.addObserver(new Recreator(this.owner));
            this.savedStateRegistry.performAttach$savedstate_release(lifecycle);
            this.restored = true;
            return;
        }
        throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
    }

    public final void performRestore(Bundle savedState) {
        if (!this.restored) {
            performAttach();
        }
        Lifecycle lifecycle = this.owner.getLifecycle();
        // Restoring is allowed only while the state is below STARTED, for example CREATED; STARTED
        // or RESUMED throws.
        if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            this.savedStateRegistry.performRestore$savedstate_release(savedState);
            return;
        }
        throw new IllegalStateException("performRestore cannot be called when owner is " + lifecycle.getCurrentState());
    }

    public final void performSave(Bundle outBundle) {
        // A null bundle throws here, before the registry is touched.
        Intrinsics.checkNotNullParameter(outBundle, "outBundle");
        this.savedStateRegistry.performSave(outBundle);
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        public final SavedStateController create(SavedStateRegistryOwner owner) {
            // A null owner is rejected before any controller is built.
            Intrinsics.checkNotNullParameter(owner, "owner");
            return new SavedStateController(owner, null);
        }
    }
}
