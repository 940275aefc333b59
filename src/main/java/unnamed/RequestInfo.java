package unnamed;

/** The request a log-in callback answers. */
public class RequestInfo {
}
