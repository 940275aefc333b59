/*
 * A single callback taking a result code and an untyped data object.
 */
package unnamed;

/**
 * A callback the application keeps for a page flow (trade, pending, ...) and calls back with a
 * result.
 */
public interface AppCallback {
    void onResult(int code, Object data);
}
