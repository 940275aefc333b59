/*
 * A single object, created eagerly, that records whether init has been called; init only sets the
 * flag and ignores the context.
 */
package unnamed;

import android.content.Context;

/**
 * Broker-specific start-up of broker 73: done once.
 */
public final class InitManager {
    private static final InitManager INSTANCE = new InitManager();
    /**
     * volatile lets the unsynchronized isInitialized see the flag as soon as init sets it.
     */
    private volatile boolean initialized;

    private InitManager() {
    }

    public static InitManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
