/*
 * A static helper that returns the DisplayMetrics of the context's resources as those resources
 * report them.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size, as the picker's views read it. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
