/*
 * Shows the page's return-message dialog with a fixed text saying the added quantity is wrong,
 * passing null as the second argument.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.microloan.MicroLoanAddPledgeNew;

/** Posted by the add-pledge page (MicroLoanAddPledgeNew) when  says so. */
public class AmountErrorRunnable implements Runnable {
    private final MicroLoanAddPledgeNew page;

    public AmountErrorRunnable(MicroLoanAddPledgeNew page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.showRetMsgDialog("补充数量输入有误", null);
    }
}
