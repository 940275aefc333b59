/*
 * Converts dips to pixels with the system display density, rounding to the nearest pixel.
 */
package unnamed;

import android.content.res.Resources;

/** Dips to pixels at the screen's density. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(float dip) {
        // At density 2.75, 10 dip gives 27.5 plus 0.5, truncated to 28.
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
