/*
 * Null-safe wrappers that take mMarket and mStockCode from a stock info and ask MarketTypeUtil, so
 * a null info is false everywhere. isIndex accepts an index market or an index code, for example
 * market 33 with code 399001.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** A stock's kind by its market and code, for the layouts that differ by kind. */
public final class MarketType2 {
    private MarketType2() {
    }

    public static boolean isIndex(EQBasicStockInfo info) {
        return info != null && MarketTypeUtil.isIndexOfCode(info.mMarket, info.mStockCode);
    }

    public static boolean isHkIndex(EQBasicStockInfo info) {
        return info != null && MarketTypeUtil.isHkIndexMarket(info.mMarket);
    }

    public static boolean isHk(EQBasicStockInfo info) {
        return info != null && MarketTypeUtil.isHk(info.mMarket);
    }
}
