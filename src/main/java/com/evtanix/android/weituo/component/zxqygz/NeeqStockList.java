/*
 * Reuses the shared query list and only points it at frame 3301 and page 1805 in the constructor,
 * so every request it inherits goes there.
 */
package com.evtanix.android.weituo.component.zxqygz;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.WeituoDrwtQueryComponentBase;

/**
 * The transfer page's list of the account's growth-enterprise (NEEQ) stocks, shown in place of the
 * holdings when the setting zxqygz_transaction_use_stock_list says so: the holdings (page 1805)
 * asked under the page's frame 3301; a tapped row picks the stock.
 */
public class NeeqStockList extends WeituoDrwtQueryComponentBase {

    public NeeqStockList(Context context, AttributeSet attrs) {
        super(context, attrs);
        DRWT_FRAME_ID = 3301;
        DRWT_PAGE_ID = 1805;
    }

    /**
     * A refresh is just the inherited request, so it asks again with the same ids.
     */
    public void requestByRefresh() {
        request();
    }
}
