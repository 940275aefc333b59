/*
 * Eagerly created singleton whose getContext only forwards to ContextHolder, so it returns null
 * until ContextHolder.setApplication has run.
 */
package unnamed;

import android.content.Context;

/** The application's context (ContextHolder's), as the newer pages ask for it. */
public final class ContextUtils {

    private static final ContextUtils INSTANCE = new ContextUtils();

    private ContextUtils() {
    }

    public static ContextUtils getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ContextHolder.getContext();
    }
}
