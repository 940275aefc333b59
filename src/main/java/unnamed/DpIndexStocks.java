/*
 * Two parallel arrays hold each index's code and display name at the same position. getIndex maps
 * a code to that position, which then selects the name.
 */
package unnamed;

/** The market indexes the watch list's overlay shows (SelfCodeDpOverLayContainer), in its index bar's order. */
public final class DpIndexStocks {
    public static final String[] STOCK_CODES = {"1A0001", "399001", "399006"};
    public static final String[] STOCK_NAMES = {"上证指数", "深证成指", "创业板指"};

    private DpIndexStocks() {
    }

    /** The index's position in STOCK_CODES, -1 when it is none of them. */
    public static int getIndex(String stockCode) {
        // For example, "399001" gives 1, which selects STOCK_NAMES[1]. A null or unknown code
        // gives -1, so check for it before indexing the arrays.
        for (int i = 0; i < STOCK_CODES.length; i++) {
            if (STOCK_CODES[i].equals(stockCode)) {
                return i;
            }
        }
        return -1;
    }
}
