/*
 * Runs on the page's UI thread: applies a table model to the header, then refreshes the list.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.weituo.component.bjhg.RePurChasePrePage;

/** Posted by the quote repo page RePurChasePrePage with the rows its adapter took: the header shows their columns. */
public class PrePageModelPost implements Runnable {
    private final RePurChasePrePage page;
    private final ColumnDragableTableWeiTuo.TableDataModel model;

    public PrePageModelPost(RePurChasePrePage page, ColumnDragableTableWeiTuo.TableDataModel model, String[] headers) {
        this.page = page;
        this.model = model;
    }

    @Override
    public void run() {
        // The header may not exist yet; dataSetChanged runs either way, so the rows update even
        // without a header.
        if (page.header != null) {
            page.header.setModel(model);
        }
        page.dataSetChanged();
    }
}
