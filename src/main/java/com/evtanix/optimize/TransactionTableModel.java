/*
 * Table model that reports at least totalSize rows. For example, totalSize 50 with 20 rows loaded
 * reports 50, and totalSize 0 falls back to the loaded count.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** The collateral transfer page's table: the rows of its reply with their colours (colors) and the row total. */
public class TransactionTableModel extends ColumnDragableTableWeiTuo.TableDataModel {
    public int totalSize;

    public TransactionTableModel(Object page) {
    }

    @Override
    public int totalRows() {
        return Math.max(totalSize, super.totalRows());
    }
}
