/*
 * Runs on any dismissal of the dialog, button or not. The reset is queued on the page's handler
 * while the new request is sent at once, so the request leaves before the queued reset runs.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRule;

/**
 * The subscription result dialog closing: the page's checked rows are cleared and its quota and
 * list asked for again, as they changed with the subscription.
 */
public class ResultDismissListener2 implements DialogInterface.OnDismissListener {
    private final XgsgPLNewRule page;

    public ResultDismissListener2(XgsgPLNewRule page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        XgsgPLNewRule.getHandler(page).sendEmptyMessage(XgsgPLNewRule.RESET_LIST_ITEM);
        page.request();
    }
}
