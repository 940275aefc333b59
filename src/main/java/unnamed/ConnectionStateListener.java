/*
 * One callback that reports, for a connection id, whether that connection is now ready.
 */
package unnamed;

/** Hears a connection turn ready (logged in to the server) or not. */
public interface ConnectionStateListener {
    void onReadyChanged(int connectionId, boolean ready);
}
