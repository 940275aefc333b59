/*
 * The click handler holds only the dialog; the page argument is not stored.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.rzrq.RzrqFirstPage;

/** OK on the margin first page's notice of contracts about to expire: closes it and lists the contracts that can be extended (2694). */
public class ShortSellOkListener implements View.OnClickListener {
    private final Dialog dialog;

    public ShortSellOkListener(RzrqFirstPage page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The dialog closes first, then a FrameRequest built with 0 and 2694 goes out through
        // RequestManager.executeRequest.
        RequestManager.executeRequest(new FrameRequest(0, 2694));
    }
}
