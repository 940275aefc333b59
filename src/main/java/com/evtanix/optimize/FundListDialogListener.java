/*
 * Handles a tap in one of three pick lists. The list number fixed at construction decides which
 * selector method receives the tapped position.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.kfsjj.KFSJJjjzh;

/** A pick in one of the conversion page's lists: 1 the transfer-out funds, 2 the transfer-in funds, 3 the fee methods. */
public class FundListDialogListener implements DialogInterface.OnClickListener {
    private final KFSJJjjzh page;
    private final int list;

    public FundListDialogListener(KFSJJjjzh page, int unused, int list) {
        this.page = page;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the pick is applied.
        dialog.dismiss();
        if (list == 1) {
            page.fundSelector.selectZhuanChu(which);
        } else if (list == 2) {
            page.fundSelector.selectZhuanRu(which);
        } else {
            page.fundSelector.selectFee(which);
        }
    }
}
