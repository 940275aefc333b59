/*
 * Built only through from() out of a table reply. It copies each column's text and colour arrays,
 * keyed by column id, and records the window's start row, row count and total. getValue and
 * getColor index those arrays with a row counted from offset and return null or 0 outside them.
 */
package com.evtanix.optimize;

import java.util.HashMap;
import java.util.Map;

/**
 * The window of a quote table that a market table has loaded: the rows from {@link #offset} on
 * ({@link #count} of them, of {@link #total} on the server), each cell's text and colour by column id.
 */
public class MarketData {
    public int offset;
    public int count;
    public int total;
    private final Map<Integer, String[]> values = new HashMap<>();
    private final Map<Integer, int[]> colors = new HashMap<>();

    /** A table reply's rows; the first row's index and the total are its extras 34055/34056. */
    public static MarketData from(TableDataMessage table, int requestedStart) {
        MarketData data = new MarketData();
        // A negative row count in the reply is clamped to 0.
        data.count = Math.max(table.getRowCount(), 0);
        // requestedStart is the fallback used when the reply does not carry the start-row extra.
        data.offset = TableModels.intExtra(table, TableModels.ID_START_ROW, requestedStart);
        // total is never less than offset + count. For example, offset 40, count 20 and a reported
        // total of 50 give a total of 60.
        data.total = Math.max(TableModels.intExtra(table, TableModels.ID_TOTAL, table.getTotalCount()), data.offset + data.count);
        int[] ids = table.getColumnIds();
        // A reply with no column ids leaves both maps empty, so every lookup returns null or 0.
        for (int i = 0; ids != null && i < ids.length; i++) {
            // The reply's arrays are stored by reference, and each row index is relative to
            // offset.
            data.values.put(ids[i], table.getData(ids[i]));
            data.colors.put(ids[i], table.getDataColor(ids[i]));
        }
        return data;
    }

    /** The text of a loaded row (0 the window's first) in a column, or null. */
    public String getValue(int row, int id) {
        String[] column = values.get(id);
        return column != null && row >= 0 && row < column.length ? column[row] : null;
    }

    public int getColor(int row, int id) {
        int[] column = colors.get(id);
        // A missing colour reads as 0, which a caller cannot tell apart from a stored colour value
        // of 0.
        return column != null && row >= 0 && row < column.length ? column[row] : 0;
    }
}
