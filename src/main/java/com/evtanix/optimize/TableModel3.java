/*
 * A dragable-table model whose own totalRows and loadedRows fields act as lower bounds on the base
 * counts, and whose cell colours come only from dataIds.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** The extension page's table: its window of rows with the cells' colours (dataIds) and the server's row total. */
public class TableModel3 extends ColumnDragableTableWeiTuo.TableDataModel {
    public int totalRows;
    public int loadedRows;
    public int[][] dataIds;

    public TableModel3(Object page) {
    }

    @Override
    public int totalRows() {
        // For example, field 0 with base 40 gives 40, and field 100 with base 40 gives 100.
        return Math.max(totalRows, super.totalRows());
    }

    @Override
    public int loadedRows() {
        return Math.max(loadedRows, super.loadedRows());
    }

    @Override
    public int[][] cellColors() {
        // Null until dataIds is assigned; the base model's colours are never consulted.
        return dataIds;
    }
}
