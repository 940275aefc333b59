/*
 * OK button of the contract signing prompt: it closes the dialog and does nothing else, and the
 * page is not kept.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcContractSign;

/** The OK of the contract signing's prompt (no product chosen): closes it. */
public class PromptOkListener implements DialogInterface.OnClickListener {
    public PromptOkListener(JhlcContractSign page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
