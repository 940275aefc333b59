package unnamed;

/**
 * Handles a connection's errors by choosing the next server address (ConnectionConfig.setErrorHandler).
 */
public interface ServerAddressResolver {
}
