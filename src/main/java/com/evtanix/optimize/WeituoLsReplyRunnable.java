/*
 * The reply text is read through the page's static getReplyText when the runnable runs, not when
 * it is built, so the latest stored text is shown; the title is the system_info string.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLsQueryComponentBase;
import com.evtanix.plat.android.ChenghaoSecurity.R;

/** Shows the server's text reply to the order query in a dialog. */
public class WeituoLsReplyRunnable implements Runnable {

    private final WeituoLsQueryComponentBase page;

    public WeituoLsReplyRunnable(WeituoLsQueryComponentBase page) {
        this.page = page;
    }

    @Override
    public void run() {
        DialogRunnable.showMessage(page, page.getResources().getString(R.string.system_info),
                WeituoLsQueryComponentBase.getReplyText(page));
    }
}
