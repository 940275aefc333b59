/*
 * Forwards the pop-up window's dismiss event to the navigation bar it was built with.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.component.FirstPageNaviBarQS;

/** The navigation bar's account pop-up closed: the bar lets its list go. */
public class AccountPopupDismissListener implements PopupWindow.OnDismissListener {
    private final FirstPageNaviBarQS naviBar;

    public AccountPopupDismissListener(FirstPageNaviBarQS naviBar) {
        this.naviBar = naviBar;
    }

    @Override
    public void onDismiss() {
        // The bar passed in must not be null, or this throws when the pop-up closes.
        naviBar.onDismiss();
    }
}
