/*
 * A dialog click handler whose one action, whichever button was pressed, is dismissing the dialog.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.yhlc.YhlcContractQuery;

/** The 确定 of the bank wealth contract query's notice: closes it. */
public class ContractDialogListener implements DialogInterface.OnClickListener {
    public ContractDialogListener(YhlcContractQuery page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, so every button closes the notice the same way.
        dialog.dismiss();
    }
}
