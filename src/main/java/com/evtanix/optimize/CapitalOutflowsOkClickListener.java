/*
 * A click only dismisses the dialog. Dialog.dismiss then fires the dialog's dismiss listener, so
 * where CapitalOutflowsDismissListener is set, the fields get cleared as a result.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.CapitalOutflows;

/** The OK of the capital page's message: the dialog closes. */
public class CapitalOutflowsOkClickListener implements View.OnClickListener {
    private final CapitalOutflows page;
    private final Dialog dialog;

    public CapitalOutflowsOkClickListener(CapitalOutflows page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
