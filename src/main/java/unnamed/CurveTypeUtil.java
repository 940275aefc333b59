/*
 * Maps a request id to its chart kind and cursor kind, and keeps pixel sizes computed once from
 * the system display density when the class loads.
 */
package unnamed;

import android.content.res.Resources;

/**
 * The chart kinds, named by the page id ("rid") their data is requested under (frame
 * {@link #FRAME_CURVE}, ids chosen here with the quote stand-in), and the charts' layout sizes.
 */
public final class CurveTypeUtil {
    /** The frame the curve requests go to: the stock page's. */
    public static final int FRAME_CURVE = 2205;
    /** Today's minutes. */
    public static final int RID_FENSHI = 1;
    /** The last five days' minutes. */
    public static final int RID_FENSHI_FIVE_DAY = 2;
    /** Daily K-lines. */
    public static final int RID_KLINE_DAY = 3;

    public static final int CURSOR_FENSHI = 0;
    public static final int CURSOR_KLINE = 1;

    /**
     * Layout sizes in pixels, by index: 0 a vertical scale's width, 4 the chart text's size,
     * 11 a chart button's size, 28 the plot's left margin, 44 the scales' text size, 45 the plot's bottom margin (the
     * dates' row).
     */
    public static final int[] PARAMS = new int[46];
    /** The same sizes as the K-line bar reads them: 11 a button's size. */
    public static final int[] SIZES = PARAMS;

    static {
        // Resources.getSystem reads the device's display metrics, not those of any activity.
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Each size is density-independent pixels times density, cut down to an int: at density
        // 2.75, 48 becomes 132. Indexes not set here stay 0.
        PARAMS[0] = (int) (48 * density);
        PARAMS[4] = (int) (12 * density);
        PARAMS[11] = (int) (32 * density);
        PARAMS[28] = (int) (2 * density);
        PARAMS[44] = (int) (10 * density);
        PARAMS[45] = (int) (16 * density);
    }

    private CurveTypeUtil() {
    }

    public static boolean isFenshiRid(int rid) {
        // The five-day minutes count as intraday too.
        return rid == RID_FENSHI || rid == RID_FENSHI_FIVE_DAY;
    }

    public static boolean isKlineRid(int rid) {
        return rid == RID_KLINE_DAY;
    }

    /** An index's own kind of chart: none among the kinds here. */
    public static boolean isIndexType(int rid) {
        return false;
    }

    public static int getCursorType(int curveType) {
        // Any id other than the daily K-line, unknown ids included, gets the intraday cursor.
        return isKlineRid(curveType) ? CURSOR_KLINE : CURSOR_FENSHI;
    }
}
