package com.evtanix.optimize;

import android.content.DialogInterface;

/** 继续买入 on the buy page's risk warning: confirms the buy order the warning held back. */
public class ContinueBuyClickListener implements DialogInterface.OnClickListener {

    private final Object page;

    public ContinueBuyClickListener(Object page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            RequestManager.sendRequest(2617, 1820, InstanceRegistry.getInstanceId(page),
                    "reqctrl=2001\nctrlcount=1\nctrlid_0=36641\nctrlvalue_0=1");
        } catch (InstanceIdException e) {
            Logger.log("AM_TRADE", "ContinueBuyClickListener: no instance id", true);
        }
        dialog.dismiss();
    }
}
