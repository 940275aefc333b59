package unnamed;

/**
 * Told of a connection's errors (ConnectionConfig's error listeners, Connection.addSender).
 */
public interface ServerListener {
}
