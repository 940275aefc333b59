/*
 * Boolean supplier whose getAsBoolean may throw a checked Exception.
 */
package unnamed;

public interface ThrowingBooleanSupplier {
    boolean getAsBoolean() throws Exception;
}
