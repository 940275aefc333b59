/*
 * Binds one dialog to its page, id and payload, so the cancel button can close it and report back.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.huafu.ListParentPage;

/** 取消 of a Huafu menu page's dialog: closes it and tells the page (its data and dialog id). */
public class DialogCancelClickListener implements View.OnClickListener {
    private final ListParentPage page;
    private final int dialogId;
    private final Object data;
    private final Dialog dialog;

    public DialogCancelClickListener(ListParentPage page, int dialogId, Object data, Dialog dialog) {
        this.page = page;
        this.dialogId = dialogId;
        this.data = data;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying, so the page's handler runs with the dialog already closed.
        dialog.dismiss();
        page.onDialogCancel(data, dialogId);
    }
}
