/*
 * Keeps one process-wide flag, read and written through a single shared instance.
 */
package unnamed;

/**
 * Whether the app is quitting (no "moved to background" toast then).
 */
public final class ExitManager {
    private static final ExitManager INSTANCE = new ExitManager();
    /**
     * Volatile so a change made on one thread is seen by readers on other threads.
     */
    private volatile boolean exiting;

    private ExitManager() {
    }

    public static ExitManager getInstance() {
        return INSTANCE;
    }

    public boolean isExiting() {
        return exiting;
    }

    public void setExiting(boolean exiting) {
        this.exiting = exiting;
    }
}
