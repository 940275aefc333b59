/*
 * A static volatile slot that each record call overwrites, so only the latest request is kept, and
 * a write from one thread is visible to others.
 */
package unnamed;

/** Keeps the log-in request that the server last answered with a resource (its log-in result data). */
public final class LoginResultRecorder {
    private static volatile LoginRequest lastRequest;

    private LoginResultRecorder() {
    }

    public static void record(LoginRequest request) {
        lastRequest = request;
    }
}
