/*
 * Sits in the handler chain and watches both directions. An outgoing raw packet that parses as a
 * heartbeat stamps its send time, and an unsolicited heartbeat reply after such a stamp sets the
 * round trip. Every message is passed on unchanged.
 */
package unnamed;

/** Measures the round trip of the heartbeat: from the packet sent to the server's answer. */
public class PingInterceptor extends ChainHandler {
    private final int connectionId;
    private volatile long sentAt;
    private volatile long roundTripMs = -1;

    public PingInterceptor(int connectionId) {
        this.connectionId = connectionId;
    }

    /** The last heartbeat's round trip, -1 before the first answer. */
    public long getRoundTripMs() {
        return roundTripMs;
    }

    @Override
    public void handle(HandlerChain chain, Object message) {
        if (message instanceof byte[]) {
            byte[] packet = (byte[]) message;
            if (HeartbeatInterceptor.isHeartbeat(ServerStatusParser.parse(packet, 0, packet.length))) {
                // Each heartbeat sent restarts the timing, so a reply is measured from the latest
                // send: sent at 1000 ms and answered at 1045 ms gives 45.
                sentAt = System.currentTimeMillis();
            }
        } else if (message instanceof DataReceiveEvent && ((DataReceiveEvent) message).getRequest() == null
                && HeartbeatInterceptor.isHeartbeat(((DataReceiveEvent) message).getServerStatus()) && sentAt > 0) {
            // The sentAt > 0 test means a reply that comes before any heartbeat was sent leaves
            // the value at -1.
            roundTripMs = System.currentTimeMillis() - sentAt;
            Logger4.debug("AM_DATA_REC", "connection " + connectionId + ": heartbeat " + roundTripMs + " ms");
        }
        chain.proceed(message);
    }
}
