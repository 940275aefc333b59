/*
 * Throws NullPointerException with the argument's name in its message when the value is null;
 * otherwise it returns without effect.
 */
package unnamed;

/** Argument null check that names the argument. */
public final class ParamChecks {

    private ParamChecks() {
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
