/*
 * Runs on every dismissal of the message dialog, whichever button closed it, and asks for the
 * holdings again through quAccountRequest.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** A placed conversion's message closed: the fund holdings are asked again (the shares changed). */
public class RetMsgDismissListener implements DialogInterface.OnDismissListener {
    private final KFSJJjjzh page;

    public RetMsgDismissListener(KFSJJjjzh page) {
        this.page = page;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        page.quAccountRequest();
    }
}
