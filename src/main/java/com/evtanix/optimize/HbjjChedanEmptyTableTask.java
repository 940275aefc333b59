/*
 * Behaves exactly as EmptyTableTask does for the given table page; the subclass only names this
 * screen's use of it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** Posted by the money-market fund cancel (HbjjWtChedan) when no order can be cancelled: says so. */
public class HbjjChedanEmptyTableTask extends EmptyTableTask {
    public HbjjChedanEmptyTableTask(ColumnDragableTableWeiTuo page) {
        super(page);
    }
}
