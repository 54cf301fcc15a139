package app.resources;

/**
 * A literal copy, so it does not follow changes to the generated R class.
 */
public abstract class AppResourceIds {
    // compiled Android resource id
    public static final int appResourceId = 2131886244;
}
