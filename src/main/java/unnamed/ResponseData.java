package unnamed;

/** Data received for a request. */
public class ResponseData {
}
