/*
 * Dialog button listener that only dismisses the prompt. No request is sent and the page is left
 * as it was.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** 否 in the conversion's open-account prompt: nothing is opened. */
public class OpenAccountNoListener implements DialogInterface.OnClickListener {
    public OpenAccountNoListener(KFSJJjjzh page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
