/*
 * Adds nothing to RefreshListTask; running it does what the parent's run does for the same page.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** Redraws the list emptied by a reply without rows (as {@link RefreshListTask}). */
public class ResetListRunnable extends RefreshListTask {
    public ResetListRunnable(ColumnDragableTableWeiTuo page) {
        super(page);
    }
}
