/*
 * Carries a stock's text fields between pages as public, mutable fields. Validity checks treat
 * blank, "null" and "--" values as missing. converter builds one from a SelfStockInfo, and
 * moreParams holds extra values that a caller attaches.
 */
package com.evtanix.app.event.struct;

import java.util.HashMap;

import unnamed.SelfStockInfo;

/**
 * A stock as the quote and trade pages pass it around: name, code and market id (decimal text),
 * plus the pinyin short name, the trade market, the amount a trade page offers to split and
 * extra key/value parameters.
 */
public class EQBasicStockInfo {

    public String mStockName;
    public String mStockCode;
    public String mMarket;
    public String mStockPingY;
    public String mTradeMarket;
    public String mWtAmount;

    /**
     * Null until set. The getter returns the very map that was set, so changes through either
     * reference are shared.
     */
    private HashMap<String, String> moreParams;

    public EQBasicStockInfo() {
    }

    public EQBasicStockInfo(String stockName, String stockCode) {
        this.mStockName = stockName;
        this.mStockCode = stockCode;
    }

    public EQBasicStockInfo(String stockName, String stockCode, String market) {
        this(stockName, stockCode);
        this.mMarket = market;
    }

    /** A search/self-stock list item as a stock; null for a null item. */
    public static EQBasicStockInfo converter(SelfStockInfo info) {
        if (info == null) {
            return null;
        }
        // String.valueOf turns the item's market into text whatever its type, and the pinyin,
        // trade market and amount fields stay null.
        return new EQBasicStockInfo(info.name, info.code, String.valueOf(info.market));
    }

    public HashMap<String, String> getMoreParams() {
        return moreParams;
    }

    public void setMoreParams(HashMap<String, String> moreParams) {
        this.moreParams = moreParams;
    }

    private static boolean isValue(String s) {
        // Each test runs on the trimmed text, so " null " and " -- " count as missing too.
        return s != null && s.trim().length() > 0 && !"null".equalsIgnoreCase(s.trim()) && !"--".equals(s.trim());
    }

    public boolean isStockNameValiable() {
        return isValue(mStockName);
    }

    public boolean isStockCodeValiable() {
        return isValue(mStockCode);
    }

    /** A market id is decimal digits. */
    public boolean isMarketIdValiable() {
        if (!isValue(mMarket)) {
            return false;
        }
        // Checks the untrimmed text. "17" passes, while "-1" and " 17" fail on the sign and the
        // leading space.
        for (int i = 0; i < mMarket.length(); i++) {
            if (!Character.isDigit(mMarket.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "EQBasicStockInfo{name=" + mStockName + ", code=" + mStockCode + ", market=" + mMarket + "}";
    }
}
