package com.evtanix.optimize;

import com.evtanix.android.weituo.component.microloan.MicroLoanBiaoDi;

/** Posted by the targets page (MicroLoanBiaoDi) with the rows its adapter took: the header shows them. */
public class TableRunnable implements Runnable {
    private final MicroLoanBiaoDi page;
    private final TableModel model;

    public TableRunnable(MicroLoanBiaoDi page, TableModel model, String[] rowIds) {
        this.page = page;
        this.model = model;
    }

    @Override
    public void run() {
        if (page.header != null) {
            page.header.setModel(model);
        }
        page.onModelChanged(model);
    }
}
