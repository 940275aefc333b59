/*
 * A main-thread task that turns a margin-targets table reply into a new FinancingMarkModel and
 * installs it. The model is filled by TableModels.fill and stored on the page. It is then given to
 * the adapter and the header, the list is refreshed and the page is notified.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

/** The margin targets' table reply, on the main thread: the list's model, its header and rows. */
public class TableDataRunnable implements Runnable {
    private final RzrqFinancingMark page;
    private final TableDataMessage table;

    public TableDataRunnable(RzrqFinancingMark page, TableDataMessage table) {
        this.page = page;
        this.table = table;
    }

    @Override
    public void run() {
        // Without an adapter the whole update is skipped, so page.model keeps its old value.
        if (page.simpleListAdapter == null) {
            return;
        }
        FinancingMarkModel model = new FinancingMarkModel(page);
        TableModels.fill(model, table);
        page.model = model;
        page.simpleListAdapter.setModel(model);
        page.header.setModel(model);
        // The redraw comes after both the adapter and the header hold the new model, so the rows
        // and the columns match.
        page.simpleListAdapter.notifyDataSetChanged();
        page.onModelChanged(model);
    }
}
