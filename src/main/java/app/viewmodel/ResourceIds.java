/*
 * Holds one integer resource identifier as a shared constant.
 */
package app.viewmodel;

public abstract class ResourceIds
{
    public static final int resourceId = 2131297179;
}
