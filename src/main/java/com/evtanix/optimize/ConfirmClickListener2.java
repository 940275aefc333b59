/*
 * Reads the panel's code and amount fields, sends them as one two-control request, then closes the
 * dialog and resets the panel.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjRgSgShLayout;

/**
 * The structured-fund purchase/redemption confirmation's 确定: places the order (reqctrl 2026, 36676 the code, 36677
 * the amount or shares) on frame 3129 under the panel's operation; the server's text goes to the panel. The form is
 * then cleared and the holdings asked again.
 */
public class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    private final FjjjRgSgShLayout panel;

    public ConfirmClickListener2(FjjjRgSgShLayout panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both values are trimmed, so spaces typed around them never reach the request; an empty
        // field goes out as an empty ctrlvalue.
        String code = FjjjRgSgShLayout.getCodeInput(panel).getText().toString().trim();
        String amount = FjjjRgSgShLayout.getAmountInput(panel).getText().toString().trim();
        // ctrlcount=2 matches the two ctrlid_/ctrlvalue_ pairs that follow, numbered 0 and 1, with
        // each line ended by \n.
        RequestManager.requestData(3129, FjjjRgSgShLayout.getOperationType(panel), panel.getInstanceId(),
                "reqctrl=2026\nctrlcount=2\nctrlid_0=36676\nctrlvalue_0=" + code + "\nctrlid_1=36677\nctrlvalue_1=" + amount);
        dialog.dismiss();
        // The reset runs only after the request text was built, so the values read above are
        // already captured.
        FjjjRgSgShLayout.resetAllOf(panel);
    }
}
