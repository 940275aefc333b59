/*
 * Asks for the constituents of the fund currently in the page's code box and writes the returned
 * code into the page's stock code.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.etf.ETFXjrgAndSg;

/**
 * The stock subscription's constituents: the typed fund's constituent stocks (3661/22331, 2102 the fund);
 * the first one (ctrl 2102) goes into the page's stock code.
 */
public class FundRequestCallback extends RequestHandler {
    private final ETFXjrgAndSg page;

    public FundRequestCallback(ETFXjrgAndSg page) {
        this.page = page;
    }

    @Override
    public void request() {
        // The fund code is read when request runs, so it follows the latest code typed rather than
        // the one present at construction.
        send(ETFXjrgAndSg.PAGEID_ETF_CXCFG, new RequestBuilder2().put(2102, ETFXjrgAndSg.getFundCode(page)).build());
    }

    @Override
    protected void handleCtrl(CtrlDataReply reply) {
        String code = reply.getCtrlContent(2102);
        // A reply without that control leaves the stock code unchanged.
        if (code != null) {
            page.setCfgCode(code);
        }
    }
}
