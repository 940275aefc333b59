/*
 * A main-thread task that applies a new table model to an RzrqJiaogedan page. The header gets the
 * model and the column names with the page's colours, and is set again as the list header. The
 * adapter then redraws.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.weituo.component.rzrq.RzrqJiaogedan;

/** A new table of {@link RzrqJiaogedan}: its header takes the model and the column names, the list redraws. */
public class TableRefreshTask implements Runnable {
    private final RzrqJiaogedan page;
    private final ColumnDragableTableWeiTuo.TableDataModel model;
    private final String[] columnNames;

    public TableRefreshTask(RzrqJiaogedan page, ColumnDragableTableWeiTuo.TableDataModel model, String[] columnNames) {
        this.page = page;
        this.model = model;
        this.columnNames = columnNames;
    }

    @Override
    public void run() {
        // The header and the adapter are checked separately, so a page with only one of them still
        // gets that part of the update.
        if (page.header != null) {
            page.header.setModel(model);
            page.header.setValues(columnNames, RzrqJiaogedan.getColors(page));
            page.listview.setListHeader(page.header);
        }
        if (page.simpleListAdapter != null) {
            page.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
