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
}
