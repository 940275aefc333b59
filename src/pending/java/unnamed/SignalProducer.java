package unnamed;

/**
 * Producer of signals for an {@link Observer2}.
 *
 * @param <T> the type of the accepted value
 * @param <U> the type of values sent to the observer
 */
public interface SignalProducer<T, U> {
    /**
     * Emits a signal to the target for the accepted value.
     */
    void emit(Observer2<? super U> target, T accept);

    /**
     * Requests more values.
     */
    int requestMore(int more);

    /**
     * @return true if the input is completed
     */
    boolean isComplete();

    /**
     * @return true if the input has been cancelled
     */
    boolean isCancelled();

    /**
     * @return true if the input has failed
     */
    boolean isFailed();

    /**
     * Get the error for this signal producer
     *
     * @return the error or null
     */
    Throwable getError();
}
