/*
 * Put into the header the table model the page built, then tells the page its data changed, so the
 * list redraws with the new rows.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.weituo.component.yywt.OrderQuery;

/** Posted by the reserved orders' page OrderQuery with the rows its adapter took: the header shows their columns. */
public class OrderQueryTableRunnable implements Runnable {
    private final OrderQuery page;
    private final ColumnDragableTableWeiTuo.TableDataModel model;

    public OrderQueryTableRunnable(OrderQuery page, ColumnDragableTableWeiTuo.TableDataModel model, String[] captions) {
        this.page = page;
        this.model = model;
    }

    @Override
    public void run() {
        // A page without a header still gets its list refreshed below.
        if (page.header != null) {
            page.header.setModel(model);
        }
        // Always called, so the rows change even when no header exists.
        page.dataSetChanged();
    }
}
