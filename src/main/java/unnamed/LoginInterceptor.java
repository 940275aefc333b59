/*
 * A ChainHandler stage made per connection id; the id appears only in its error log line.
 */
package unnamed;

/**
 * The stage next to the socket: an outgoing request leaves as the bytes written for it; an
 * error event (no bytes) ends here, logged.
 */
public class LoginInterceptor extends ChainHandler {
    private final int connectionId;

    public LoginInterceptor(int connectionId) {
        this.connectionId = connectionId;
    }

    @Override
    public void handle(HandlerChain chain, Object message) {
        if (message instanceof ErrorEvent) {
            ErrorEvent event = (ErrorEvent) message;
            // An error event that carries data is passed on as that data, not as the event, so
            // later stages see only bytes. An event with neither data nor error stops here
            // silently.
            if (event.getData() != null) {
                chain.proceed(event.getData());
            } else if (event.getError() != null) {
                Logger4.error("AM_DATA_REQ", event.getError(), "connection " + connectionId + ": not sent");
            }
        } else {
            // Any other message passes through unchanged.
            chain.proceed(message);
        }
    }
}
