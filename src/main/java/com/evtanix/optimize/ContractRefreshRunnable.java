/*
 * Shows a short toast with the no-data text in the page's context when run. It is a Runnable so
 * that the page can post it onto the main thread.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.yhlc.YhlcContractQuery;
import com.evtanix.plat.android.R;

/** Posted by the bank wealth contract query when a reply has no rows: says so. */
public class ContractRefreshRunnable implements Runnable {
    private final YhlcContractQuery page;

    public ContractRefreshRunnable(YhlcContractQuery page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(), R.string.yhlc_contract_no_data, Toast.LENGTH_SHORT).show();
    }
}
