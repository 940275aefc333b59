/*
 * Runnable for the transfer history table whose work is done entirely by HeaderPostRunnable.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** Posted by the transfer-history table (DYHZjlscxransferHistory) with the rows its adapter took: the header shows their columns. */
public class ModelUpdateTask extends HeaderPostRunnable {
    public ModelUpdateTask(ColumnDragableTableWeiTuo page, ColumnDragableTableWeiTuo.TableDataModel model, String[] headers) {
        // Passes the page, model and headers through unchanged; all the behaviour comes from the
        // superclass.
        super(page, model, headers);
    }
}
