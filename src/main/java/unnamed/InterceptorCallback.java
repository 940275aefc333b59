/*
 * The callback an interceptor answers through, either continuing the route or stopping it with a
 * code.
 */
package unnamed;

/**
 * Answer of an interceptor: go on with the route, or stop it with an error code.
 */
public interface InterceptorCallback {
    void onContinue();

    void onInterrupt(int code);
}
