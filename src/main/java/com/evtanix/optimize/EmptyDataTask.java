/*
 * Shows the page's own toast text for a short time.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** Tells the user that a query found nothing (the page's list notice). */
public class EmptyDataTask implements Runnable {
    private final ColumnDragableTableWeiTuo page;

    public EmptyDataTask(ColumnDragableTableWeiTuo page) {
        this.page = page;
    }

    @Override
    public void run() {
        // page.toast is read when the task runs, not when it is created.
        Toast.makeText(page.getContext(), page.toast, Toast.LENGTH_SHORT).show();
    }
}
