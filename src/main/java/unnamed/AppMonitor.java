/*
 * Installs a default uncaught-exception handler, once and only after prepare has been called. The
 * handler logs the thread name and the exception, then passes both to the handler that was set
 * before it.
 */
package unnamed;

import android.app.Application;

/**
 * Crash monitor: logs an uncaught exception before the previous handler runs.
 */
public final class AppMonitor {
    private static Thread.UncaughtExceptionHandler previous;
    private static volatile boolean prepared;

    private AppMonitor() {
    }

    public static void prepare() {
        prepared = true;
    }

    public static synchronized void install(Application application) {
        // Calls made before prepare do nothing, and a stored previous handler means the install
        // has already run.
        if (!prepared || previous != null) {
            return;
        }
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            Logger.error("AppMonitor", "uncaught in " + thread.getName() + ": " + e);
            // With no earlier handler, the exception is only logged.
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
