/*
 * Dismiss listener for the contract signing prompt; it neither keeps the page nor acts when the
 * dialog goes away.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.jhlc.JhlcContractSign;

/** The contract signing's prompt (no product chosen) is gone: the page stays on its list, nothing follows. */
public class PromptDismissListener implements DialogInterface.OnDismissListener {
    public PromptDismissListener(JhlcContractSign page) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
