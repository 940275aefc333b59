/*
 * A dragable-table model that adds a pageMaxIndex field for callers to set; everything else comes
 * from the base model.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** The collateral securities query's table window: its rows, the last page's index and the server's total. */
public class TableModel2 extends ColumnDragableTableWeiTuo.TableDataModel {
    public int pageMaxIndex;

    public TableModel2(Object page) {
    }
}
