/*
 * Three calls a pipeline makes on its manager: report an event code, set the ready flag, and hand
 * over finished packet bytes.
 */
package unnamed;

/** What a connection's pipeline tells its manager: connection events, readiness, packets to send. */
public interface ConnectionLifecycle {
    /** 2 connected, 3 connect failed, 5 closed, 17 ready for the next request, 19 send failed, 20 receive failed. */
    void onConnectionEvent(ConnectionEvent event);

    void setKeepAlive(boolean ready);

    void sendBytes(byte[] packet);
}
