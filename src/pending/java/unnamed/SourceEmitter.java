package unnamed;

/**
 * Pushes values into the given observer; it may throw any exception to the caller.
 */
public interface SourceEmitter<T> {
    void subscribe(@NonNull2 SourceObserver<T> observer) throws Exception;
}
