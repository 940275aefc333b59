/*
 * Adds nothing to its parent. The click only dismisses the dialog passed in, exactly as it does
 * for a single order's confirmation.
 */
package com.evtanix.optimize;

import android.app.Dialog;

import com.evtanix.android.weituo.component.plxd.BatchOrderTodayEntrust;

/** 取消 of the cancel-all confirmation on today's batch orders page: closed, nothing cancelled. */
public class CancelAllCancelListener extends CancelConfirmCancelListener {

    public CancelAllCancelListener(BatchOrderTodayEntrust page, Dialog dialog) {
        super(page, dialog);
    }
}
