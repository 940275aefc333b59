package unnamed;

/**
 * Told of a connection's frames and state (Connection.setTimer; ConnectionConfig's frame listeners).
 */
public interface ConnectionStateListener {
}
