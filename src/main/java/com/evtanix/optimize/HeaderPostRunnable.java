/*
 * A Runnable that gives the page's header the new model, if the page has a header, and then tells
 * the page its data changed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;

/** Posted by a bank wealth table page with the rows its adapter took: the header shows their columns. */
public class HeaderPostRunnable implements Runnable {
    private final ColumnDragableTableWeiTuo page;
    private final ColumnDragableTableWeiTuo.TableDataModel model;

    public HeaderPostRunnable(ColumnDragableTableWeiTuo page, ColumnDragableTableWeiTuo.TableDataModel model, String[] headers) {
        this.page = page;
        this.model = model;
    }

    @Override
    public void run() {
        // Pages without a header still get the refresh below, so a null header only skips the
        // column update.
        if (page.header != null) {
            page.header.setModel(model);
        }
        // Runs after the header has its model, so the redrawn rows and the header columns agree.
        page.dataSetChanged();
    }
}
