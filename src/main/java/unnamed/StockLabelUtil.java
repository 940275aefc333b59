/*
 * Maps a market id string to a one-character label and to an ARGB label colour, both keyed by the
 * same ids 17, 33 and 73. StockLogoHelper reuses the colour half of this mapping for its logo
 * backgrounds.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;

/** A stock's market label in a search list (沪, 深, 港 by its market id) and the label's colour. */
public final class StockLabelUtil {
    private StockLabelUtil() {
    }

    public static String getLabel(EQBasicStockInfo stock) {
        // A null stock gives a null market, which matches none of the ids and so yields the empty
        // label.
        String market = stock == null ? null : stock.mMarket;
        if ("17".equals(market)) {
            return "沪";
        }
        if ("33".equals(market)) {
            return "深";
        }
        return "73".equals(market) ? "港" : "";
    }

    /** The colour of a market's label; the second value (a stock type) makes no difference here. */
    public static int getLabelColor(String market, String type) {
        if ("17".equals(market)) {
            return 0xFFE93030;
        }
        // Every market other than 17 and 33 falls to the third colour, including 73, an unknown id
        // and null.
        return "33".equals(market) ? 0xFF4691EE : 0xFFFF8A00;
    }
}
