/*
 * Cancel handler that zeroes the page's pendingRequestId before closing the dialog, so the parked
 * entry is not resumed. A null dialog is skipped.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

/** 取消 on the ordinary-account log-in dialog: closes it and forgets the parked entry. */
public class LoginCancelListener implements View.OnClickListener {
    private final RzrqFirstPage page;

    public LoginCancelListener(RzrqFirstPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.pendingRequestId = 0;
        if (page.loginDialog != null) {
            page.loginDialog.dismiss();
        }
    }
}
