package app.savedstate;

import android.view.View;

import s4.Intrinsics;

public abstract class ViewTreeOwnersKt {
    /**
     * Stores the owner under the shared tag key. A second call on the same view replaces the
     * earlier owner.
     */
    public static final void setViewTreeSavedStateRegistryOwner(View view, SavedStateOwner owner) {
        Intrinsics.e(view, "<this>");
        view.setTag(ViewTagKeys.viewTagKey, owner);
    }
}
