package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.bjhg.RePurChasePrePage;
import com.evtanix.android.weituo.component.etf.ETFXjrgAndSg;

/**
 * The early-repurchase amount dialog closed: the amount field's keyboard goes with it. The ETF page's
 * order answer closed: the page is made ready for the next order (its inputs emptied).
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    private final RePurChasePrePage page;
    private final ETFXjrgAndSg etfPage;

    public DismissListener(RePurChasePrePage page) {
        this.page = page;
        this.etfPage = null;
    }

    public DismissListener(ETFXjrgAndSg etfPage) {
        this.page = null;
        this.etfPage = etfPage;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (etfPage != null) {
            etfPage.onActivity();
            return;
        }
        page.hideSoftKeyboard();
    }
}
