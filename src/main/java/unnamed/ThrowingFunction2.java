/*
 * Maps one input to a result and may throw E.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingFunction2<I, R, E extends Throwable> {
    R apply(I information) throws E;
}
