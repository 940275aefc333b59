package unnamed;

/**
 * Represents an operation that accepts a single {@code long}-valued argument
 * and returns no result, and that may throw.
 *
 * @param <E> the type of {@link Throwable} this action may throw
 *
 */
@FunctionalInterface
public interface ThrowingLongAction<E extends Throwable> {

    /**
     * Performs this operation on the given argument.
     *
     * @param t the input argument
     * @throws E if an error occurs
     */
    void accept(long t) throws E;
}
