/*
 * One listener is built per tapped order and holds that row's contract, code and type. On 确定 it
 * sends the cancel, closes the dialog and re-requests the list, in that order.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.qs.wanlian.fjjj.FjjjListLayoutLForWL;

/**
 * The structured-fund cancel's 确定 (FjjjListLayoutLForWL in mode 3938): cancels the tapped order on the list's own
 * frame and page (reqctrl 2026 with the row's contract 2135, code 2102 and type 1001), then asks the list again.
 */
public class CancelConfirmListener implements DialogInterface.OnClickListener {
    private final FjjjListLayoutLForWL page;
    private final String applyId;
    private final String code;
    private final String type;

    public CancelConfirmListener(FjjjListLayoutLForWL page, String applyId, String code, String type) {
        this.page = page;
        this.applyId = applyId;
        this.code = code;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The body is newline-separated key=value pairs, and ctrlcount=3 must match the three
        // ctrlid_/ctrlvalue_ pairs. Values are appended as given, so a null field becomes the text
        // "null".
        RequestManager.requestData(FjjjListLayoutLForWL.getFrameId(page), FjjjListLayoutLForWL.getPageId(page),
                FjjjListLayoutLForWL.getListBase(page).getInstanceId(), "reqctrl=2026\nctrlcount=3\nctrlid_0=2135\nctrlvalue_0="
                        + applyId + "\nctrlid_1=2102\nctrlvalue_1=" + code + "\nctrlid_2=1001\nctrlvalue_2=" + type);
        dialog.dismiss();
        // The refresh is issued straight after requestData returns. Nothing here waits for or
        // checks the cancel's result.
        FjjjListLayoutLForWL.refreshListOf(page);
    }
}
