/*
 * Closes the notice and nothing else; no holdings request or risk check follows from this click.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** 确定 under the conversion's risk notice (the first-enter risk check): it closes. */
public class RiskNoticeConfirmListener implements DialogInterface.OnClickListener {
    public RiskNoticeConfirmListener(KFSJJjjzh page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
