/*
 * Built with the page, its dialog and the id of the page to open. A click dismisses the dialog
 * before asking the page to start targetPageId.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.gznhg.GuoZhaiJiaoYiPage;

/** The lend page's query tip closed: the query page opens (in place of one already open). */
public class ChaxunDialogCancelListener implements View.OnClickListener {
    private final GuoZhaiJiaoYiPage page;
    private final Dialog dialog;
    private final int targetPageId;

    public ChaxunDialogCancelListener(GuoZhaiJiaoYiPage page, Dialog dialog, int targetPageId) {
        this.page = page;
        this.dialog = dialog;
        this.targetPageId = targetPageId;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The true argument is passed unchanged, and its effect lies in startPageRequest.
        page.startPageRequest(targetPageId, true);
    }
}
