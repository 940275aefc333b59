package unnamed;

/**
 * Told of a connection's responses (Connection.setCallback; ConnectionConfig's status listeners).
 */
public interface ResponseListener {
}
