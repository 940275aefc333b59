/*
 * create returns a new instance on each call; the class has no fields and no other methods.
 */
package unnamed;

/**
 * Where the push SDK posts its registration: the push server of R.string.push_url.
 */
public final class PushPostServer {
    private PushPostServer() {
    }

    public static PushPostServer create() {
        return new PushPostServer();
    }
}
