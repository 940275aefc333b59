package unnamed;

/**
 * Parses a connection's responses (ConnectionConfig's parser).
 */
public interface ResponseParser {
}
