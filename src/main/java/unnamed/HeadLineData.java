/*
 * Keeps the latest head-line figures of one stock as text. Each update reads the first value of
 * the price, change, percent and name columns, and the first colour of the price column. A reply
 * with no price leaves everything as it was, so a reply without the figures never blanks the line.
 */
package unnamed;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

/**
 * The stock page's head line (FenShiHeadLineView): the stock's price, change and change in percent, each
 * with its colour, from the first row of a head-line reply (columns 10, 264648, 199112; 55 the name), or
 * "--" before one has come. The page mode (the request's kind) makes no difference to what it reads.
 */
public class HeadLineData {
    public static final int ID_NAME = 55;
    public static final int ID_PRICE = 10;
    public static final int ID_CHANGE = 264648;
    public static final int ID_CHANGE_PERCENT = 199112;
    private static final String EMPTY = "--";

    private String name;
    private String price = EMPTY;
    private String change = EMPTY;
    private String changePercent = EMPTY;
    private int color;

    public HeadLineData(EQBasicStockInfo stockInfo, int pageMode) {
        // The name starts from the stock record and is replaced only when a reply carries one;
        // without a record it stays null until then.
        this.name = stockInfo == null ? null : stockInfo.mStockName;
    }

    /** Takes the reply's first row; whether it held the head line's figures. */
    public boolean update(StuffTableStruct struct) {
        String newPrice = first(struct.getData(ID_PRICE));
        if (newPrice == null) {
            return false;
        }
        price = newPrice;
        // Once a price has arrived, a missing change figure falls back to "--" rather than keeping
        // the older value.
        change = valueOr(first(struct.getData(ID_CHANGE)));
        changePercent = valueOr(first(struct.getData(ID_CHANGE_PERCENT)));
        String newName = first(struct.getData(ID_NAME));
        if (newName != null) {
            name = newName;
        }
        int[] colors = struct.getDataColor(ID_PRICE);
        // Only the price column's colour is kept, and a reply without colours resets it to 0.
        color = colors != null && colors.length > 0 ? colors[0] : 0;
        return true;
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    private static String valueOr(String value) {
        return value == null ? EMPTY : value;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getChange() {
        return change;
    }

    public String getChangePercent() {
        return changePercent;
    }

    /** The price's colour (red up, green down), 0 before a reply. */
    public int getColor() {
        return color;
    }
}
