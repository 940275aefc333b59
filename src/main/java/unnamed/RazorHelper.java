/*
 * The switch and the counters share one private preferences file, read through the application
 * context. setEnabled writes the switch, and track bumps a counter only while the switch is on.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The usage-statistics switch ("is_use_razor") and its events. An event is recorded only while the
 * switch is on; recorded events are counted per id in the "razor" preferences.
 */
public class RazorHelper {

    private static final String PREFS = "razor";
    private static final String KEY_ENABLED = "enabled";

    public static void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public static void track(Context context, String eventId) {
        SharedPreferences sp = prefs(context);
        // Off by default until setEnabled(true) has been stored.
        if (!sp.getBoolean(KEY_ENABLED, false)) {
            return;
        }
        // An id not seen before starts at 0, so its first event stores 1.
        sp.edit().putInt(eventId, sp.getInt(eventId, 0) + 1).apply();
        Logger.debug("RazorHelper", "event " + eventId);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
