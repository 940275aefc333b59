/*
 * Carries one table model, captured at construction, to the collateral query page on its UI
 * thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.weituo.component.rzrq.RzrqDbpQuery;

/** A new table window has reached the collateral query: its request is answered (not busy) and the list redrawn. */
public class PostTableModelRunnable implements Runnable {
    private final RzrqDbpQuery page;
    private final ColumnDragableTableWeiTuo.TableDataModel model;

    public PostTableModelRunnable(RzrqDbpQuery page, ColumnDragableTableWeiTuo.TableDataModel model) {
        this.page = page;
        this.model = model;
    }

    @Override
    public void run() {
        // mBusy is cleared before onModelChanged, so the page already counts as free for a new
        // request while it redraws.
        page.mBusy = false;
        page.onModelChanged(model);
    }
}
