/*
 * Runnable that gives the page's header the table model, when a header exists, and then tells the
 * page its data changed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.weituo.component.yywt.OrderChedan;

/** Posted by the reserved orders' page OrderChedan with the rows its adapter took: the header shows their columns. */
public class OrderChedanTableRunnable implements Runnable {
    private final OrderChedan page;
    private final ColumnDragableTableWeiTuo.TableDataModel model;

    public OrderChedanTableRunnable(OrderChedan page, ColumnDragableTableWeiTuo.TableDataModel model, String[] captions) {
        this.page = page;
        this.model = model;
    }

    @Override
    public void run() {
        // header is a public field that may be null; dataSetChanged is called either way.
        if (page.header != null) {
            page.header.setModel(model);
        }
        page.dataSetChanged();
    }
}
