/*
 * Keeps the subscription page and the dialog, but a click only dismisses the dialog; no request
 * goes out and the page's state stays as it was.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.xgsgnew.XgsgPLNewRule;

/** Cancel of the batch subscription confirmation: closes it, nothing is sent. */
public class ConfirmCancelListener4 implements View.OnClickListener {
    private final XgsgPLNewRule page;
    private final Dialog dialog;

    public ConfirmCancelListener4(XgsgPLNewRule page, Dialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
