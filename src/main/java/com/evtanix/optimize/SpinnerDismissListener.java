package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.zxqygz.TransactionZxqygzStock;

/** The transfer-type list closed: the page's keyboards stay hidden. */
public class SpinnerDismissListener implements PopupWindow.OnDismissListener {
    private final TransactionZxqygzStock page;

    public SpinnerDismissListener(TransactionZxqygzStock page) {
        this.page = page;
    }

    @Override
    public void onDismiss() {
        page.hideSoftKeyboard();
    }
}
