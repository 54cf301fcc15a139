/*
 * Holds one integer resource identifier as a shared constant.
 */
package app.dialog;

public abstract class StringResourceIds
{
    public static final int resourceId = 2131886344;
}
