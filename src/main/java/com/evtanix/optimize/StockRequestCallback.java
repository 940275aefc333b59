/*
 * Requests the funds query with an empty body and passes control 36625 of the control reply to the
 * page's available-funds display.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.etf.ETFXjrgAndSg;

/** The cash subscription and purchase pages' available funds (3661/22330 without a code, ctrl 36625). */
public class StockRequestCallback extends RequestHandler {
    private final ETFXjrgAndSg page;

    public StockRequestCallback(ETFXjrgAndSg page) {
        this.page = page;
    }

    @Override
    public void request() {
        // The empty text means the request carries no fund code.
        send(ETFXjrgAndSg.PAGEID_ETF_CXJJ, "");
    }

    @Override
    protected void handleCtrl(CtrlDataReply reply) {
        ETFXjrgAndSg.showAvailable(page, reply.getCtrlContent(36625));
    }
}
