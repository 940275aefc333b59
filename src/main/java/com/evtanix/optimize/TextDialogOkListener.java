/*
 * Click handler that closes the confirmation dialog and then has the HKtpsbAll page send request
 * 21624 with reqctrl=2001.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.HKtpsbAll;

/**
 * OK of the HK vote declaration's confirmation (HKtpsbAll, the server's 3016): closes it and confirms the
 * declaration checked (its page 21624 with reqctrl 2001, as the other pages confirm a checked order).
 */
public class TextDialogOkListener implements View.OnClickListener {
    private final HKtpsbAll page;
    private final Dialog dialog;

    public TextDialogOkListener(HKtpsbAll page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the request is sent.
        dialog.dismiss();
        page.request0(21624, "reqctrl=2001");
    }
}
