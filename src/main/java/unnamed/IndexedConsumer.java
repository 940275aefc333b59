package unnamed;

/**
 * Callback interface for a consumer with an index parameter.
 */
@FunctionalInterface
public interface IndexedConsumer<T> {
    /**
     * Consume the parameters.
     *
     * @param t the first parameter
     * @param index the second parameter index
     */
    void accept(T t, int index);
}
