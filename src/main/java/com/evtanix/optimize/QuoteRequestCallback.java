/*
 * Asks for one constituent stock of an ETF and shows that stock's name and insertable shares on
 * the subscription page. request sends the fund and stock codes, and handleCtrl receives the
 * control reply.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.etf.ETFXjrgAndSg;

/**
 * The stock subscription's constituent: the typed stock of the typed fund (3661/22334, 2102 the fund,
 * 36616 the stock): its name (2103) and the shares that can go in (36614).
 */
public class QuoteRequestCallback extends RequestHandler {
    private final ETFXjrgAndSg page;

    public QuoteRequestCallback(ETFXjrgAndSg page) {
        this.page = page;
    }

    @Override
    public void request() {
        // Both codes are read from the page when request runs, so the query matches the fields at
        // that moment.
        send(ETFXjrgAndSg.PAGEID_ETF_CXCFGP, new RequestBuilder2().put(2102, ETFXjrgAndSg.getFundCode(page))
                .put(36616, ETFXjrgAndSg.getStockCode(page)).build());
    }

    @Override
    protected void handleCtrl(CtrlDataReply reply) {
        ETFXjrgAndSg.showStock(page, reply.getCtrlContent(2103), reply.getCtrlContent(36614));
    }
}
