/*
 * Extends the base collect with the table it belongs to, the market and the default sort text; the
 * ids, column names and the other fixed arguments go to the base.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTable;

/**
 * What a quote column table asks the server for: its id (the key of its saved sort), the request
 * page and frame, the market, the columns with their names, and the default sort's request text.
 */
public class ColumnTableDataCollect extends ColumnDragableTable.BaseDataCollect {
    public final ColumnDragableTable table;
    public final int marketId;
    public final String sortParams;

    public ColumnTableDataCollect(ColumnDragableTable table, int id, int pageId, int frameId, int marketId,
                                  int[] columnIds, String[] columnNames, String sortParams) {
        // The fourth base argument is always 1 and the last is always null for this class; only
        // the base class gives them meaning.
        super(id, pageId, frameId, 1, columnIds, columnNames, null);
        this.table = table;
        this.marketId = marketId;
        this.sortParams = sortParams;
    }
}
