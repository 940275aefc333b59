/*
 * Bridges the app's ThrowingConsumer into RxJava's global error hook.
 */
package unnamed;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Routes RxJava's undeliverable errors to the app's handler.
 */
public final class RxErrorHooks {
    private RxErrorHooks() {
    }

    public static void setErrorHandler(final ThrowingConsumer<Throwable> handler) {
        // Passing null clears RxJava's handler; otherwise a method reference adapts the consumer
        // to RxJava's Consumer.
        RxJavaPlugins.setErrorHandler(handler == null ? null : handler::accept);
    }
}
