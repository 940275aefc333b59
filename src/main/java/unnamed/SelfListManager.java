/*
 * Tracks one attached activity and a started flag. It reads the user and the runtime data from
 * MiddlewareProxy on each call rather than keeping them.
 */
package unnamed;

import android.app.Activity;

import com.evtanix.middleware.MiddlewareProxy;

/**
 * The activity's controller that Hexin holds as uiController: attached to the launcher activity
 * while it lives, started once, and the way to the app's runtime state.
 */
public class SelfListManager {
    private Activity attached;
    private boolean started;

    public void attach(Activity activity) {
        attached = activity;
    }

    /** Detaches only the activity that is attached now. */
    public void detach(Activity activity) {
        // Compared by reference, so an old activity that detaches after a new one has attached
        // leaves the new one in place.
        if (attached == activity) {
            attached = null;
        }
    }

    public void start() {
        // Nothing here sets it back to false.
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public Activity getAttachedActivity() {
        return attached;
    }

    /** The user the app runs for (the logged-in trade account's, else a guest). */
    public UserInfo getCurrentUser() {
        return MiddlewareProxy.getUserInfo();
    }

    public RuntimeDataManager getRuntimeDataManager() {
        return MiddlewareProxy.getmRuntimeDataManager();
    }
}
