package unnamed;

/**
 * Told when a connection's protocol exchange finishes (ConnectionConfig's finish listeners).
 */
public interface ProtocolFilter {
}
