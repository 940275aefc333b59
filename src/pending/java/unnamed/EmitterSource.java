package unnamed;

/**
 * Supplies values to the emitter it is given; it may throw.
 */
public interface EmitterSource<T> {
    void subscribe(@NonNull2 ValueEmitter<T> emitter) throws Exception;
}
