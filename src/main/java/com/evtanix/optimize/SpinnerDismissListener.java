/*
 * On popup dismiss, asks the transfer page to hide its soft keyboard. When built for the HK vote
 * page it holds no page, so dismissing does nothing.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** The transfer-type list closed: the page's keyboards stay hidden. */
public class SpinnerDismissListener implements PopupWindow.OnDismissListener {
    private final TransactionZxqygzStock page;

    public SpinnerDismissListener(TransactionZxqygzStock page) {
        this.page = page;
    }

    /** The HK vote declaration page's notice or proposal list closed: nothing more to do. */
    public SpinnerDismissListener(com.evtanix.android.weituo.component.hkstock.HKtpsbAll page) {
        this.page = null;
    }

    @Override
    public void onDismiss() {
        // page is null only when the listener was built with the HKtpsbAll constructor. That is
        // how one listener type serves both pages.
        if (page != null) {
            page.hideSoftKeyboard();
        }
    }
}
