/*
 * Defers one call to the page's showConfirmDialog until the runnable is run.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.microloan.MicroLoanAddPledgeNew;

/** Posted by the add-pledge page (MicroLoanAddPledgeNew) when the fee chain has every fee: shows the confirmation. */
public class ConfirmRunnable implements Runnable {
    private final MicroLoanAddPledgeNew page;

    public ConfirmRunnable(MicroLoanAddPledgeNew page) {
        this.page = page;
    }

    @Override
    public void run() {
        // All dialog building happens inside the page, and nothing is checked here first.
        page.showConfirmDialog();
    }
}
