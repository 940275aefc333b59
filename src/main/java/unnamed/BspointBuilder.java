/*
 * Exposes a static build that, whatever stock info and listener it gets, returns a new empty
 * BspointData, so callers receive a non-null object.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** Builds a stock's buy/sell points over its K-lines (behind AppConfig3.bspointEnabled); the points service is not rebuilt: none. */
public final class BspointBuilder {
    private BspointBuilder() {
    }

    public static CurveView.BspointData build(EQBasicStockInfo info, KlineDataListener listener) {
        return new CurveView.BspointData();
    }
}
