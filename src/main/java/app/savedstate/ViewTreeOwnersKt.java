/*
 * Attaches a SavedStateRegistryOwner to a view as a keyed tag under ViewTagKeys.viewTagKey; a null
 * view is rejected before the tag is set.
 */
package app.savedstate;

import android.view.View;

import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewTreeOwnersKt {
    public static final void setViewTreeSavedStateRegistryOwner(View view, SavedStateRegistryOwner owner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setTag(ViewTagKeys.viewTagKey, owner);
    }
}
