/*
 * A single-method contract mapping a double to a long; each implementation decides how that
 * conversion rounds.
 */
package unnamed;

public interface DoubleToLongConverter {
    long convertToLong(double value);
}
