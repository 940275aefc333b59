/*
 * One callback per affected connection id, for the app to start its log-in on that connection.
 */
package unnamed;

/**
 * Called when a connection is up but not yet logged in (no handshake, or a handshake that
 * failed): the app sends its log-in packet from here.
 */
public interface ConnectFailureHandler {
    void handle(int connectionId);
}
