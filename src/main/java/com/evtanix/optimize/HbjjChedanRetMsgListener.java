/*
 * A dialog click listener that closes the dialog and then has the page request its list again, so
 * a finished cancel shows up at once.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.hbjj.HbjjWtChedan;

/** The OK of the money-market fund cancel's answer (HbjjWtChedan): the list is asked for again. */
public class HbjjChedanRetMsgListener implements DialogInterface.OnClickListener {
    private final HbjjWtChedan page;

    public HbjjChedanRetMsgListener(HbjjWtChedan page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The request runs after dismiss, so the fresh list loads with the dialog already gone.
        page.request();
    }
}
