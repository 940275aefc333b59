/*
 * Holds one Resources object in a volatile static. Once init stores it, wrap returns it in place
 * of whatever it is given, and configuration changes are applied to it. init(null) switches the
 * hook off, and wrap then returns its argument unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Debug builds' resource hook: once init() ran, the app's resources are read through it (it keeps
 * the resources it was given and follows configuration changes).
 */
public final class ResourceHook {
    private static volatile Resources hooked;

    private ResourceHook() {
    }

    public static void init(Resources resources) {
        hooked = resources;
    }

    public static boolean isEnabled() {
        return hooked != null;
    }

    public static Resources wrap(Resources resources) {
        return hooked != null ? hooked : resources;
    }

    public static void onConfigurationChanged(Context context, Configuration configuration) {
        // The context is not read. The configuration is applied with the hooked resources' own
        // display metrics, and nothing happens while the hook is off.
        if (hooked != null) {
            hooked.updateConfiguration(configuration, hooked.getDisplayMetrics());
        }
    }
}
