/*
 * Declares a single no-argument getter that yields a value of type T.
 */
package unnamed;

/**
 * Gives a value on demand (a provider of the component layer).
 */
public interface BaseSupplier<T> {
    T get();
}
