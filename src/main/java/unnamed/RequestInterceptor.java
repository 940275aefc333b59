/*
 * Replies to the auth page and heartbeats stop here. Every other message, including anything that
 * is not a ResponseEvent, is passed on through chain.proceed.
 */
package unnamed;

/**
 * The answers to the connection's own requests (log-in, heartbeat) end here; the pages' replies
 * go on.
 */
public class RequestInterceptor extends ChainHandler {
    private final int connectionId;

    public RequestInterceptor(int connectionId) {
        this.connectionId = connectionId;
    }

    @Override
    public void handle(HandlerChain chain, Object message) {
        if (message instanceof ResponseEvent) {
            ServerStatus status = ((ResponseEvent) message).getStatus();
            if (status.getPageId() == HeartbeatInterceptor.AUTH_PAGE_ID || HeartbeatInterceptor.isHeartbeat(status)) {
                return;
            }
        }
        chain.proceed(message);
    }
}
