/*
 * Returns the middleware proxy's current activity unchanged, so callers see exactly what it
 * reports.
 */
package unnamed;

import android.app.Activity;

import com.evtanix.middleware.MiddlewareProxy;

/** The activity in front. */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static Activity getCurrentActivity() {
        return MiddlewareProxy.getCurrentActivity();
    }
}
