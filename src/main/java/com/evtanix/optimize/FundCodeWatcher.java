/*
 * Watches the ETF page's code box. At six characters it asks for the fund, passing the code under
 * 2102, then runs the page's constituents request when the page has one.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.etf.ETFXjrgAndSg;

/**
 * The ETF page's fund code: a complete (six-character) code asks for the fund (3661/22330, 2102), whose
 * answer the page shows; on the stock subscription also for its constituents.
 */
public class FundCodeWatcher implements TextWatcher {
    private final ETFXjrgAndSg page;

    public FundCodeWatcher(ETFXjrgAndSg page) {
        this.page = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any other length asks nothing, so a seventh character or a deletion leaves the shown
        // fund as it is.
        if (s.length() != 6) {
            return;
        }
        page.request0(ETFXjrgAndSg.PAGEID_ETF_CXJJ, new RequestBuilder2().put(2102, s.toString()).build());
        // The page may give no constituents handler; when it is null, only the fund is asked for.
        RequestHandler constituents = ETFXjrgAndSg.getFundRequest(page);
        if (constituents != null) {
            constituents.request();
        }
    }
}
