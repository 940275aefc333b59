package unnamed;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * Lazily created singleton holding one SelfListManager; not synchronized.
 */
public class SessionManager {
    private static SessionManager instance;
    private SelfListManager delegate;

    private SessionManager() {
    }

    /**
     * Drops both delegate and instance so the next access builds fresh ones.
     */
    public static void reset() {
        if (instance != null) {
            instance.clearDelegate();
        }
        instance = null;
    }

    private void clearDelegate() {
        delegate = null;
    }

    /**
     * Renews the session's manager (the main activity's message 44): a fresh one takes the old
     * one's activity and is started again if the old one was.
     */
    public void refresh() {
        SelfListManager old = delegate;
        delegate = new SelfListSyncManager();
        if (old != null) {
            if (old.getAttachedActivity() != null) {
                delegate.attach(old.getAttachedActivity());
            }
            if (old.isStarted()) {
                delegate.start();
            }
        }
    }

    /**
     * Creates a SelfListSyncManager on first use or after reset.
     */
    public static SelfListManager getDelegate() {
        SessionManager manager = getInstance();
        if (manager.delegate == null) {
            manager.delegate = new SelfListSyncManager();
        }
        return manager.delegate;
    }

    /** The watch-list manager, the same one getDelegate() holds. */
    public static SelfListManager getSelfListManager() {
        return getDelegate();
    }

    /** The app's runtime state (MiddlewareProxy's). */
    public RuntimeDataManager getRuntimeDataManager() {
        return MiddlewareProxy.getmRuntimeDataManager();
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }
}
