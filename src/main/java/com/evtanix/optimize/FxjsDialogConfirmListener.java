/*
 * Keeps only the notice dialog given at construction and dismisses it on a tap; the page argument
 * is not stored.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.yywt.Fxjs;

/** OK of the risk disclosure's notice: closes it. */
public class FxjsDialogConfirmListener implements View.OnClickListener {
    private final Dialog dialog;

    public FxjsDialogConfirmListener(Fxjs page, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
