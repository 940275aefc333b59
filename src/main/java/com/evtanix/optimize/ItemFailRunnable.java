/*
 * Shows the add-pledge page's message dialog saying that no securities can be added as pledge; it
 * opens a dialog, so it has to run on the UI thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.microloan.MicroLoanAddPledgeNew;

/** Posted by the add-pledge page (MicroLoanAddPledgeNew) when  says so. */
public class ItemFailRunnable implements Runnable {
    private final MicroLoanAddPledgeNew page;

    public ItemFailRunnable(MicroLoanAddPledgeNew page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.showRetMsgDialog("没有可补充质押的证券", null);
    }
}
