/*
 * Provides one shared, stateless instance; the private constructor keeps others from being made.
 */
package unnamed;

/** The value a callback that returns nothing gives back. */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
