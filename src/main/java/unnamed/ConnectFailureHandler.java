package unnamed;

/**
 * Handles a failed connect (ConnectionConfig's response handler).
 */
public interface ConnectFailureHandler {
}
