/*
 * A dialog click listener whose only effect is to close the notice; the page reference is held but
 * nothing is done with it.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.hbjj.HbjjWtQuery;

/** The OK of the money-market fund query's notice (HbjjWtQuery): closes it. */
public class HbjjQueryMsgDialogListener implements DialogInterface.OnClickListener {
    private final HbjjWtQuery page;

    public HbjjQueryMsgDialogListener(HbjjWtQuery page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closing is all that happens: no new request follows, unlike the cancel page's answer.
        dialog.dismiss();
    }
}
