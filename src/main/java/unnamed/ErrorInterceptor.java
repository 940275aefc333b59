/*
 * A pipeline stage that guards the rest of the chain for reply events only: a runtime exception
 * thrown further down is caught and logged with the connection id and the reply's status.
 */
package unnamed;

/**
 * Keeps one bad reply from stopping the connection: a failure of a later stage on a reply is
 * logged with its header, and the socket goes on reading.
 */
public class ErrorInterceptor extends ChainHandler {
    private final int connectionId;

    public ErrorInterceptor(int connectionId) {
        this.connectionId = connectionId;
    }

    @Override
    public void handle(HandlerChain chain, Object message) {
        if (message instanceof ResponseEvent) {
            try {
                // A runtime failure anywhere later in the chain for this reply stops here instead
                // of reaching the caller.
                chain.proceed(message);
            } catch (RuntimeException e) {
                Logger4.error("AM_DATA_REC", e, "connection " + connectionId + ": reply "
                        + ((ResponseEvent) message).getStatus() + " failed");
            }
        } else {
            // Other messages go on without the guard, so their failures still propagate.
            chain.proceed(message);
        }
    }
}
