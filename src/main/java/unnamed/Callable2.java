/*
 * Lets a value source declare the checked exception E that its get may throw.
 */
package unnamed;

/** Supplies a value and may throw E (what SafeSupplier wraps). */
public interface Callable2<T, E extends Throwable> {
    T get() throws E;
}
