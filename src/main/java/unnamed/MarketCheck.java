/*
 * Static helpers that map a market id, given as an int or a numeric string, to a quote kind and to
 * the resources of the landscape chart page. The HK and US checks decide both getHQTypeByMarket
 * and the pop-up panel predicates. Frame and layout choices are the same for every market, and the
 * list and stock helpers serve the same chart page.
 */
package unnamed;

import com.evtanix.android.component.LandScapeCurvePageContainer;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.List;

/**
 * Quote kinds of markets: which quote panel (HQ type) a market's stocks have, and whether the stock page's
 * head line opens that panel as a pop-up (the HK and US markets, whose head line shows no panel of its own).
 */
public final class MarketCheck {
    public static final int HQ_TYPE_NONE = -1;
    public static final int HQ_TYPE_HS = 0;
    public static final int HQ_TYPE_HK = 1;
    public static final int HQ_TYPE_US = 2;

    private MarketCheck() {
    }

    /**
     * The int becomes its decimal string because the MarketTypeUtil checks take strings. HK is
     * tested first, then US, so a market that passes both counts as HK.
     */
    public static int getHQTypeByMarket(int market) {
        String id = String.valueOf(market);
        if (MarketTypeUtil.isHk(id)) {
            return HQ_TYPE_HK;
        }
        if (MarketTypeUtil.isUs(id)) {
            return HQ_TYPE_US;
        }
        // Anything that is not HK, US, mainland or a CN index gives HQ_TYPE_NONE, that is -1.
        return MarketTypeUtil.isMainlandMarket(id) || MarketTypeUtil.isCnIndex(id) ? HQ_TYPE_HS : HQ_TYPE_NONE;
    }

    public static boolean isSpecialMarket(String market) {
        return MarketTypeUtil.isHk(market) || MarketTypeUtil.isUs(market);
    }

    /** The landscape chart page's frame: the page of every market's intraday, K-line and five-day charts. */
    public static final int FRAME_LAND_CURVE = 2829;

    /** The landscape frames of a market's intraday, K-line and five-day charts. */
    public static int[] getFrameIds(int market) {
        // Three entries, one per chart type in the order intraday, K-line, five-day, all the same
        // frame for every market.
        return new int[]{FRAME_LAND_CURVE, FRAME_LAND_CURVE, FRAME_LAND_CURVE};
    }

    /** The landscape chart layout of a market: type 0 intraday, 1 K-lines, 2 five days. */
    public static int getCurveLayoutId(int market, int type) {
        // Any type other than 1 or 2, including 0 and out-of-range values, falls through to the
        // intraday layout.
        if (type == 1) {
            return R.layout.land_curve_kline;
        }
        return type == 2 ? R.layout.land_curve_fiveday : R.layout.land_curve_fenshi;
    }

    /** The landscape head line of a market's intraday charts. */
    public static int getHeadLineLayoutId(int market) {
        return R.layout.land_curve_headline;
    }

    /** A market id the charts can ask under: a number. */
    public static boolean isValidMarket(String market) {
        if (market == null) {
            return false;
        }
        try {
            // parseInt accepts a sign, so "+5" and "-1" pass, while "", "5.0", " 5" and values
            // beyond int range fail.
            Integer.parseInt(market);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Shanghai and Shenzhen, shares and indexes: the head line opens the indicator panel. */
    public static boolean isHuShenMarket(String market) {
        return MarketTypeUtil.isMainlandMarket(market) || MarketTypeUtil.isCnIndex(market);
    }

    /** HK and US: the head line opens the quote panel. */
    public static boolean isPanKouMarket(String market) {
        return isSpecialMarket(market);
    }

    /** Whether two indicator lists hold the same indicators in the same order. */
    public static boolean isSameTechList(List<LandScapeCurvePageContainer.TechItem> first,
                                         List<LandScapeCurvePageContainer.TechItem> second) {
        // When either list is null or the sizes differ, only reference equality counts: two nulls
        // match, one null does not, and two lists of different size never do.
        if (first == null || second == null || first.size() != second.size()) {
            return first == second;
        }
        for (int i = 0; i < first.size(); i++) {
            // Compares techId only, position by position, so lists with the same ids in a
            // different order differ.
            if (first.get(i).techId != second.get(i).techId) {
                return false;
            }
        }
        return true;
    }

    /** Gives a stock whose name is missing the name the app's stock table keeps. */
    public static void fillStockInfo(EQBasicStockInfo stockInfo) {
        // Only a name that HexinUtils reports as unavailable is replaced, and it takes whatever
        // the database lookup returns for that code and market.
        if (stockInfo != null && !HexinUtils.isStockNameAvailable(stockInfo.mStockName)) {
            stockInfo.mStockName = MiddlewareProxy.getStockNameFromDB(stockInfo.mStockCode, stockInfo.mMarket);
        }
    }

    /** A market whose stocks have a quote panel (PanKouHangQingComponent). */
    public static boolean supportsPankou(String market) {
        // The isNumber check runs first so parseInt sees only numeric text. "abc" is false without
        // parsing, and a number is accepted when its HQ type is HS, HK or US.
        return market != null && StringUtils2.isNumber(market) && getHQTypeByMarket(Integer.parseInt(market)) != HQ_TYPE_NONE;
    }
}
