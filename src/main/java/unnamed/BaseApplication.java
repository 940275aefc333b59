/*
 * Holds the app's activity state in volatile fields, so any thread reads the latest values.
 * refreshState stamps the time and clears the left flag; markUserLeave sets the flag. onCreate
 * registers the application with ContextHolder and starts the state as active.
 */
package unnamed;

import android.app.Application;

/**
 * Base of the app's Application: the lifecycle hook host activities call, and the app's
 * activity state (last active time, whether the user left the app).
 */
public class BaseApplication extends Application {
    private AppLifecycleHook lifecycleHook;
    /**
     * In milliseconds since the epoch, taken from System.currentTimeMillis.
     */
    private volatile long lastActiveTime;
    private volatile boolean userLeft;

    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.setApplication(this);
        refreshState();
    }

    public AppLifecycleHook getLifecycleHook() {
        return lifecycleHook;
    }

    public void setLifecycleHook(AppLifecycleHook lifecycleHook) {
        this.lifecycleHook = lifecycleHook;
    }

    /** The app is in use again (a host started or finished). */
    public void refreshState() {
        lastActiveTime = System.currentTimeMillis();
        userLeft = false;
    }

    /** The user left the app (home key, another app). */
    public void markUserLeave() {
        userLeft = true;
    }

    public boolean isUserLeft() {
        return userLeft;
    }

    public long getAppActiveTime() {
        return lastActiveTime;
    }
}
