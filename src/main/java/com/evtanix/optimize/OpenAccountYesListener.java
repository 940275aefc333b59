/*
 * Dialog listener that closes the prompt, looks up the page's instance id, then sends the
 * open-account request with the transfer-in code typed on the page.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** 是 in the conversion's open-account prompt (state 2044): asks to open the fund account (2604/2044) for the transfer-in fund. */
public class OpenAccountYesListener implements DialogInterface.OnClickListener {
    private final KFSJJjjzh page;

    public OpenAccountYesListener(KFSJJjjzh page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Stays -1 if the registry lookup throws, and the request is sent with that id anyway.
        int id = -1;
        try {
            id = InstanceRegistry.getInstanceId(page);
        } catch (InstanceIdException e) {
            e.printStackTrace();
        }
        // The code is the transfer-in field's current text, so an empty field sends an empty
        // value.
        RequestManager.sendRequest(KFSJJjjzh.CHICANG_FRAME_ID, KFSJJjjzh.KFSJJKH, id,
                "ctrlcount=1\nctrlid_0=36690\nctrlvalue_0=" + page.zhuanRuCodeEt.getText().toString());
    }
}
