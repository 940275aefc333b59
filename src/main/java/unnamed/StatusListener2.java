package unnamed;

/**
 * Told of a connection's status (Connection.addListener); its members come in with the connection managers that call them.
 */
public interface StatusListener2 {
}
