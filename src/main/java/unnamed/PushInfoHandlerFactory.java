/*
 * create hands back a new plain Object on each call; it holds no title or body logic.
 */
package unnamed;

/**
 * Makes the handler of push display information (title, body) given to the push SDK.
 */
public final class PushInfoHandlerFactory {
    private PushInfoHandlerFactory() {
    }

    public static Object create() {
        return new Object();
    }
}
