/*
 * Classifies stock codes by length, prefix or regular expression, and market ids by equality with
 * fixed strings. The combined checks, such as isIndexOfCode and isSettingMarket, are built from
 * these. Several market checks are false for every input.
 */
package unnamed;

/**
 * Market kinds of stock codes: the NEEQ ("sanban", New Third Board) indexes, codes 899xxx in
 * market 70s.
 */
public final class MarketTypeUtil {
    private MarketTypeUtil() {
    }

    /** A New Third Board index: code 899xxx (e.g. 899001, 899002). */
    public static boolean isSanbanIndex(String code, String marketCode) {
        // Only the length and the prefix are checked: "899001" passes, while "89900" (five
        // characters) and "8990011" fail.
        return code != null && code.length() == 6 && code.startsWith("899");
    }

    /** A STAR market (科创板) stock: Shanghai code 688xxx or 689xxx. */
    public static boolean isKcbStock(com.evtanix.app.event.struct.EQBasicStockInfo stock) {
        String code = stock == null ? null : stock.mStockCode;
        // The length is checked before the prefix: "688981" passes and "68898" fails; a null stock
        // or a null code gives false.
        return code != null && code.length() == 6 && (code.startsWith("688") || code.startsWith("689"));
    }

    public static boolean isKcb(com.evtanix.app.event.struct.EQBasicStockInfo stock) {
        return isKcbStock(stock);
    }

    /** A growth-enterprise board (创业板) stock: Shenzhen code 300xxx or 301xxx. */
    public static boolean isCybStock(com.evtanix.app.event.struct.EQBasicStockInfo stock) {
        String code = stock == null ? null : stock.mStockCode;
        return code != null && code.length() == 6 && (code.startsWith("300") || code.startsWith("301"));
    }

    public static boolean isCyb(com.evtanix.app.event.struct.EQBasicStockInfo stock) {
        return isCybStock(stock);
    }

    public static boolean isGemStock(com.evtanix.app.event.struct.EQBasicStockInfo stock) {
        return isCybStock(stock);
    }

    /** A Hong Kong share by its code: five digits (00700, 00005). */
    public static boolean isHkStock(String code) {
        // String.matches must match the whole code: "00700" passes, while "0700" and "007000"
        // fail.
        return code != null && code.matches("\\d{5}");
    }

    /** A Hong Kong derivative warrant (窝轮): the five-digit codes 10000-29999. */
    public static boolean isHkWarrant(String code) {
        // After the five-digit test only the first digit is checked: "19999" and "29999" pass,
        // while "09988" and "30000" fail.
        return isHkStock(code) && code.charAt(0) >= '1' && code.charAt(0) <= '2';
    }

    /** A US share by its code: a ticker of letters, with a class after a dot (AAPL, BRK.B). */
    public static boolean isUsStock(String code) {
        // Letters only, with at most one dotted part: "BRK.B" passes, while "BRK.B.C" and "BF1"
        // fail.
        return code != null && code.matches("[A-Za-z]+(\\.[A-Za-z]+)?");
    }

    /** A code of the quote server's own scheme rather than an exchange's: a digit and a letter first (1A0001, 1B0300). */
    public static boolean isSpecialCode(String code) {
        // \w+ needs at least one more character and the letter must be upper case: "1A0001"
        // passes, while "1A" and "1a0001" fail.
        return code != null && code.matches("\\d[A-Z]\\w+");
    }

    // Market ids: 17 Shanghai and 33 Shenzhen shares, 73 Hong Kong (as StockLabelUtil reads them); 16 and 32
    // the two exchanges' indexes, 169 the US market, 151 the NEEQ (chosen here). This app lists no futures
    // market and no overseas market besides Hong Kong and the US.

    public static boolean isHk(String market) {
        // The literal is the receiver of equals, so a null market gives false rather than an
        // error.
        return "73".equals(market);
    }

    public static boolean isUs(String market) {
        return "169".equals(market);
    }

    public static boolean isUsMarketCode(String market) {
        return isUs(market);
    }

    public static boolean isOtherOverseas(String market) {
        return false;
    }

    public static boolean isFuture(String market) {
        return false;
    }

    public static boolean isCnIndex(String market) {
        return "16".equals(market) || "32".equals(market);
    }

    public static boolean isMainlandMarket(String market) {
        return "17".equals(market) || "33".equals(market);
    }

    /** The K-line head of the overseas markets (HK, US) draws column 37800 in place of turnover and volume. */
    public static boolean isExtendedKlineMarket(String market) {
        return isHk(market) || isUs(market);
    }

    /** The NEEQ's index market: this app lists none. */
    public static boolean isXsbIndexMarket(String market) {
        return false;
    }

    public static boolean isXsbMarket(String market) {
        return "151".equals(market);
    }

    public static boolean isXsbStockInfo(com.evtanix.app.event.struct.EQBasicStockInfo stock) {
        // A null stock is false before its market is read; only market 151 passes.
        return stock != null && isXsbMarket(stock.mMarket);
    }

    /** A market whose charts have quick settings (the tablet's head-line button): the mainland and HK. */
    public static boolean isSettingMarket(String market) {
        return isMainlandMarket(market) || isHk(market);
    }

    /** An index by its code alone: the server's own codes (1A0001), Shenzhen's 399xxx and the NEEQ's 899xxx. */
    public static boolean isIndexCode(String code) {
        // Three tests in turn: "1A0001" passes as a server code, "399001" by its prefix and
        // "899002" as a New Third Board code, while "000001" fails all three.
        return isSpecialCode(code) || (code != null && code.length() == 6 && code.startsWith("399"))
                || isSanbanIndex(code, null);
    }

    public static boolean isIndexOfCode(String market, String code) {
        // The market alone is enough: market 16 or 32 gives true even for a null code; for any
        // other market the code decides.
        return isCnIndex(market) || isIndexCode(code);
    }

    public static boolean isHkStockMarket(String market) {
        return isHk(market);
    }

    /** No HK index or other HK market has an id of its own in this app. */
    public static boolean isHkIndexMarket(String market) {
        return false;
    }

    public static boolean isHkOtherMarket(String market) {
        return false;
    }
}
