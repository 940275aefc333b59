/*
 * Closes the second prompt and does nothing else; the page passed to the constructor is not kept,
 * so no order state changes.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** 否 in the conversion's second prompt: nothing is placed. */
public class SecondConfirmNoListener implements DialogInterface.OnClickListener {
    public SecondConfirmNoListener(KFSJJjjzh page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
