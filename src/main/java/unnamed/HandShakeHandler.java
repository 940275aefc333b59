/*
 * Runs a one-shot negotiation over callbacks. start clears any agreement and sends the offer
 * through onSend. The response interceptor consumes the matching answer and reports through
 * onHandShakeResult, after which the request interceptor marks outgoing ConnectEvents for packing.
 */
package unnamed;

import com.evtanix.lib.communication.handshake.HandShakeModel;

/**
 * The handshake after connecting, when the connection's config enables it: start() sends the
 * client's version (a header with page id {@link #HANDSHAKE_PAGE_ID}, the version in the data
 * type); the server's answer (same page id) carries its version in the data type, above 0 when
 * it agrees, and the session key as data. Result 0 agreed, -2 refused. Once agreed, requests
 * leave packed (flag 0x70000000).
 */
public class HandShakeHandler {
    public static final int HANDSHAKE_PAGE_ID = 0xffffff01;

    public interface HandShakeCallback {
        void onHandShakeResult(int resultCode);

        void onSend(byte[] data);
    }

    private final HandShakeCallback callback;
    private final HandShakeModel offer;
    private volatile HandShakeModel agreed;
    private volatile boolean running;

    public HandShakeHandler(HandShakeCallback callback, HandShakeModel offer) {
        this.callback = callback;
        // A null offer falls back to version 1 with no data.
        this.offer = offer != null ? offer : new HandShakeModel(1, null);
    }

    public void start() {
        // agreed is cleared before running is set, so a restart stops packing until a new answer
        // arrives.
        agreed = null;
        running = true;
        callback.onSend(ServerStatusParser.write(0, 0, 0, HANDSHAKE_PAGE_ID, 0, 0, offer.getVersion(), null));
    }

    public void stop() {
        running = false;
        agreed = null;
    }

    public void destroy() {
        stop();
    }

    /** True once the server agreed. */
    public boolean isSupported() {
        return agreed != null;
    }

    public HandShakeModel getHandShakeModel() {
        return agreed;
    }

    /** Marks requests for packing once the handshake agreed. */
    public ChainHandler getRequestInterceptor() {
        return TypedFilterHandler.of(ConnectEvent.class, event -> {
            if (isSupported()) {
                event.setPackageEncode(true);
            }
            // Returning false lets every request continue down the chain; this interceptor only
            // sets a flag.
            return false;
        });
    }

    /** Takes the server's answer to the handshake out of the replies. */
    public ChainHandler getResponseInterceptor() {
        return EventInterceptors.of(ResponseEvent.class, event -> {
            ServerStatus status = event.getStatus();
            if (status.getPageId() != HANDSHAKE_PAGE_ID) {
                return false;
            }
            // Only the first matching answer after start is reported. Later ones, or ones after
            // stop, still return true below but produce no callback.
            if (running) {
                running = false;
                if (status.getDataType() > 0) {
                    agreed = new HandShakeModel(status.getDataType(), event.getBody());
                    callback.onHandShakeResult(0);
                } else {
                    callback.onHandShakeResult(-2);
                }
            }
            // true keeps every handshake reply, reported or not, from reaching the other
            // receivers.
            return true;
        });
    }
}
