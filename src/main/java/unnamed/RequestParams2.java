package unnamed;

/**
 * A connection's error handler settings (Connection.setErrorHandler).
 */
public class RequestParams2 {
}
