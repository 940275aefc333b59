/*
 * Keeps the context passed to any constructor in a static field; isReady reports whether one is
 * stored.
 */
package unnamed;

import android.content.Context;

/**
 * Prepares the stock fundamentals (F10) pages of broker 73.
 */
public class F10Initializer {
    private static volatile Context context;

    public F10Initializer(Context ctx) {
        // Each new instance replaces the stored context, and passing null makes isReady false
        // again.
        context = ctx;
    }

    public static boolean isReady() {
        return context != null;
    }
}
