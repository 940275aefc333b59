/*
 * Runnable that shows a short toast with the page's no-data text, read through MicroLoanBiaoDi's
 * static accessor, using the page's own context.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.microloan.MicroLoanBiaoDi;

/** Posted by the targets page (MicroLoanBiaoDi) when a reply has no rows: says so. */
public class NoDataRunnable implements Runnable {
    private final MicroLoanBiaoDi page;

    public NoDataRunnable(MicroLoanBiaoDi page) {
        this.page = page;
    }

    @Override
    public void run() {
        Toast.makeText(page.getContext(), MicroLoanBiaoDi.getNoDataText(page), Toast.LENGTH_SHORT).show();
    }
}
