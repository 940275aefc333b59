/*
 * The result dialog's confirm listener always dismisses the dialog; the content argument is not
 * stored.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqTransaction;

/** 确定 on the server's answer to a margin order: closed; after a confirmed order the form is cleared and the figures asked again. */
public class RzrqResultOkListener implements View.OnClickListener {
    private final RzrqTransaction page;
    private final Dialog dialog;

    public RzrqResultOkListener(RzrqTransaction page, String content, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Only a pending confirmation clears the form and asks again. The flag is reset first, so
        // this path runs once for each confirmation that was set.
        if (RzrqTransaction.isConfirmPending(page)) {
            RzrqTransaction.setConfirmPending(page, false);
            page.clear(true);
            page.request();
        }
    }
}
