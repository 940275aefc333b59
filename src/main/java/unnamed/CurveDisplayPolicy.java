/*
 * Static display policy for the intraday chart whose answers are fixed. isNoBidMode is always
 * true, so shouldShowBidName, and through it shouldShowDstx, is always false whatever the stock or
 * displayMode. displayMode is private and is never assigned in this class, so it stays at its
 * default of 0.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/**
 * How the stock page's intraday chart is shown: display mode 0 (as the market's hours decide), 1 (with the
 * call auction) or 2 (without it). The charts built here draw no call-auction part, so the auction's labels
 * (its name strip, the DSTX line beside it) are never shown.
 */
public final class CurveDisplayPolicy {
    private static int displayMode;

    private CurveDisplayPolicy() {
    }

    public static int getDisplayMode() {
        return displayMode;
    }

    /** Whether the chart leaves the call auction out: always, the charts having no auction part. */
    public static boolean isNoBidMode() {
        return true;
    }

    public static boolean shouldShowBidName(EQBasicStockInfo stock) {
        // A null stock or display mode 2 returns false before isNoBidMode is consulted; with
        // isNoBidMode true, the result is false in every case.
        return stock != null && displayMode != 2 && !isNoBidMode();
    }

    public static boolean shouldShowDstx(EQBasicStockInfo stock) {
        return shouldShowBidName(stock);
    }

    /** The bid (call auction) chart's setting: 0 shown when its default says, 1 shown, else hidden. */
    public static int getBidShowType() {
        return 0;
    }

    /** The bid chart is not shown unless asked for. */
    public static boolean isBidShowDefault() {
        return false;
    }

    /** Whether a stock's intraday chart has a bid chart beside it: none here, the charts having no auction part. */
    public static boolean isSupportBid(EQBasicStockInfo stock) {
        return false;
    }
}
