package unnamed;

/**
 * The base of a connection to a server (Connection extends it).
 */
public interface BaseConnection {
}
