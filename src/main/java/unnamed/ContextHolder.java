/*
 * Static holder for the Application. setApplication must run before getContext, which returns null
 * until then, and volatile makes the stored value visible across threads.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The application, for code that has no context of its own.
 */
public final class ContextHolder {
    private static volatile Application application;

    private ContextHolder() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
