/*
 * Applies a table model on the page's thread: the header gets the model when there is one, then
 * the page is told the model changed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** Posted by today's fund orders (KFSJJdrwt) with the rows its adapter took: the header shows them. */
public class DrwtTableUpdateTask implements Runnable {
    private final ColumnDragableTableWeiTuo page;
    private final TableModel model;

    /**
     * The titles are not kept.
     */
    public DrwtTableUpdateTask(ColumnDragableTableWeiTuo page, TableModel model, String[] titles) {
        this.page = page;
        this.model = model;
    }

    @Override
    public void run() {
        if (page.header != null) {
            page.header.setModel(model);
        }
        // Runs whether or not a header exists.
        page.onModelChanged(model);
    }
}
