/*
 * Reads the screen's pixel size from the system resources' display metrics on each call, needing
 * no Context and caching nothing, and holds one fixed feature switch.
 */
package unnamed;

import android.content.res.Resources;

/** Screen size in pixels, from the system display metrics. */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Whether the landscape chart moves the first technical index (7102) to the front. The
     * broker configuration of this build does not turn it on.
     */
    public static boolean isTechSortEnabled() {
        return false;
    }
}
