package unnamed;

/**
 * Gives a connection its server list and sends its packets (Connection.getPacketSender; ConnectionConfig's result callback).
 */
public interface ServerListProvider {
}
