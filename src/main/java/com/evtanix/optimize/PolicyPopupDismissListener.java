/*
 * Runs when the batch order page's policy popup closes, clearing and dropping the page's
 * policySpinner so the next open builds a fresh one.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.plxd.BatchOrderTransaction;

/** The batch order page's policy drop-down closed: its list is let go, a new one is made on the next open. */
public class PolicyPopupDismissListener implements PopupWindow.OnDismissListener {
    private final BatchOrderTransaction page;

    public PolicyPopupDismissListener(BatchOrderTransaction page) {
        this.page = page;
    }

    @Override
    public void onDismiss() {
        // A second dismiss, or one before any spinner exists, does nothing; nulling after
        // clearData is what makes the page build anew.
        if (page.policySpinner != null) {
            page.policySpinner.clearData();
            page.policySpinner = null;
        }
    }
}
