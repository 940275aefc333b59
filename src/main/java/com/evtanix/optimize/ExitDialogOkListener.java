/*
 * Ends the trade session from the exit dialog. The dialog is closed first, then the page's
 * exitWeituo gets a frame request built from 0 and the page's request code.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.huafu.ListParentPage;

/** 确定 of a Huafu menu page's exit question: leaves the trade session for the page's log-in (2602, or 4998). */
public class ExitDialogOkListener implements View.OnClickListener {
    private final ListParentPage page;
    private final Dialog dialog;

    public ExitDialogOkListener(ListParentPage page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog is gone before the page leaves the session.
        dialog.dismiss();
        page.exitWeituo(new FrameRequest(0, ListParentPage.getRequestCode(page)));
    }
}
