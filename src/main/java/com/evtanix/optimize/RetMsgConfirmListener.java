/*
 * Only dismisses. Any refresh comes from a separate dismiss listener, such as
 * RetMsgDismissListener, which the dismissal triggers.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** 确定 under a server message of the conversion page: it closes (a placed conversion's dismiss listener refreshes). */
public class RetMsgConfirmListener implements DialogInterface.OnClickListener {
    public RetMsgConfirmListener(KFSJJjjzh page, int id) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
