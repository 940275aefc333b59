/*
 * Does exactly what DrwtTableUpdateTask does with the page, model and column titles it is given.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** Posted by the money-market fund cancel (HbjjWtChedan) with the rows its adapter took: the header shows them. */
public class HbjjChedanTableUpdateTask extends DrwtTableUpdateTask {
    public HbjjChedanTableUpdateTask(ColumnDragableTableWeiTuo page, TableModel model, String[] titles) {
        super(page, model, titles);
    }
}
