/*
 * Constant settings read by list pages: every flag returns a fixed value, and the signal kinds
 * live in one shared list of 1 to 4 that feeds both the request id text and the category list.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The list settings the first page's nodes read: this build is a trading app, so its trade node shows.
 * 短线精灵 asks the main quote line for the signal kinds 1 to 4 of all stocks, at most maxMsgNum lines at a time
 * (maxCount kept), none of them special.
 */
public final class StockListConfig {
    /**
     * One fixed-size list backs both getDataIdList and getSupportedCategories, so the id text sent
     * out and the categories shown always agree.
     */
    private static final List<Integer> SIGNAL_KINDS = Arrays.asList(1, 2, 3, 4);
    /**
     * Mutable statics: any code that assigns them changes the value for every later reader in the
     * process.
     */
    public static int maxMsgNum = 5;
    public static int maxCount = 20;

    private StockListConfig() {
    }

    public static boolean isTradeEnabled() {
        return true;
    }

    public static boolean isMainline() {
        return true;
    }

    public static String getDataIdList() {
        // Joins the kinds with commas, giving "1,2,3,4".
        return TextUtils.join(",", SIGNAL_KINDS);
    }

    public static List<Integer> getSupportedCategories() {
        return SIGNAL_KINDS;
    }

    /** A signal's category is its kind. */
    public static int getCategory(int type) {
        // Identity mapping, so type 3 gives category 3.
        return type;
    }

    public static boolean isSpecialType(int type) {
        return false;
    }

    /** The list first shown: 0, the signals of all stocks (1 is the watch list's, 2 the block's). */
    public static int getDefaultBarType() {
        return 0;
    }
}
