/*
 * Provides one shared instance through a private constructor, with a fixed string form.
 */
package k4;

public final class Unit {

    static public final Unit INSTANCE = new Unit();

    private Unit() {
    }

    public String toString() {
        return "kotlin.Unit";
    }

}
