/*
 * Forwards user events to EventTracker: either the first name in a string-array resource or a URL
 * as it is.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

/** Reports user events through {@link EventTracker}: an event named by a string array's first item, or a URL opened. */
public final class EventStatistics {
    private EventStatistics() {
    }

    public static void sendEvent(Context context, int eventArray) {
        try {
            String[] names = context.getResources().getStringArray(eventArray);
            // Only the first item is sent, and an empty array sends nothing.
            if (names.length > 0) {
                EventTracker.track(context, names[0]);
            }
        } catch (Resources.NotFoundException e) {
            // An unknown resource id is logged and ignored instead of thrown.
            Logger.info("EventStatistics", "no event array " + eventArray);
        }
    }

    public static void sendUrlEvent(Context context, String url) {
        EventTracker.track(context, url);
    }
}
