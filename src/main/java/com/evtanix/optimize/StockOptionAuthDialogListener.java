/*
 * Dialog button handler that only dismisses the notice. The constructor does not keep the page, so
 * closing the notice changes nothing on the page.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.qs.huafu.StockOptionAuthToSimulation;

/** OK of the option permission page's notice: closes it. */
public class StockOptionAuthDialogListener implements DialogInterface.OnClickListener {

    public StockOptionAuthDialogListener(StockOptionAuthToSimulation page) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
