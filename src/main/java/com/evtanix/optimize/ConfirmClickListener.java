/*
 * OK listener with two modes set by the constructor. With a reserve page, it sends that page's
 * prepared request text under the page's instance id. Otherwise it keeps an action code and steps
 * back only when that code is 3004. The dialog always closes first.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcAsssts;
import com.evtanix.android.component.jhlc.JhlcCashProductObligate;

/** The 确定 of the collective wealth contract page's notice: closes it; after an accepted signing (3004) the page goes back. */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    private final int action;
    private JhlcCashProductObligate reserve;
    private String params;

    public ConfirmClickListener(JhlcAsssts page, int action) {
        this.action = action;
    }

    /** 确定 of the cash products' reserve: sends the reserve (3033/20240) with the text the page built. */
    public ConfirmClickListener(JhlcCashProductObligate reserve, String params) {
        // The action is 0 here, so the step back can never fire in reserve mode.
        this.action = 0;
        this.reserve = reserve;
        this.params = params;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (reserve != null) {
            // If no instance id is found, -1 stays in place and the request is still sent with it.
            int instanceId = -1;
            try {
                instanceId = InstanceRegistry.getInstanceId(reserve);
            } catch (InstanceIdException e) {
                e.printStackTrace();
            }
            RequestManager.sendRequest(3033, 20240, instanceId, params);
            return;
        }
        // Any other action only closes the dialog.
        if (action == 3004) {
            RequestManager.executeRequest(new BackEvent(1));
        }
    }
}
