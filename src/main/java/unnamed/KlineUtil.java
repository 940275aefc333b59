/*
 * Static K-line checks; the disclosure check ignores both of its arguments.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** K-line rules. */
public final class KlineUtil {
    private KlineUtil() {
    }

    /** Disclosure marks go on a share's daily K-lines; the disclosure service is not rebuilt, so off. */
    public static boolean shouldShowDisclosure(int curveType, EQBasicStockInfo stockInfo) {
        return false;
    }
}
