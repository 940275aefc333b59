/*
 * Closes the first page's message dialog on OK and, only for message type 3006, then sends a frame
 * request to page 2602.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.HKPermissionFirstPage;

/**
 * OK of the HK permission first page's message: closes it; a message asking for the trade log-in
 * (3006) goes back to the log-in page 2602.
 */
public class PermissionDialogOkListener implements View.OnClickListener {
    private final Dialog dialog;
    private final int messageType;

    public PermissionDialogOkListener(HKPermissionFirstPage page, Dialog dialog, int messageType) {
        this.dialog = dialog;
        this.messageType = messageType;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, so it does not stay open over the new page.
        dialog.dismiss();
        // For example type 3006 dismisses and jumps; any other type only dismisses.
        if (messageType == 3006) {
            RequestManager.executeRequest(new FrameRequest(0, 2602));
        }
    }
}
