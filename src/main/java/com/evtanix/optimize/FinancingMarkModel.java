/*
 * A table data model tied to the margin targets page by its constructor only. It adds nothing to
 * ColumnDragableTableWeiTuo.TableDataModel and keeps no reference to the page.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

/** The table of the margin targets' list (RzrqFinancingMark): the rows of its reply. */
public class FinancingMarkModel extends ColumnDragableTableWeiTuo.TableDataModel {

    public FinancingMarkModel(RzrqFinancingMark page) {
    }
}
