package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.bjhg.RePurChasePrePage;

/** The early-repurchase amount dialog closed: the amount field's keyboard goes with it. */
public class DismissListener implements DialogInterface.OnDismissListener {
    private final RePurChasePrePage page;

    public DismissListener(RePurChasePrePage page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        page.hideSoftKeyboard();
    }
}
