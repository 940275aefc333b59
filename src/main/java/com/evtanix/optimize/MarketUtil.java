/*
 * A single static test that returns true only for a non-null market string containing 债. A null
 * market, or an id without that character, gives false.
 */
package com.evtanix.optimize;

/** Markets as the trade pages tell them apart: a bond market's volumes are counted in 张, the others' in 股. */
public class MarketUtil {

    /** Whether the market (its id or name) is a bond market: one whose name says so (债). */
    public static boolean isBondMarket(String market) {
        return market != null && market.contains("债");
    }
}
