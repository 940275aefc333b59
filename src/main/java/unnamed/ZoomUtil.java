/*
 * getItemWidth clamps the level to 0..5 and scales its dp width by the system display density. It
 * truncates the result and keeps at least 1 pixel.
 */
package unnamed;

import android.content.res.Resources;

/** The K-line chart's zoom levels: a bar's width in pixels at each, from the narrowest. */
public final class ZoomUtil {
    private static final int[] WIDTHS_DP = {2, 3, 5, 7, 10, 14};
    /** The level a chart starts at. */
    public static final int DEFAULT_LEVEL = 3;

    private ZoomUtil() {
    }

    public static int getLevelCount() {
        return WIDTHS_DP.length;
    }

    public static int getItemWidth(int level) {
        int index = Math.max(0, Math.min(level, WIDTHS_DP.length - 1));
        // At density 2.75, level 3 gives 7 × 2.75 = 19.25, so 19 pixels. Level 9 clamps to 14 dp.
        return Math.max(1, (int) (WIDTHS_DP[index] * Resources.getSystem().getDisplayMetrics().density));
    }
}
