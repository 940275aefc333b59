/*
 * Tracks foreground state by counting activity starts and stops through one lifecycle callback on
 * the application. It tells registered listeners when the count rises from zero or falls back to
 * it. The callback is added on the first register call only; later calls just add listeners.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts started activities: the app is in the foreground while at least one is started.
 */
public final class AppForegroundMonitor {
    private static final AppForegroundMonitor INSTANCE = new AppForegroundMonitor();
    private final List<ForegroundListener> listeners = new ArrayList<>();
    private int started;
    private boolean registered;

    private AppForegroundMonitor() {
    }

    public static AppForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Application application, ForegroundListener listener) {
        // Null and duplicate listeners are skipped, so each listener hears each change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment: only the start that lifts the count from 0 to 1 reports
                // foreground.
                if (started++ == 0) {
                    notifyListeners(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard keeps the count at zero when a stop arrives without a matching start;
                // a stop with the count at 1 reports background.
                if (started > 0 && --started == 0) {
                    notifyListeners(false);
                }
            }
        });
    }

    public boolean isForeground() {
        // False before the callback is registered and until an activity starts.
        return started > 0;
    }

    private void notifyListeners(boolean foreground) {
        // Iterates over a copy, so a listener may register another listener during a notification
        // without a concurrent modification error.
        for (ForegroundListener listener : new ArrayList<>(listeners)) {
            listener.onForegroundChanged(foreground);
        }
    }
}
