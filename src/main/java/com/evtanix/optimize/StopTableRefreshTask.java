/*
 * On the UI thread, gives the page's header the new table model when the header exists, then tells
 * the page that its data changed.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.weituo.component.bjhg.RePurChaseStopPage;

/** Posted by the quote repo page RePurChaseStopPage with the rows its adapter took: the header shows their columns. */
public class StopTableRefreshTask implements Runnable {
    private final RePurChaseStopPage page;
    private final ColumnDragableTableWeiTuo.TableDataModel model;

    public StopTableRefreshTask(RePurChaseStopPage page, ColumnDragableTableWeiTuo.TableDataModel model, String[] headers) {
        this.page = page;
        this.model = model;
    }

    @Override
    public void run() {
        // If there is no header yet, the model is skipped but the page is still refreshed.
        if (page.header != null) {
            page.header.setModel(model);
        }
        page.dataSetChanged();
    }
}
