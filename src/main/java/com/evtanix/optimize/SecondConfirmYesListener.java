/*
 * Wires the second prompt's yes button to the conversion handler: the page given at construction
 * is held and passed to ZhuanHuanHandler.confirm.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** 是 in the conversion's second prompt (a fund above the account's risk level): the conversion is placed. */
public class SecondConfirmYesListener implements DialogInterface.OnClickListener {
    private final KFSJJjjzh page;

    public SecondConfirmYesListener(KFSJJjjzh page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before confirm runs, so the prompt is already closed whatever
        // confirm does next.
        dialog.dismiss();
        ZhuanHuanHandler.confirm(page);
    }
}
