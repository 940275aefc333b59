/*
 * A main-thread task that gives a TableModel to one of two pages. Built for RzrqZxFinancingBuy, it
 * only sets that page's header model. Built for MicroLoanBiaoDi, it sets the header model and then
 * tells the page that the model changed.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.microloan.MicroLoanBiaoDi;

/** Posted by the targets page (MicroLoanBiaoDi) with the rows its adapter took: the header shows them. */
public class TableRunnable implements Runnable {
    private final MicroLoanBiaoDi page;
    /**
     * Non-null only through the RzrqZxFinancingBuy constructor; run checks it first to choose the
     * page.
     */
    private com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy financingBuy;

    /** The special financing buy's list (RzrqZxFinancingBuy): its header takes the table's columns. */
    public TableRunnable(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page, TableModel model, String[] rowIds) {
        // Delegates with a null MicroLoanBiaoDi, so page stays null on this path and run must
        // return before it touches page.
        this((MicroLoanBiaoDi) null, model, rowIds);
        this.financingBuy = page;
    }

    private final TableModel model;

    public TableRunnable(MicroLoanBiaoDi page, TableModel model, String[] rowIds) {
        this.page = page;
        this.model = model;
    }

    @Override
    public void run() {
        if (financingBuy != null) {
            if (financingBuy.header != null) {
                financingBuy.header.setModel(model);
            }
            // This return keeps the null page from being used on the financing-buy path.
            return;
        }
        if (page.header != null) {
            page.header.setModel(model);
        }
        // Called even when the header is null.
        page.onModelChanged(model);
    }
}
