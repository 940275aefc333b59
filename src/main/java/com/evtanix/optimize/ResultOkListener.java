/*
 * Whichever constructor built it, onClick only dismisses the dialog. Anything after that, such as
 * the subscription reset, comes from the dialog's own dismiss listener.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRule;

/** The button of the subscription result dialog: closes it (its dismiss listener resets the page). */
public class ResultOkListener implements View.OnClickListener {
    private final XgsgPLNewRule page;
    private final Dialog dialog;

    public ResultOkListener(XgsgPLNewRule page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    /** The special financing buy's notice (RzrqZxFinancingBuy; id the input it concerns): closed. */
    public ResultOkListener(com.evtanix.android.weituo.component.rzrq.RzrqZxFinancingBuy page, int id, Dialog dialog) {
        // Delegates with a null subscription page, so a financing-buy listener holds only the
        // dialog.
        this((XgsgPLNewRule) null, dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
