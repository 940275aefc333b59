/*
 * Only a name for DrwtTableUpdateTask: it passes page, model and titles through unchanged, so all
 * of its behaviour is the parent's.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** Posted by a fund list (KFSJJKeShenGouJJ) with the rows its adapter took: the header shows them. */
public class UpdateModelTask extends DrwtTableUpdateTask {
    public UpdateModelTask(ColumnDragableTableWeiTuo page, TableModel model, String[] titles) {
        super(page, model, titles);
    }
}
