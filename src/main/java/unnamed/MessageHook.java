package unnamed;

/**
 * Sees a connection's raw messages (Connection.setStateListener; ConnectionConfig's raw listeners).
 */
public interface MessageHook {
}
