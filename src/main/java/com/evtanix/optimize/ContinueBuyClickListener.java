/*
 * Sends the held-back buy order for the page's registered instance, then closes the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

/** 继续买入 on the buy page's risk warning: the buy order the warning held back is placed (2617/1835). */
public class ContinueBuyClickListener implements DialogInterface.OnClickListener {

    private final Object page;

    public ContinueBuyClickListener(Object page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The empty parameter text adds no controls. A missing instance id is logged under
            // AM_TRADE and nothing is sent, but the dialog is still dismissed.
            RequestManager.sendRequest(2617, 1835, InstanceRegistry.getInstanceId(page), "");
        } catch (InstanceIdException e) {
            Logger.log("AM_TRADE", "ContinueBuyClickListener: no instance id", true);
        }
        dialog.dismiss();
    }
}
