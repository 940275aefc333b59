package unnamed;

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

    public static int getHQTypeByMarket(int market) {
        String id = String.valueOf(market);
        if (MarketTypeUtil.isHk(id)) {
            return HQ_TYPE_HK;
        }
        if (MarketTypeUtil.isUs(id)) {
            return HQ_TYPE_US;
        }
        return MarketTypeUtil.isMainlandMarket(id) || MarketTypeUtil.isCnIndex(id) ? HQ_TYPE_HS : HQ_TYPE_NONE;
    }

    public static boolean isSpecialMarket(String market) {
        return MarketTypeUtil.isHk(market) || MarketTypeUtil.isUs(market);
    }

    /** A market whose stocks have a quote panel (PanKouHangQingComponent). */
    public static boolean supportsPankou(String market) {
        return market != null && StringUtils2.isNumber(market) && getHQTypeByMarket(Integer.parseInt(market)) != HQ_TYPE_NONE;
    }
}
