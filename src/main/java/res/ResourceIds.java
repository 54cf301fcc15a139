/*
 * Holds a single integer constant, id, in an abstract class that cannot be instantiated directly.
 */
package res;

public abstract class ResourceIds {

    public static final int id = 2131297176;
}
