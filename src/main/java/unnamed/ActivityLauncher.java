/*
 * Starts one of this app's activities by class name from the application context, after checking
 * that the package manager resolves it.
 */
package unnamed;

import android.content.Intent;

import com.evtanix.plat.android.HexinApplication;

/** Opens one of the app's activities by its class name; nothing when the app has no such activity. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void openActivity(String className) {
        HexinApplication app = HexinApplication.getInstance();
        // NEW_TASK is needed because the start comes from the application context rather than from
        // an activity.
        Intent intent = new Intent().setClassName(app, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(app.getPackageManager()) != null) {
            app.startActivity(intent);
        } else {
            // An unresolved name is only logged as a warning, so startActivity is never reached
            // for it.
            Logger.w("ActivityLauncher", "no activity " + className);
        }
    }
}
