/*
 * A click listener that closes the notice and then asks for another frame through RequestManager.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

/** OK on the margin first page's contract-confirm notice: closes it and opens the contract confirm page (2693). */
public class HtConfirmOkListener implements View.OnClickListener {
    private final Dialog dialog;

    public HtConfirmOkListener(RzrqFirstPage page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the frame request, so it is not left on top of the page that
        // opens.
        dialog.dismiss();
        RequestManager.executeRequest(new FrameRequest(0, 2693));
    }
}
