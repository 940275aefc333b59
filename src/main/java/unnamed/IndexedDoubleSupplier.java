package unnamed;

/**
 * Supplies a {@code double} value for an {@code int} index.
 */
public interface IndexedDoubleSupplier {

    /**
     * Gets the value for the given index.
     *
     * @return a result
     */
    double valueAt(int index);
}
