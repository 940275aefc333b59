package unnamed;

import android.app.Activity;

/**
 * Called by a host activity first thing in its onCreate (set on the application).
 */
public interface AppLifecycleHook {
    void onActivityCreate(Activity activity);
}
