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
        return code != null && code.length() == 6 && code.startsWith("899");
    }

    /** A STAR market (科创板) stock: Shanghai code 688xxx or 689xxx. */
    public static boolean isKcbStock(com.evtanix.app.event.struct.EQBasicStockInfo stock) {
        String code = stock == null ? null : stock.mStockCode;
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
        return code != null && code.matches("\\d{5}");
    }

    /** A Hong Kong derivative warrant (窝轮): the five-digit codes 10000-29999. */
    public static boolean isHkWarrant(String code) {
        return isHkStock(code) && code.charAt(0) >= '1' && code.charAt(0) <= '2';
    }

    /** A US share by its code: a ticker of letters, with a class after a dot (AAPL, BRK.B). */
    public static boolean isUsStock(String code) {
        return code != null && code.matches("[A-Za-z]+(\\.[A-Za-z]+)?");
    }

    /** A code of the quote server's own scheme rather than an exchange's: a digit and a letter first (1A0001, 1B0300). */
    public static boolean isSpecialCode(String code) {
        return code != null && code.matches("\\d[A-Z]\\w+");
    }
}
