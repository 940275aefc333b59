/*
 * Adds only a constructor that passes the table page to EmptyTableTask, so every behaviour comes
 * from that superclass.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** Posted by the transfer-history table (DYHZjlscxransferHistory) when the range has no transfers: says so. */
public class RefreshTask2 extends EmptyTableTask {
    public RefreshTask2(ColumnDragableTableWeiTuo page) {
        super(page);
    }
}
