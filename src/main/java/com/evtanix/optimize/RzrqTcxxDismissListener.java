/*
 * When the package popup closes, the page's reference to the package list view is set to null, so
 * the page holds no list view while the popup is closed.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** The package list closed: its list view is let go. */
public class RzrqTcxxDismissListener implements PopupWindow.OnDismissListener {
    private final RzrqTransaction page;

    public RzrqTcxxDismissListener(RzrqTransaction page) {
        this.page = page;
    }

    @Override
    public void onDismiss() {
        RzrqTransaction.setTcxxSpinner(page, null);
    }
}
