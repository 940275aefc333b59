/*
 * buildTitle writes name(code) and appends 日K when kline is true, so a stock named A with code
 * 600000 gives A(600000) 日K. A null info gives an empty string.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** A chart's title: the stock's name and code, with the kind of chart when asked. */
public final class TitleUtil {
    private TitleUtil() {
    }

    public static String buildTitle(int stockType, EQBasicStockInfo info, boolean kline) {
        if (info == null) {
            return "";
        }
        // A null name becomes empty, so the title still starts with the code in brackets.
        String name = info.mStockName != null ? info.mStockName : "";
        return name + "(" + info.mStockCode + ")" + (kline ? " 日K" : "");
    }
}
