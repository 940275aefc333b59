/*
 * Creates the manager lazily under the class lock, so concurrent first calls share one; after
 * release the next call makes a fresh one.
 */
package unnamed;

/**
 * Holds the one SelfListSyncManager of the running launcher activity; release() drops it on quit.
 */
public class SelfListManagerHolder {
    private static SelfListManager instance;

    private SelfListManagerHolder() {
    }

    public static synchronized SelfListManager getInstance() {
        if (instance == null) {
            instance = new SelfListSyncManager();
        }
        return instance;
    }

    /**
     * Another name for getInstance.
     */
    public static SelfListManager getSelfListManager() {
        return getInstance();
    }

    public static synchronized void release() {
        instance = null;
    }
}
