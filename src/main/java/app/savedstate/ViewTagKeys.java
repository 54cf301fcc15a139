/*
 * Holds the int key under which a view stores its SavedStateRegistryOwner tag.
 */
package app.savedstate;

public abstract class ViewTagKeys {
    public static final int viewTagKey = 2131297178;
}
