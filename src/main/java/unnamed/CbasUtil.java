/*
 * sendEvent has an empty body, so calls record and send nothing.
 */
package unnamed;

import android.content.Context;

/** Stand-in: the click statistics service (analytics), not rebuilt; events are dropped. */
public final class CbasUtil {
    private CbasUtil() {
    }

    public static void sendEvent(Context context, String eventId) {
    }
}
