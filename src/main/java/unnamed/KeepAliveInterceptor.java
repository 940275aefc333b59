/*
 * A chain handler that wraps each outgoing RequestParams2 with a sequence number and passes every
 * other message on unchanged. The counter belongs to this instance and is guarded by its monitor.
 */
package unnamed;

/**
 * Numbers the requests of a logged-in session: each RequestParams2 on its way out becomes a
 * ConnectEvent with the next request id (replies echo it). reset() starts the numbering again
 * for a new log-in.
 */
public class KeepAliveInterceptor extends ChainHandler {
    private final int connectionId;
    private int sequence;

    public KeepAliveInterceptor(int connectionId) {
        this.connectionId = connectionId;
    }

    public synchronized void reset() {
        sequence = 0;
    }

    /**
     * Synchronized together with reset, so concurrent sends get distinct ids.
     */
    private synchronized int nextRequestId() {
        // Ids run 1, 2, 3 and so on, and return to 1 after Integer.MAX_VALUE, so 0 and negative
        // ids never appear.
        sequence = sequence == Integer.MAX_VALUE ? 1 : sequence + 1;
        return sequence;
    }

    @Override
    public void handle(HandlerChain chain, Object message) {
        if (message instanceof RequestParams2) {
            chain.proceed(new ConnectEvent((RequestParams2) message, nextRequestId()));
        } else {
            chain.proceed(message);
        }
    }
}
