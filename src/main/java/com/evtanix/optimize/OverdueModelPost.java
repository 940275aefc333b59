/*
 * Puts the table model the overdue page built into its header, then tells the page its data
 * changed, so the list shows the new rows.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.weituo.component.bjhg.RePurChaseOverduePage;

/** Posted by the quote repo page RePurChaseOverduePage with the rows its adapter took: the header shows their columns. */
public class OverdueModelPost implements Runnable {
    private final RePurChaseOverduePage page;
    private final ColumnDragableTableWeiTuo.TableDataModel model;

    public OverdueModelPost(RePurChaseOverduePage page, ColumnDragableTableWeiTuo.TableDataModel model, String[] headers) {
        this.page = page;
        this.model = model;
    }

    @Override
    public void run() {
        // A page without a header still has its list refreshed below.
        if (page.header != null) {
            page.header.setModel(model);
        }
        // Always called, so new rows show even when no header exists.
        page.dataSetChanged();
    }
}
