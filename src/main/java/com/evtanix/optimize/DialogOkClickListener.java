/*
 * Closes a dialog when its 确定 is clicked. Only when built for a menu page does it also report the
 * click back to that page, with the data and dialog id it was created with.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqFinancingMark;

/** 确定 on the margin targets' message: closed. */
public class DialogOkClickListener implements View.OnClickListener {
    private final Dialog dialog;

    /**
     * The page argument of this constructor and the next two is not kept. menuPage stays null, so
     * a click only closes the dialog.
     */
    public DialogOkClickListener(RzrqFinancingMark page, Dialog dialog) {
        this.dialog = dialog;
    }

    /** 确定 on the batch order page's limits notice. */
    public DialogOkClickListener(com.evtanix.android.weituo.component.plxd.BatchOrderTransaction page, Dialog dialog) {
        this.dialog = dialog;
    }

    /** 确定 on the structured-fund panel's answer. */
    public DialogOkClickListener(com.evtanix.android.component.qs.wanlian.fjjj.FjjjTransaction page, Dialog dialog) {
        this.dialog = dialog;
    }

    private com.evtanix.android.component.huafu.ListParentPage menuPage;
    private int dialogId;
    private Object data;

    /** 确定 of a Huafu menu page's dialog: closed, and the page told (its data and dialog id). */
    public DialogOkClickListener(com.evtanix.android.component.huafu.ListParentPage page, int dialogId, Object data,
                                 Dialog dialog) {
        this.dialog = dialog;
        this.menuPage = page;
        this.dialogId = dialogId;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed first, so it is already gone when onDialogButton runs.
        dialog.dismiss();
        // This is null for every constructor except the menu-page one.
        if (menuPage != null) {
            menuPage.onDialogButton(data, dialogId);
        }
    }
}
