/*
 * Does exactly what DrwtTableUpdateTask does with the given page, model and titles.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** Posted by the money-market fund query (HbjjWtQuery) with the rows its adapter took: the header shows them. */
public class HbjjQueryTableUpdateTask extends DrwtTableUpdateTask {
    public HbjjQueryTableUpdateTask(ColumnDragableTableWeiTuo page, TableModel model, String[] titles) {
        super(page, model, titles);
    }
}
