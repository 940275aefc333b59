/*
 * Shows the page's message text in an OK dialog titled as system information.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.kfsjj.KFSJJlswt;

/** Posted by the fund history orders with a text reply: shows it in a notice. */
public class KFSJJlswtMessageRunnable implements Runnable {
    private final KFSJJlswt page;

    public KFSJJlswtMessageRunnable(KFSJJlswt page) {
        this.page = page;
    }

    @Override
    public void run() {
        // message is read when the runnable runs, not when it is posted, so the page has to set it
        // first.
        DialogFactory.createDialog(page.getContext(), "系统信息", page.message, "确定").show();
    }
}
