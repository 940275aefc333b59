/*
 * A subclass that only adds a constructor taking a TableModel; all behaviour is
 * DrwtTableUpdateTask's, which receives the page, model and titles unchanged.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** Shows a new model in the header and the list (the regular-investment list's name for {@link DrwtTableUpdateTask}). */
public class TableUpdateTask extends DrwtTableUpdateTask {
    public TableUpdateTask(ColumnDragableTableWeiTuo page, TableModel model, String[] titles) {
        super(page, model, titles);
    }
}
