/*
 * Behaves exactly as EmptyTableTask does for the given table page; the subclass only names this
 * use.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** Posted by the money-market fund query (HbjjWtQuery) when the days asked have no orders: says so. */
public class HbjjQueryEmptyTableTask extends EmptyTableTask {
    public HbjjQueryEmptyTableTask(ColumnDragableTableWeiTuo page) {
        super(page);
    }
}
