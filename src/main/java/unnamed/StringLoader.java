package unnamed;

/**
 * Converts a string into a value.
 */
public interface StringLoader<T> {
    /**
     * Parses a string into a value and may throw on bad input.
     */
    T load(String value) throws Exception;
}
