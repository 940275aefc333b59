package unnamed;

public interface SubscriptionControl {

    /**
     * Request to receive more event from the observable source
     */
    void request(long count);


    /**
     * Stops further events from the source.
     */
    void cancel();
}
