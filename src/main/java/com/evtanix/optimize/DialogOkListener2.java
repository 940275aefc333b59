/*
 * Closes the quota adjustment's answer and then asks the page for its figures again.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForAboss;

/** The OK of the server's answer on the broker's quota adjustment (RzrqEdtzForAboss): closes it and asks the figures again. */
public class DialogOkListener2 implements View.OnClickListener {
    private final RzrqEdtzForAboss page;
    private final Dialog dialog;

    public DialogOkListener2(RzrqEdtzForAboss page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each click both closes and asks again, in this order; no path only closes.
        dialog.dismiss();
        page.request();
    }
}
