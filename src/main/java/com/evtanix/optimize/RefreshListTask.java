/*
 * Makes a ColumnDragableTableWeiTuo list redraw after its model was replaced.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** Posted when a list's model was replaced: the list shows it. */
public class RefreshListTask implements Runnable {
    private final ColumnDragableTableWeiTuo page;

    public RefreshListTask(ColumnDragableTableWeiTuo page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The adapter may not exist yet; in that case there is nothing to redraw.
        if (page.simpleListAdapter != null) {
            page.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
