/*
 * A main-thread task that sets the given model on the page's header, when there is one; only the
 * page and the model are stored.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** Puts a new table model's column titles in the page's list header. */
public class TableStructRunnable implements Runnable {
    private final ColumnDragableTableWeiTuo page;
    private final ColumnDragableTableWeiTuo.TableDataModel model;

    public TableStructRunnable(ColumnDragableTableWeiTuo page, ColumnDragableTableWeiTuo.TableDataModel model, String[] titles) {
        this.page = page;
        this.model = model;
    }

    @Override
    public void run() {
        // Without a header, nothing happens.
        if (page.header != null) {
            page.header.setModel(model);
        }
    }
}
