/*
 * Carries either a request with the bytes written for it, or a pipeline exception, never both:
 * each constructor leaves the other fields null.
 */
package unnamed;

/**
 * The last form of an outgoing request before the socket: the request and the bytes that are
 * written for it (kept for a resend the server asks for). An error of the pipeline travels as an
 * ErrorEvent too, with the exception and no bytes.
 */
public class ErrorEvent {
    private final ConnectEvent request;
    private final byte[] data;
    private final Exception error;

    public ErrorEvent(ConnectEvent request, byte[] data) {
        this.request = request;
        // The array is stored as given, not copied.
        this.data = data;
        this.error = null;
    }

    public ErrorEvent(Exception error) {
        this.request = null;
        this.data = null;
        this.error = error;
    }

    public ConnectEvent getRequest() {
        return request;
    }

    public byte[] getData() {
        return data;
    }

    public Exception getError() {
        return error;
    }
}
