package unnamed;

/**
 * Filters or handles a connection's packets (Connection.setPacketFilter/setPacketHandler; ConnectionConfig's complete listeners).
 */
public interface ServerChangeListener {
}
