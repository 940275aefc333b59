/*
 * Click handler that dismisses the quota adjustment's input notice; nothing else changes.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqEdtzForAboss;

/** The OK of the broker's quota adjustment's input notice (RzrqEdtzForAboss): closes it. */
public class MsgDialogDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public MsgDialogDismissListener(RzrqEdtzForAboss page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Closing is all it does, so the page keeps its state and whatever was typed.
        dialog.dismiss();
    }
}
